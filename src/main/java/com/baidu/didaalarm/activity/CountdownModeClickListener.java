/*
 * Toggles the countdown on the detail screen according to the activity's state field. State 1
 * pauses it and state 2 resumes it; any other state value makes the click do nothing.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownModeClickListener implements View.OnClickListener {
    final CountdownDetailActivity activity;

    CountdownModeClickListener(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.state == 1) {
            CountdownDetailActivity.pauseCountdown(activity);
        } else if (activity.state == 2) {
            CountdownDetailActivity.resumeCountdown(activity);
        }
    }
}
