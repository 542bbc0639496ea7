/*
 * Click handler for the close control of the new-reminder popup, with the same two steps as the
 * cancel handler: dismiss the popup, then removeFromList.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;

final class NewRemindCloseListener implements View.OnClickListener {

    final NewRemindFragment fragment;

    NewRemindCloseListener(NewRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popupWindow.dismiss();
        fragment.removeFromList();
    }
}
