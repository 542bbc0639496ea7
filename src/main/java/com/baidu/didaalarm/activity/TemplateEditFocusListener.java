/*
 * Makes the caption field's cursor visible on each click of the view this listener is attached to.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class TemplateEditFocusListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateEditFocusListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {
		activity.captionEdit.setCursorVisible(true);
	}
}
