/*
 * On confirm, writes the advance chosen in the offset popup into the advance field; any click,
 * confirm or not, then dismisses the popup.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

/**
 * 选择时间弹出框面板点击监听处理
 */
final class TemplateRepeatConfirmListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateRepeatConfirmListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_sure:
			activity.advanceValueView.setText(activity.periodWheel.getSelectedAdvance());
			break;
		}
		activity.periodWheel.dismiss();
	}

}
