/*
 * Removes a tapped contact from the selected strip. It takes the contact at that position, drops
 * it from the list, refreshes the strip's adapter and unticks the contact in the main contact
 * adapter.
 */
package com.baidu.didaalarm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.data.model.Contact;

final class ContactSelectItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSelectActivity activity;

    ContactSelectItemClickListener(ContactSelectActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The contact is read before remove, because removal shifts the later entries into this
        // position.
        Contact localContact = (Contact) activity.selectedContacts.get(paramInt);
        activity.selectedContacts.remove(paramInt);
        activity.selectedAdapter.notifyDataSetChanged();
        activity.contactAdapter.deselectContact(localContact);
    }

}
