/*
 * Click handler that finishes the new-reminder activity passed to its constructor, closing that
 * screen without setting a result.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final NewReminderActivity activity;
    FinishClickListener(NewReminderActivity pActivity) {
        this.activity = pActivity;
    }
    public final void onClick(View v) {
        this.activity.finish();
    }
}
