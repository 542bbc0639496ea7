/*
 * Sends the month calendar page's touch events to the activity's gesture detector.
 */
package com.baidu.didaalarm.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Description 事件手势监听
 * 
 */
final class MonthCalendarTouchListener implements View.OnTouchListener {
	
	final MonthCalendarActivity activity;
	MonthCalendarTouchListener(MonthCalendarActivity activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so a recognised gesture consumes the event and stops
        // other handling of it.
        return activity.gestureDetector.onTouchEvent(event);
    }
}
