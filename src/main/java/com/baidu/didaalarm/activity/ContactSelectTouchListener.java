/*
 * Leaves search mode on any touch of the view and returns true. The touch is therefore consumed,
 * and the view's own touch handling does not run.
 */
package com.baidu.didaalarm.activity;

import android.view.MotionEvent;
import android.view.View;

final class ContactSelectTouchListener implements View.OnTouchListener {
    final ContactSelectActivity activity;

    ContactSelectTouchListener(ContactSelectActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        activity.exitSearch();
        return true;
    }

}
