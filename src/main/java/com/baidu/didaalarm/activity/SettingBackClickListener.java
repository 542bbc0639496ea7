/*
 * Back button handler for the settings screen; it reports result code 103 only when a phone is
 * bound, and otherwise finishes without setting a result.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingBackClickListener(SettingActivity pActivity) {
		this.activity=pActivity;
	}

	public final void onClick(View v) {
		if (activity.phoneBound) {
			activity.setResult(103);
		}
			
		activity.finish();
	
	}

}
