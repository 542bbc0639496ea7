/*
 * Scrolls the contact list on the white/black list screen to the letter picked on the index bar,
 * using the white list adapter to find where that letter's section starts. "↑" jumps to the first
 * row and "#" passes the row count as the position.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.LetterSelectionListener;

final class WhiteListIndexListener implements LetterSelectionListener {
    final ContactWhiteBlackActivity activity;

    WhiteListIndexListener(ContactWhiteBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChanged(String letter) {
        if (letter.equalsIgnoreCase("↑")) {
            activity.mContactList.setSelection(0);
        } else {
            if (letter.equalsIgnoreCase("#")) {
                activity.mContactList.setSelection(activity.mContactList.getCount());
            } else {
                // A letter for which the adapter has no section leaves the list where it is.
                if (activity.mListAdapter.hasSection(letter)) {
                    activity.mContactList.setSelection(activity.mListAdapter.getSectionIndex(letter));
                }
            }
        }
    }
}
