/*
 * OK-button handler for the layout-and-strings ConfirmDialog: it reports onConfirm, then
 * dismisses.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

final class PairOkListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    private final DialogCallback callback;

    PairOkListener(ConfirmDialog confirmdialog, DialogCallback dialogcallback) {
	super();
	dialog = confirmdialog;
	callback = dialogcallback;
    }

    public final void onClick(View v) {
	// The callback is called unchecked, so it must not be null.
	callback.onConfirm();
	dialog.dismiss();
    }
}
