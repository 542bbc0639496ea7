/*
 * Filters the contact selection list as the user types in the keyword box; only afterTextChanged
 * does any work. Empty text leaves search mode, restores the full list and shows the mask layout.
 * Any other text filters the list by the keyword and hides the mask.
 */
package com.baidu.didaalarm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

final class ContactSearchWatcher implements TextWatcher {
    final ContactSelectActivity activity;

    private ContactSearchWatcher(ContactSelectActivity activity) {
        this.activity = activity;
    }

    ContactSearchWatcher(ContactSelectActivity activity, byte dummy) {
        this(activity);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The test is for the exact empty string, so text made only of spaces is still treated as
        // a search.
        if (editable.toString().equals("")) {
            activity.searchMode = false;
            activity.resetFilter();
            activity.maskLayout.setVisibility(View.VISIBLE);
        } else {
            ArrayList contacts = activity.filterContacts(editable.toString());
            // With no match, only updateViewState(true) runs. The list on screen and searchMode
            // are left as they were before this keystroke.
            if (contacts.isEmpty()) {
                activity.updateViewState(true);
            } else {
                activity.updateViewState(false);
                activity.showFilteredContacts(contacts);
                activity.searchMode = true;
            }
            activity.keywordEdit.requestFocus();
            activity.maskLayout.setVisibility(View.GONE);
        }
        // The cursor is moved to the end of the text after every change, for example to position 3
        // for "abc", so typing goes on after the last character.
        activity.keywordEdit.setSelection(editable.toString().length());
    }

}
