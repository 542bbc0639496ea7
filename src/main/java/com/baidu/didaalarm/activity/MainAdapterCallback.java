/*
 * Forwards list-change notifications from the adapter to the main page, which rebuilds its list.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.adapter.OnListChangedListener;

/**
 * 监听Adapter
 * 
 */
final class MainAdapterCallback implements OnListChangedListener {
    final MainActivity activity;

    MainAdapterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListChanged() {
        activity.refreshList();
    }
}
