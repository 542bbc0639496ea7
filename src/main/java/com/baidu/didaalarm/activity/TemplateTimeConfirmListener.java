/*
 * On confirm, writes the delay picked in the delay popup into the delay field; every click on the
 * panel then dismisses the popup.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

/**
 * 设定时间弹出框面板点击监听处理
 */
final class TemplateTimeConfirmListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateTimeConfirmListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.btn_sure:
			activity.delayValueView.setText(activity.advanceWheel.getSelectedDelay());
			break;
		}
		activity.advanceWheel.dismiss();
	}

}
