/*
 * Replaces any open day-of-month popup with a new one after hiding the keyboard, seeds it from the
 * date field's text and toggles it under the clicked view, sharing the date change listener.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.DayOfMonthPopup;

final class TemplateSelectOpenListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateSelectOpenListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View arg0) {
		activity.hideKeyboard();
		if (null != activity.ringWheel) {
			activity.ringWheel.dismiss();
		}
		activity.ringWheel = new DayOfMonthPopup(activity.activity, activity.dateChangeListener);
		activity.ringWheel.setDayText(activity.dateValueView.getText().toString());
		activity.ringWheel.toggle(arg0);

	}
}
