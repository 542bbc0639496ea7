/*
 * Finishes the screen hosting the video grid when the record-entry cell is tapped; the adapter's
 * context must be an Activity.
 */
package com.baidu.didaalarm.adapter;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final VideoBrowserAdapter adapter;

    CloseClickListener(VideoBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).finish();
    }
}
