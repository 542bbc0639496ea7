package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.manager.ContactSyncListener;
import com.baidu.didaalarm.manager.UserListListener;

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
        // The list is refilled in place rather than reassigned; the adapter is notified only if it
        // already exists.
        activity.filteredContacts.clear();
        ContactManager.getInstance();
        activity.filteredContacts.addAll(ContactManager.getContactsExcludingSelf());
        if (activity.contactAdapter != null) {
            activity.contactAdapter.notifyDataSetChanged();
        }
    }

}
