/*
 * Click listener that passes each click to the detail activity's resetCountdown, which holds all
 * of the reset logic.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownResetListener implements View.OnClickListener {
    final CountdownDetailActivity activity;

    CountdownResetListener(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetCountdown();
    }
}
