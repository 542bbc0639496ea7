/*
 * Switches the EarlyDetail page's weather area between its online and offline views whenever the
 * network state changes.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.NetworkStateCallback;

/**
 * 网络状态变化的回调
 * 
 */
final class EarlyDetailNetworkCallback extends NetworkStateCallback {

    final EarlyDetailActivity activity;

    EarlyDetailNetworkCallback(EarlyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNetworkConnected() {
        // After either callback exactly one of the two weather views is visible: connected shows
        // weather_have_network and hides weather_no_network.
        activity.findViewById(R.id.weather_have_network).setVisibility(
                View.VISIBLE);
        activity.findViewById(R.id.weather_no_network).setVisibility(View.GONE);
    }

    @Override
    public final void onNetworkDisconnected() {
        // Disconnected is the mirror case: weather_have_network is hidden and weather_no_network
        // is shown.
        activity.findViewById(R.id.weather_have_network).setVisibility(
                View.GONE);
        activity.findViewById(R.id.weather_no_network).setVisibility(
                View.VISIBLE);
    }
}
