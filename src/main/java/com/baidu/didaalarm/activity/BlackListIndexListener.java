package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.LetterSelectionListener;

final class BlackListIndexListener implements LetterSelectionListener {
    final ContactWhiteBlackActivity activity;

    BlackListIndexListener(ContactWhiteBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChanged(String letter) {
        if (letter.equalsIgnoreCase("↑")) {
            activity.contactList.setSelection(0);
        } else {
            if (letter.equalsIgnoreCase("#")) {
                activity.contactList.setSelection(activity.contactList.getCount());
            } else {
                if (activity.blackListAdapter.hasAlphaIndex(letter)) {
                    activity.contactList.setSelection(activity.blackListAdapter.getAlphaPosition(letter));
                }
            }
        }
    }
}
