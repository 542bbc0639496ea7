/*
 * Resizes the selected-contacts strip. It sets the strip's width from the activity, then, if
 * contacts are selected and a first child exists, sets the content width to that child's width
 * times the selected count.
 */
package com.baidu.didaalarm.activity;

import android.widget.LinearLayout;

final class ContactSelectLayoutRunnable implements Runnable {

    final ContactSelectActivity activity;

    ContactSelectLayoutRunnable(ContactSelectActivity paramContactSelectActivity) {
        this.activity = paramContactSelectActivity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) activity.selectedList.getLayoutParams();
        localLayoutParams.width = activity.getSelectedListWidth();
        activity.selectedList.setLayoutParams(localLayoutParams);
        if ((activity.contactAdapter.getSelectedCount() == 0)
                || (activity.selectedList.getChildAt(0) == null))
            return;
        int i = activity.contactAdapter.getSelectedCount();
        // For example, 3 selected contacts with a first item 120 px wide give 360 px. Every item
        // is taken to be as wide as the first one.
        int j = activity.selectedList.getChildAt(0).getWidth() * i;
        activity.selectedList.setContentWidth(j);
    }

}
