/*
 * Button handler that dismisses the dialog first and then runs the action, if there is one.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

final class DialogOkListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;
    private final DialogAction action;

    DialogOkListener(ConfirmDialog confirmdialog, DialogAction dialogaction) {
	super();
	dialog = confirmdialog;
	action = dialogaction;
    }

    public final void onClick(View v) {
	// Dismissing first closes the dialog before the action starts.
	dialog.dismiss();
	if (action != null) {
	    action.onAction();
	}
    }
}
