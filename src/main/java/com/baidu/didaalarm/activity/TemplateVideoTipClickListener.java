/*
 * Dismisses the given tip dialog on click, after writing false for the "is_first_to_video"
 * preference; that preference is the only state it changes.
 */
package com.baidu.didaalarm.activity;

import android.app.Dialog;
import android.view.View;

import com.baidu.rp.lib.util.PreferenceUtil;

/**
 * 第一次进入语音留白,知道我的提示框点击消失
 */
final class TemplateVideoTipClickListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	private final Dialog dialog;
	TemplateVideoTipClickListener(TemplateBaseActivity pActivity, Dialog pDlg) {
		this.activity = pActivity;
		this.dialog = pDlg;
	}

	public final void onClick(View v) {
		PreferenceUtil.putBoolean("is_first_to_video", false);
		dialog.dismiss();
	}
}
