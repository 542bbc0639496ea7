/*
 * Gesture callbacks for MonthAdapter that return true only on a single tap-up, which onTouch takes
 * as the signal to pick a date.
 */
package com.baidu.dida.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MonthAdapter adapter;

    TapGestureListener(MonthAdapter monthAdapter) {
        adapter = monthAdapter;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
