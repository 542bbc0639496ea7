/*
 * Cancel-button handler for the content-and-callback ConfirmDialog: it calls onCancel when a
 * callback exists, then dismisses.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

final class ConfirmCancelListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    private final DialogCallback callback;

    ConfirmCancelListener(ConfirmDialog confirmdialog, DialogCallback dialogcallback) {
	super();
	dialog = confirmdialog;
	callback = dialogcallback;
    }

    public final void onClick(View v) {
	if (callback != null) {
	    callback.onCancel();
	}

	// The dialog is dismissed whether or not a callback was given.
	dialog.dismiss();
    }
}
