/*
 * Runnable that asks the ContactManager singleton to sync contacts, passing the selection activity
 * as context; it reads no other activity state.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ContactManager;

final class ContactRegisterTask implements Runnable {
    final ContactSelectActivity activity;

    ContactRegisterTask(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContactManager.getInstance().syncContacts(activity);
    }
}
