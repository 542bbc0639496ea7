/*
 * Button handler that only dismisses the confirm dialog it was built with; the activity reference
 * is stored but not used.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.widget.ConfirmDialog;

final class MainDismissDialogListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    MainDismissDialogListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
    final MainActivity activity;
}
