/*
 * Confirm button of the creator-name dialog. A non-empty entry is saved under "creator_name" and
 * copied into the activity's name field, and that field's parent is made visible. The keyboard is
 * then hidden and the dialog closed.
 */
package com.baidu.didaalarm.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

final class ContactNameConfirmListener implements View.OnClickListener {

    final ContactSelectActivity activity;
    private final EditText editText;
    private final Dialog dialog;

    ContactNameConfirmListener(ContactSelectActivity parentActivity, EditText parentEditText, Dialog parentDialog) {
        activity = parentActivity;
        editText = parentEditText;
        dialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        String inputText = editText.getText().toString();
        // An empty or null entry only shows a toast and leaves the dialog open, so the user can
        // type again.
        if (StringUtils.isEmptyOrNullString(inputText)) {
            ToastUtil.showToastRes(activity, R.string.no_name_tip);
            return;
        }
        PreferenceUtil.putString("creator_name", inputText);
        activity.creatorNameEdit.setText(inputText);
        ((View) activity.creatorNameEdit.getParent()).setVisibility(View.VISIBLE);
        // The keyboard is hidden from the dialog's own edit text before the dialog is dismissed.
        KeyboardUtil.hideKeyboard(editText);
        dialog.dismiss();
    }
}
