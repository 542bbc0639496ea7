/*
 * Hides the keyboard, dismisses any time picker still open and toggles a new one at the clicked
 * view. The new picker is preset from the time field's current text.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.TimePickerPopup;

final class TemplateDialogOpenListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    TemplateDialogOpenListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.hideKeyboard();
        if (activity.timeWheel != null) {
            activity.timeWheel.dismiss();
        }
        activity.timeWheel = new TimePickerPopup(activity.activity, activity.timeChangeListener);
        activity.timeWheel.setTime(activity.timeValueView.getText().toString());
        activity.timeWheel.toggle(paramView);
    }

}
