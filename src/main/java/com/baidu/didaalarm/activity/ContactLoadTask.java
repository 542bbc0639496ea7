/*
 * Reloads the contact selection list on the activity. It clears the empty-result state and refills
 * the shared filteredContacts list with every contact except the user's own. It then binds a fresh
 * adapter to that list and calls loadContacts.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.ContactManager;

final class ContactLoadTask implements Runnable {
    final ContactSelectActivity activity;

    ContactLoadTask(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateViewState(false);
        // The list is cleared before addAll, so running this task again does not append a second
        // copy of the contacts.
        activity.filteredContacts.clear();
        activity.filteredContacts.addAll(ContactManager.getInstance().getContactsExcludingSelf());
        activity.contactAdapter = new com.baidu.didaalarm.adapter.ContactSelectAdapter3(activity,
                activity.filteredContacts, activity.contactCallback);
        activity.contactList.setAdapter(activity.contactAdapter);
        activity.contactAdapter.notifyDataSetChanged();
        activity.loadContacts();
    }
}
