/*
 * OK-button handler for the content-and-callback ConfirmDialog: it calls onConfirm when a callback
 * exists, then dismisses.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

final class ConfirmOkListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    private final DialogCallback callback;

    ConfirmOkListener(ConfirmDialog confirmdialog, DialogCallback dialogcallback) {
	super();
	dialog = confirmdialog;
	callback = dialogcallback;
    }

    public final void onClick(View v) {
	if (callback != null) {
	    callback.onConfirm();
	}

	// The dialog closes even when the callback is null.
	dialog.dismiss();
    }
}
