/*
 * Scrolls the multiple-contact list when a side-index letter is picked. The up arrow jumps to the
 * top, "#" jumps to the end, and any other letter jumps to that letter's section in the adapter.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.LetterSelectionListener;

final class ContactMultipleSideIndexListener implements LetterSelectionListener {
    final ContactMultipleAddActivity activity;

    ContactMultipleSideIndexListener(ContactMultipleAddActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onLetterChanged(String paramString) {
        if (paramString.equalsIgnoreCase("\u2191")) {
            activity.contactList.setSelection(0);
        } else if (paramString.equalsIgnoreCase("#"))
            activity.contactList.setSelection(activity.contactList.getCount());
        else {
            // A letter with no section in the adapter is ignored, and the list stays where it is.
            if (!activity.adapter.hasSection(paramString))
                return;
            activity.contactList.setSelection(activity.adapter.getSectionIndex(paramString));
        }
    }

}
