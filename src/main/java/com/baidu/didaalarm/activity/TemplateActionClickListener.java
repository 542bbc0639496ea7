/*
 * Click handler that passes each click to the template screen's confirmExit and has no other
 * effect.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class TemplateActionClickListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateActionClickListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {
		activity.confirmExit();
	}
}
