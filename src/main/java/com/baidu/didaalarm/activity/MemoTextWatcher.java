/*
 * Updates the memo page's remaining-character counter after every edit, counted against 140
 * characters.
 */
package com.baidu.didaalarm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.didaalarm.R;

/**
 * @Description 备忘录编辑页面文字监听类
 * 
 */
final class MemoTextWatcher implements TextWatcher {

    final MemoActivity activity;

    MemoTextWatcher(MemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** 显示剩余字数 */
    @Override
    public void afterTextChanged(Editable s) {
        // For example, 130 characters show "10" and 140 show "0"; longer text gives a negative
        // count.
        int num = 140
                - s.toString().length();
        activity.wordCountText.setText(String.valueOf(num));
        // Only a count of exactly zero turns red; every other value, negative ones included, uses
        // text_black_4.
        if (num == 0) {
            activity.wordCountText.setTextColor(activity.context.getResources()
                    .getColor(R.color.text_red));
        } else {
            activity.wordCountText.setTextColor(activity.context.getResources()
                    .getColor(R.color.text_black_4));
        }
    }
}
