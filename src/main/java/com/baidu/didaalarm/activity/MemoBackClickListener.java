/*
 * Back button of the memo editor: it asks to save when the text has changed, otherwise hides the
 * keyboard and closes the page.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

/**
 * @Description 备忘录，Back按钮事件
 * 
 */
final class MemoBackClickListener implements View.OnClickListener {
    final MemoActivity activity;
    MemoBackClickListener(MemoActivity activity) {
    	this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Only the trimmed text is compared, so original "abc" edited to "abc " counts as
        // unchanged and closes without a prompt.
        Boolean needSave = !activity.originalText.equals(
                activity.memoEdit.getText().toString().trim());
        if (needSave) {
            activity.confirmSaveMemo();
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.memoEdit.getWindowToken(), 0);
            activity.finish();
        }
    }
}
