/*
 * Opens the memo editor with the current memo text, trimmed, under "intent_extra_memo_word";
 * request code 102 marks the result so the template screen can tell it apart when it returns.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;

/**
 * 设定提醒内容点击
 */
final class TemplateMemoClickListener implements View.OnClickListener {
	final TemplateBaseActivity activity;
	TemplateMemoClickListener(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("intent_extra_memo_word", activity.memoValueView
				.getText().toString().trim());
		intent.setClass(activity.activity, MemoActivity.class);
		activity.startActivityForResult(intent, 102);
	}
}
