/*
 * Replaces any open delay popup with a new one, loads the default delays, preselects the delay
 * field's current text and toggles the popup under the clicked view; unlike the other open
 * listeners, it does not hide the keyboard.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.DelayPickerPopup;

final class TemplateTimeOpenListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateTimeOpenListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View arg0) {
		if (null != activity.advanceWheel) {
			activity.advanceWheel.dismiss();	
		}
		activity.advanceWheel = new DelayPickerPopup(activity.activity, activity.delayChangeListener);
		activity.advanceWheel.setupDefaultDelays();
		activity.advanceWheel.selectDelay(activity.delayValueView.getText().toString());
		activity.advanceWheel.toggleShowing(arg0);
	}
}
