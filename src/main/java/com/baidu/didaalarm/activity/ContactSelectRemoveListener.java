/*
 * Passes each change in the selected-contact count from the adapter to the activity's
 * onSelectedCountChanged, with the new count unchanged.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.adapter.OnSelectionChangedListener;

final class ContactSelectRemoveListener implements OnSelectionChangedListener {
    final ContactSelectActivity activity;

    ContactSelectRemoveListener(ContactSelectActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCountChanged(int paramInt) {
        activity.onSelectedCountChanged(paramInt);
    }

}
