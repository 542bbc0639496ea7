package com.baidu.didaalarm.utils;

/**
 * Result of a request that needs the network: success shows the online views, failure the
 * offline ones.
 */
public abstract class NetworkStateCallback {

    public abstract void onNetworkConnected();

    public abstract void onNetworkDisconnected();

    final void notifySuccess() {
        onNetworkConnected();
    }

    final void notifyFailure() {
        onNetworkDisconnected();
    }
}
