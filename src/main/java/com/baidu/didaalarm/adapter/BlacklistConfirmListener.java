/*
 * Runs when the blacklist-removal dialog is confirmed: it changes the contact's type, hands the
 * contact to ContactManager.markContactDirty and drops it from the adapter. Cancel does nothing.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.widget.DialogCallback;

final class BlacklistConfirmListener implements DialogCallback {

    private final Contact contact;

    final ContactBlacklistAdapter adapter;

    BlacklistConfirmListener(ContactBlacklistAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onConfirm() {
        contact.setType(1);

        ContactManager.getInstance();
        ContactManager.markContactDirty(contact);
        // Removal from contacts is what lasts, since the overridden notifyDataSetChanged rebuilds
        // rows from contacts. remove matches by equals and drops only the first match.
        adapter.rows.remove(contact);
        adapter.contacts.remove(contact);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel() {
    }
}
