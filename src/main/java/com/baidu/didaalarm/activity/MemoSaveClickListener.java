/*
 * Save button of the memo editor; it hands the work straight to the page's saveMemo.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

/**
 * @Description 保存按钮事件
 * 
 */
final class MemoSaveClickListener implements View.OnClickListener {
	
	final MemoActivity activity;
	MemoSaveClickListener(MemoActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.saveMemo();
    }
}
