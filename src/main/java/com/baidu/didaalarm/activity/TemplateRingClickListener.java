/*
 * Opens the ring screen and passes the template's current ring path as "defaultRingPath"; request
 * code 101 tags the result returned to the template screen.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;

final class TemplateRingClickListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateRingClickListener(TemplateBaseActivity pActivity) {
		this.activity=pActivity;
	}

	public final void onClick(View arg0) {

		Intent intent = new Intent();
		intent.setClass(activity.activity, RingActivity.class);

		intent.putExtra("defaultRingPath", activity.ringPath);
		activity.startActivityForResult(intent, 101);
	}
}
