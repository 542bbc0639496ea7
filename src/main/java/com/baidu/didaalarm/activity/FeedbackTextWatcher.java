/*
 * Keeps the feedback send button enabled only while the text has real content, and updates the
 * remaining-character count. Clearing the field resets the counter to 500.
 */
package com.baidu.didaalarm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.rp.lib.util.LogUtil;

final class FeedbackTextWatcher implements TextWatcher {
    final UserFeedBackActivity activity;

    FeedbackTextWatcher(UserFeedBackActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // The button is disabled for null or empty text, or for text that becomes empty after
        // trimming and removing "%20" or CRLF. For example, "  %20 " trims to "%20", which then
        // becomes empty.
        if ((paramEditable == null) || (paramEditable.toString().equals(""))
                || (paramEditable.toString().trim().replaceAll("%20", "").equals(""))
                || (paramEditable.toString().trim().replaceAll("\r\n", "").equals(""))) {
            activity.disableSendButton();
            return;
        }
        UserFeedBackActivity.enableSendButton(activity);
        UserFeedBackActivity.updateRemainingCount(activity, paramEditable);
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {
        LogUtil.debug("A21724", "onTextChanged:" + paramCharSequence + "--" + paramInt1 + "-" + paramInt2
                + "-" + paramInt3);
        // An empty field never reaches the count update in afterTextChanged, so 500 is written
        // here directly.
        if (paramCharSequence.length() == 0) {
            activity.limitText.setText(String.valueOf(500));
        }
    }

}
