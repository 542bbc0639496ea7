/*
 * Refreshes the contact setting screen when the user list sync finishes. It replaces the contents
 * of the activity's contacts list with the default list contacts and tells mAdapter the data
 * changed.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.manager.UserListListener;

final class ContactSettingListener implements UserListListener {
    final ContactSettingActivity activity;

    ContactSettingListener(ContactSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserListSynced() {
        activity.contacts.clear();
        activity.contacts.addAll(ContactManager.getInstance().getDefaultListContacts());
        activity.mAdapter.notifyDataSetChanged();
    }
}
