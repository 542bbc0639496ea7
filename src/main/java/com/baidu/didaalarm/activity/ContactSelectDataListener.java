package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.manager.UserListListener;

final class ContactSelectDataListener implements UserListListener
{

    final ContactSelectActivity activity;

    ContactSelectDataListener(ContactSelectActivity parentActivity)
    {
        activity = parentActivity;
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
