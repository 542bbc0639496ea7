/*
 * Toggles the contact menu from the top button. It rebuilds popupWindow through showContactMenu,
 * then dismisses the window if it is showing, or else shows it just below the button.
 */
package com.baidu.didaalarm.fragment;

import android.view.Gravity;
import android.view.View;

/**
 * 打开联系人信息弹出弹窗
 */

final class PopupToggleListener implements View.OnClickListener {

    final NewRemindFragment fragment;

    PopupToggleListener(final NewRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.showContactMenu();
        if (fragment.popupWindow != null) {
            if (fragment.popupWindow.isShowing()) {
                fragment.popupWindow.dismiss();
            } else {
                final int[] location = new int[2];
                fragment.popupButton.getLocationOnScreen(location);
                // Right edges line up: x is the button's left edge minus the window width plus the
                // button width. A button at 900 that is 100 wide, with a 300-wide window, gives x
                // = 700.
                fragment.popupWindow.showAtLocation(fragment.popupButton, Gravity.NO_GRAVITY,
                        location[0] - fragment.popupWindow.getWidth() + fragment.popupButton.getWidth(),
                        location[1] + fragment.popupButton.getHeight());
            }
        }
    }
}
