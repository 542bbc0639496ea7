package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.adapter.ContactSelectAdapter3;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.manager.ContactSyncListener;
import com.baidu.didaalarm.manager.UserListListener;

import java.util.ArrayList;

final class ContactSelectDataListener implements UserListListener, ContactSyncListener
{

    final ContactSelectActivity activity;

    ContactSelectDataListener(ContactSelectActivity parentActivity)
    {
        activity = parentActivity;
    }

    // The phone's contacts are stored again; then the server tells which of them use the app.
    @Override
    public void onSynced() {
        ContactManager.getInstance().syncUserList(this);
    }

    @Override
    public void onUserListSynced() {
        // The list is refilled in place rather than reassigned. An existing adapter is built afresh
        // from it, as ContactLoadTask does, so the rows it sends from hold the stored user ids;
        // ticks made before start over.
        activity.filteredContacts.clear();
        ContactManager.getInstance();
        activity.filteredContacts.addAll(ContactManager.getContactsExcludingSelf());
        activity.allContacts = new ArrayList(activity.filteredContacts);
        if (activity.contactAdapter != null) {
            activity.contactAdapter = new ContactSelectAdapter3(activity, activity.filteredContacts,
                    activity.contactCallback);
            activity.contactList.setAdapter(activity.contactAdapter);
            activity.onSelectedCountChanged(0);
        }
    }

}
