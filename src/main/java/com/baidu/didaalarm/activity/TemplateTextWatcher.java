/*
 * Caps the caption at 40 characters: it remembers the text from before each change and, once the
 * edit is done, cuts longer text back to 40, warns the user and moves the cursor to the end.
 */
package com.baidu.didaalarm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.didaalarm.utils.ToastUtil;

/**
 * 限制输入内容长度为40
 * 
 */
final class TemplateTextWatcher implements TextWatcher {
	final TemplateBaseActivity activity;
	private CharSequence previousText;
	TemplateTextWatcher(TemplateBaseActivity pActivity) {
		this.activity = pActivity;
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s;
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	public final void afterTextChanged(Editable s) {
		// Text that is empty after trimming skips the length check entirely.
		if (s == null || s.toString().equals("")
				|| s.toString().trim().replaceAll("%20", "").equals("")
				|| s.toString().trim().replaceAll("\r\n", "").equals("")) {

		} else {
			if (previousText.length() > 40) {
				ToastUtil.showMaxLengthWarning(activity.activity);
				previousText = s.subSequence(0, 40);
				activity.captionEdit.setText(previousText);
				// Position 40 is the end of the shortened text, so the cursor lands after the last
				// character that was kept.
				activity.captionEdit.setSelection(40);// 移动光标
			}
		}
	}
}
