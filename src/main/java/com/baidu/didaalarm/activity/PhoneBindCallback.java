/*
 * Dialog callback for the phone binding screen: confirming dismisses the dialog and then finishes
 * the activity, while cancel has an empty body.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.DialogCallback;

/**
 * 绑定确认对话框的按钮回调
 */
final class PhoneBindCallback implements DialogCallback {
    final PhoneNumberBindActivity activity;
    PhoneBindCallback(PhoneNumberBindActivity pActivity) {
        this.activity = pActivity;
    }
    public final void onConfirm() {
        this.activity.confirmDialog.dismiss();
        this.activity.finish();
    }
    public final void onCancel() {
    }
}
