/*
 * Hides the keyboard, closes any open date picker and toggles a new one at the clicked view. The
 * new picker is preset from the activity's calendar and mode, with lunar display on.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.DatePickerPopup;

final class RepeatDialogOpenListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    RepeatDialogOpenListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.hideKeyboard();
        if (activity.dateWheel != null) {
            activity.dateWheel.dismiss();
        }
        activity.dateWheel = new DatePickerPopup(activity.activity, activity.dateChangeListener);
        activity.dateWheel.setDate(activity.calendar, activity.calendarType, false);
        activity.dateWheel.setLunar(true);
        activity.dateWheel.toggle(paramView);
    }

}
