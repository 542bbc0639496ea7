/*
 * Handles the wake-up week picker's buttons. Every click logs a "WakeUpTemplate_setPeriod"
 * statistics event, the confirm button copies the week code into the period field, and the picker
 * is then closed.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class WakeUpPeriodConfirmListener implements View.OnClickListener {
    final WakeUpTemplateActivity activity;

    WakeUpPeriodConfirmListener(WakeUpTemplateActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View paramView) {
        // The event is logged before the button id is checked, so cancel clicks are counted too.
        com.baidu.mobstat.StatService.onEvent(activity, "WakeUpTemplate_setPeriod",
                activity.getString(R.string.WakeUpTemplate_setPeriod));
        switch (paramView.getId()) {
            case R.id.btn_sure:
                activity.periodValueView.setText(activity.delayWheel.getWeekCode());
                break;
            default:
                break;
        }
        activity.delayWheel.dismiss();
    }

}
