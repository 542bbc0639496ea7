/*
 * Confirm handler for the date picker. The confirm button copies the picker's date text, picker
 * mode and time into the activity, and the picker closes after any button.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class RepeatDialogConfirmListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    RepeatDialogConfirmListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_sure:
                activity.dateValueView.setText(activity.dateWheel.getDateText());
                activity.calendarType = activity.dateWheel.getPickerMode();
                // The time is copied into the existing calendar object, so the activity keeps the
                // same reference.
                activity.calendar.setTimeInMillis(activity.dateWheel.getCalendar().getTimeInMillis());
                break;
            default:
                break;
        }
        activity.dateWheel.dismiss();
    }

}
