/*
 * Carries out a confirmed delete for ContactDeleteAdapter; on cancel it does nothing.
 */
package com.baidu.didaalarm.adapter;

import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.widget.DialogCallback;

final class DeleteConfirmListener implements DialogCallback{

	final ContactDeleteAdapter adapter;
    private final Contact contact;

    DeleteConfirmListener(ContactDeleteAdapter adapter2, Contact contact2)
    {
        adapter = adapter2;
        contact = contact2;
    }

    @Override
    public final void onConfirm()
    {
        // The contact goes back to type 1 and is marked dirty through ContactManager, then it is
        // dropped from both adapter lists so the row disappears on the redraw; removing a contact
        // that is absent leaves that list unchanged.
        contact.setType(1);
        ContactManager.getInstance();
        ContactManager.markContactDirty(contact);
        adapter.rows.remove(contact);
        adapter.contacts.remove(contact);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel()
    {
    }
}
