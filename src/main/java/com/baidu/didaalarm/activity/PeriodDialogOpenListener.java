/*
 * Shows a period popup at the clicked view, first dismissing any popup already open. The new popup
 * is preset with the period text currently shown in the date field.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.PeriodPopup;

final class PeriodDialogOpenListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    PeriodDialogOpenListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (activity.repeatWheel != null) {
            activity.repeatWheel.dismiss();
        }
        // A new popup is built on every click, so a choice that was picked earlier but not
        // confirmed does not carry over.
        activity.repeatWheel = new PeriodPopup(activity.activity, activity.dateChangeListener);
        activity.repeatWheel.setSelectedPeriod(activity.dateValueView.getText().toString());
        activity.repeatWheel.toggle(paramView);
    }

}
