/*
 * Click handler for the multiple-contact picker that asks the activity to add the selected
 * contacts to its list.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class ContactMultipleAddClickListener implements View.OnClickListener {

    final ContactMultipleAddActivity activity;

    ContactMultipleAddClickListener(ContactMultipleAddActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.addSelectedToList();
    }

}
