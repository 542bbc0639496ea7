/*
 * Filters the contact setting list as the keyword text changes. Empty text restores the default
 * contacts through a static helper and shows the mask layout. Other text runs searchContacts,
 * shows the result, keeps focus on the keyword box and hides the mask.
 */
package com.baidu.didaalarm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

final class ContactSettingSearchWatcher implements TextWatcher {
    final ContactSettingActivity activity;

    private ContactSettingSearchWatcher(ContactSettingActivity activity) {
        this.activity = activity;
    }

    ContactSettingSearchWatcher(ContactSettingActivity activity, byte dummy) {
        this(activity);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the exact empty string restores the defaults; spaces alone still run a search.
        if (s.toString().equals("")) {
            ContactSettingActivity.restoreDefaultContacts(activity);
            activity.maskLayout.setVisibility(View.VISIBLE);
        } else {
            ArrayList result = ContactSettingActivity.searchContacts(activity, s.toString());
            activity.updateContacts(result);
            activity.keywordEdit.requestFocus();
            activity.maskLayout.setVisibility(View.GONE);
        }
        // The cursor is put at the end of the text in both branches, for example position 3 after
        // "abc".
        activity.keywordEdit.setSelection(s.toString().length());
    }
}
