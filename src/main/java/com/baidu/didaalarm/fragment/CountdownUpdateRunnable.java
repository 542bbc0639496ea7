/*
 * Performs one tick of the resend countdown on the fragment's handler. It either decrements the
 * shared counter and shows the seconds left, or, at zero, restores the button and cancels the
 * timer task.
 */
package com.baidu.didaalarm.fragment;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.util.LogUtil;

final class CountdownUpdateRunnable implements Runnable {

    final CountdownTask task;

    CountdownUpdateRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            if (task.remainingSeconds == 0) {
                task.fragment.getCodeText.setClickable(true);
                task.fragment.getCodeText.setText(task.originalButtonText);
                task.fragment.getCodeText.setTextColor(task.fragment.activity.getResources().getColor(R.color.text_blue));
                task.fragment.countdownTask.cancel();
            } else if (task.remainingSeconds > 0) {
                String againText = this.task.fragment.getResources().getString(R.string.get_verification_code_again);
                // The pre-decrement means the first tick after starting from 60 shows 59. A tick
                // that leaves the counter at 0 shows 0, and the tick after it takes the restore
                // branch.
                againText = String.format(againText, --task.remainingSeconds);
                task.fragment.getCodeText.setText(againText);
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }
}
