/*
 * Single action run after a one-button ConfirmDialog is dismissed.
 */
package com.baidu.didaalarm.widget;

public interface DialogAction {
    public void onAction();
}
