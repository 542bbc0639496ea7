/*
 * Gives the alarm's creator contact type 2, the type for which showContactMenu offers only the
 * remove-from-whitelist entry, then closes the menu and rebuilds it.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;

import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.data.model.Contact;

/**
 * 添加白名单按钮触发事件
 */
final class WhitelistAddListener implements View.OnClickListener {

    final NewRemindFragment fragment;

    WhitelistAddListener(final NewRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.popupWindow.dismiss();
        final Contact contact = ContactManager.getInstance().findContactByNumber(fragment.clock.getCreatorPhone());
        // With no contact for the creator's phone, a stranger contact of type 2 is added.
        // Otherwise the found contact gets type 2 and the creator as list user and is saved, so
        // showContactMenu's lookup by creator finds it.
        if (contact == null) {
            ContactManager.getInstance().addStrangerContact(
                    fragment.clock.getCreatorPhone(), fragment.clock.getCreator(),
                    2);
            fragment.showContactMenu();
        } else {
            contact.setType(2);
            contact.setListUser(fragment.clock.getCreator());
            ContactManager.getInstance().saveContact(contact);
            fragment.showContactMenu();
        }
    }
}
