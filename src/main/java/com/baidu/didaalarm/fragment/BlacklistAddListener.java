/*
 * Gives the alarm's creator contact type 3, the type for which showContactMenu offers only the
 * remove-from-blacklist entry, then closes the menu and rebuilds it.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;

import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.data.model.Contact;

final class BlacklistAddListener implements View.OnClickListener {

    final NewRemindFragment fragment;

    BlacklistAddListener(final NewRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.popupWindow.dismiss();
        final Contact contact = ContactManager.getInstance().findContactByNumber(fragment.clock.getCreatorPhone());
        // With no contact for the creator's phone, a stranger contact of type 3 is added.
        // Otherwise the found contact gets type 3 and the creator as list user, so a lookup by
        // creator finds it.
        if (contact == null) {
            ContactManager.getInstance().addStrangerContact(
                    fragment.clock.getCreatorPhone(), fragment.clock.getCreator(),
                    3);
            fragment.showContactMenu();
        } else {
            contact.setType(3);
            contact.setListUser(fragment.clock.getCreator());
            ContactManager.getInstance().saveContact(contact);
            fragment.showContactMenu();
        }
    }
}
