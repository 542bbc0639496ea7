/*
 * Answers the memo page's dialog that asks whether to save unsaved edits.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.DialogCallback;

/**
 * @Description 备忘录确认丢失内容回调
 * 
 */
final class MemoConfirmCallback implements DialogCallback {
	
	final MemoActivity activity;
	MemoConfirmCallback(MemoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onConfirm() {
        activity.saveMemo();
    }

    @Override
    public final void onCancel() {
        // Cancelling discards the edits; the keyboard is hidden before the page closes.
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.memoEdit.getWindowToken(), 0);
        activity.finish();
    }
}
