/*
 * Flips the adapter's initialized flag on each tap. The activity's chrome is hidden when the flag
 * becomes true and shown when it becomes false, so taps alternate between the two states.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.activity.SetBrowseImageActivity;

final class ToggleClickListener implements View.OnClickListener {
    final SetBrowseImageAdapter adapter;
    private final SetBrowseImageActivity activity;

    ToggleClickListener(SetBrowseImageAdapter adapter, SetBrowseImageActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        adapter.initialized = !adapter.initialized;
        activity.setChromeVisibility(adapter.initialized ? View.GONE : View.VISIBLE);
    }
}
