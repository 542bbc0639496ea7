/*
 * Cancel button listener for the remove-from-whitelist dialog; it only dismisses the dialog and
 * leaves the contact on the whitelist.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.widget.ConfirmDialog;

final class RemoveWhitelistCancelListener implements View.OnClickListener {

    final ContactListAdapter adapter;

    private final ConfirmDialog dialog;

    RemoveWhitelistCancelListener(ContactListAdapter adapter2, ConfirmDialog confirmDialog)
    {
        adapter = adapter2;
        dialog = confirmDialog;
    }

    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
