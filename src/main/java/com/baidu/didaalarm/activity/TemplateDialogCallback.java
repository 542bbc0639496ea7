/*
 * Dialog callback that calls finishWithClock on the template screen when confirmed. Cancelling
 * leaves the screen as it is.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.DialogCallback;

final class TemplateDialogCallback implements DialogCallback {
    final TemplateBaseActivity activity;

    TemplateDialogCallback(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.finishWithClock();
    }

}
