package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownModeClickListener implements View.OnClickListener {
    final CountdownDetailActivity activity;

    CountdownModeClickListener(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // State 1 pauses and state 2 resumes; any other state ignores the click.
        if (activity.countdownState == 1) {
            activity.pauseCountdown();
        } else if (activity.countdownState == 2) {
            activity.resumeCountdown();
        }
    }
}
