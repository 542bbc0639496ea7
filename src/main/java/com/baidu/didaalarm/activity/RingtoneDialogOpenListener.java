/*
 * Replaces any open week picker with a new one, toggled at the clicked view. It is preset with the
 * week code now shown in the date field.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.WeekPickerPopup;

final class RingtoneDialogOpenListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    RingtoneDialogOpenListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (activity.delayWheel != null) {
            activity.delayWheel.dismiss();
        }
        activity.delayWheel = new WeekPickerPopup(activity.activity, activity.dateChangeListener);
        activity.delayWheel.setWeekCode(activity.dateValueView.getText().toString());
        activity.delayWheel.toggle(paramView);
    }

}
