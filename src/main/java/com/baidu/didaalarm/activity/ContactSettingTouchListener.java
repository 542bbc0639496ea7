/*
 * Hides the search bar of the contact setting screen on any touch of the attached view. It returns
 * true, so the view consumes the touch.
 */
package com.baidu.didaalarm.activity;

import android.view.MotionEvent;
import android.view.View;

final class ContactSettingTouchListener implements View.OnTouchListener {
    final ContactSettingActivity activity;

    ContactSettingTouchListener(ContactSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.hideSearchBar();
        return true;
    }
}
