/*
 * Applies the date popup's choice when its confirm button is pressed, and closes the popup on any
 * click.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

/**
 * 选择日期后弹出框面板点击监听处理
 */
final class TemplateDateConfirmListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateDateConfirmListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_sure:
			activity.dateValueView.setText(activity.dateWheel.getLunarText());
			activity.calendarType = activity.dateWheel.getPickerMode();
			// Only the time value is copied, so the activity keeps its own Calendar object rather
			// than sharing the popup's.
			activity.calendar.setTimeInMillis(activity.dateWheel.getCalendar()
					.getTimeInMillis());
			break;
		}
		activity.dateWheel.dismiss();
	}

}
