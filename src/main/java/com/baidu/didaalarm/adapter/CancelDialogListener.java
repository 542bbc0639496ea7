/*
 * Cancel button listener for the whitelist/blacklist dialog that ContactItemClickListener builds;
 * it only dismisses the dialog and leaves the contact unchanged.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.widget.ConfirmDialog;

final class CancelDialogListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

    final ContactListAdapter adapter;

    CancelDialogListener(ContactListAdapter adapter2, ConfirmDialog confirmDialog)
    {
        adapter = adapter2;
        dialog = confirmDialog;
    }

    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
