/*
 * Click listener that passes each click to the detail activity's toggleCountdown, which holds all
 * of the toggle logic.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownToggleListener implements View.OnClickListener {
    final CountdownDetailActivity activity;

    CountdownToggleListener(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleCountdown();
    }
}
