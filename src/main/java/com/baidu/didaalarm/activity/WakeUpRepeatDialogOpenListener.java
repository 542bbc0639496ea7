/*
 * Replaces any open week picker with a new one tied to the period change listener. The new picker
 * is preset with the period field's text and toggled at the clicked view.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.WeekPickerPopup;

final class WakeUpRepeatDialogOpenListener implements View.OnClickListener {
    final WakeUpTemplateActivity activity;

    WakeUpRepeatDialogOpenListener(WakeUpTemplateActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (activity.delayWheel != null) {
            activity.delayWheel.dismiss();
        }
        // The picker is stored in delayWheel, the same field that WakeUpPeriodConfirmListener
        // reads and dismisses.
        activity.delayWheel = new WeekPickerPopup(activity.activity, activity.periodChangeListener);
        activity.delayWheel.setWeekCode(activity.periodValueView.getText().toString());
        activity.delayWheel.toggle(paramView);
    }

}
