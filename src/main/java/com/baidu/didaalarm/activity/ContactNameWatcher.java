/*
 * Caps the length of a name as it is typed. Text made only of ASCII letters and digits may have 16
 * characters, and text containing any CJK ideograph in the range U+4E00 to U+9FA5 may have 7.
 * Longer text is cut back, a toast is shown and the cursor is moved to the end.
 */
package com.baidu.didaalarm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContactNameWatcher implements TextWatcher {

    final ContactSelectActivity activity;
    private EditText editText;

    public ContactNameWatcher(ContactSelectActivity parentActivity, EditText parentEditText) {
        activity = parentActivity;
        editText = parentEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String pattern = "^[A-Za-z0-9]+$";
        // 如果只有英文或数字,就只允许输入16个字符
        if (s.toString().matches(pattern) && (s.length() > 16)) {
            ToastUtil.showToastRes(activity, R.string.max_name_count_tip);
            CharSequence info = s.subSequence(0, 16);
            // setText calls this watcher again with the shortened text, which is now within the
            // limit and passes through unchanged.
            editText.setText(info);
            editText.setSelection(info.length());
            return;
        }
        // 如果含有汉字就只允许输入7个字符
        String zhPattern = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(zhPattern);
        Matcher m = p.matcher(s.toString());
        boolean isChinese = m.find();
        if (isChinese && (s.length() > 7)) {
            ToastUtil.showToastRes(activity, R.string.max_name_count_tip);
            CharSequence info = s.subSequence(0, 7);
            editText.setText(info);
            editText.setSelection(info.length());
            return;
        }
    }

}
