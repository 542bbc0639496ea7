/*
 * Opens a new date popup under the clicked view after hiding the keyboard and dismissing any
 * earlier popup; the new one is seeded with the screen's calendar and calendar type and has lunar
 * display off.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.DatePickerPopup;

/**
 * 打开选择日期弹出框
 */
final class TemplateDateOpenListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateDateOpenListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View arg0) {
		activity.hideKeyboard();
		if (null != activity.dateWheel) {
			activity.dateWheel.dismiss();
		}
		activity.dateWheel = new DatePickerPopup(activity.activity, activity.dateChangeListener);
		activity.dateWheel.setDate(activity.calendar, activity.calendarType, true);
		activity.dateWheel.setLunar(false);
		activity.dateWheel.toggle(arg0);
	}
}
