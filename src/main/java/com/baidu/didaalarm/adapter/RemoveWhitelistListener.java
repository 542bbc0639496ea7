/*
 * Takes a contact off the whitelist from its dialog by setting type 1, which ContactListAdapter
 * shows with an empty label.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class RemoveWhitelistListener implements View.OnClickListener{

	final ContactListAdapter adapter;
	 private final ConfirmDialog dialog;
	 private final Contact contact;

	 RemoveWhitelistListener(ContactListAdapter adapter2, Contact contact2,
	            ConfirmDialog confirmDialog)
	 {
	        adapter = adapter2;
	        contact = contact2;
	        dialog = confirmDialog;
	 }
	 public final void onClick(View v)
	 {
	        // The contact is marked dirty through ContactManager before the list redraws and the
	        // dialog closes.
	        contact.setType(1);
	        ContactManager.getInstance();
	        ContactManager.markContactDirty(contact);
	        adapter.notifyDataSetChanged();
	        dialog.dismiss();
	 }
}
