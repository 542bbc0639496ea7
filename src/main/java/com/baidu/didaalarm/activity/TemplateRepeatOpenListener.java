/*
 * Builds a fresh offset popup for the advance field after hiding the keyboard and closing any
 * older one, preselects the field's current text and toggles the popup under the clicked view.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.AlarmOffsetPopup;

final class TemplateRepeatOpenListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateRepeatOpenListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View arg0) {
		activity.hideKeyboard();
		if (null != activity.periodWheel) {
			activity.periodWheel.dismiss();
		}
		activity.periodWheel = new AlarmOffsetPopup(activity.activity, activity.advanceChangeListener);
		activity.periodWheel.selectAdvance(activity.advanceValueView.getText().toString());
		activity.periodWheel.toggle(arg0);
	}
}
