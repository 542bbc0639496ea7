/*
 * Handles the "add to whitelist" choice in the contact dialog: it sets the contact to type 2,
 * saves it through ContactManager, refreshes the list, closes the dialog and records a StatService
 * event.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class AddWhitelistListener implements View.OnClickListener {
    private final Contact contact;
    private final ConfirmDialog dialog;

    final ContactListAdapter adapter;

    AddWhitelistListener(ContactListAdapter adapter2, Contact contact2, ConfirmDialog confirmDialog)
    {
        adapter = adapter2;
        contact = contact2;
        dialog = confirmDialog;
    }

    public final void onClick(View v)
    {
        // The Contact is the same object the adapter's list holds, so the redraw shows the
        // whitelist label that ContactListAdapter gives type 2.
        contact.setType(2);
        ContactManager.getInstance();
        ContactManager.saveContact(contact);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
        com.baidu.mobstat.StatService.onEvent(adapter.context, "ContactSettingAd2_addWhite", this.adapter.context.getString(R.string.ContactSettingAd2_addWhite));
    }
}
