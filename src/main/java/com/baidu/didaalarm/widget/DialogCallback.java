/*
 * Two-way answer from a ConfirmDialog: the confirm or the cancel button was pressed.
 */
package com.baidu.didaalarm.widget;

public interface DialogCallback {
    public void onConfirm();
    public void onCancel();
}
