/*
 * Cancel-button handler for the layout-and-strings ConfirmDialog: it reports onCancel, then
 * dismisses.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

final class PairCancelListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    private final DialogCallback callback;

    PairCancelListener(ConfirmDialog confirmdialog, DialogCallback dialogcallback) {
	super();
	dialog = confirmdialog;
	callback = dialogcallback;
    }

    public final void onClick(View v) {
	// The callback is called unchecked, so it must not be null.
	callback.onCancel();
	dialog.dismiss();
    }
}
