/*
 * On confirm, puts the day text chosen in the day-of-month popup into the date field; every click
 * on the panel also dismisses the popup.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

/**
 * 选择日弹出框面板点击监听处理
 */
final class TemplateSelectConfirmListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateSelectConfirmListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_sure:// 确定按钮时
			activity.dateValueView.setText(activity.ringWheel.getDayText());
			break;
		}
		activity.ringWheel.dismiss();
	}

}
