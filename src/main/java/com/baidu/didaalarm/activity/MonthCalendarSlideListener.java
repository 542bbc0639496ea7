/*
 * Moves the week calendar in step with the sliding panel: the offset is the week view's height
 * times the slide fraction.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.PanelSlideListener;

/**
 * @Description 月历滑动监听
 * 
 */
final class MonthCalendarSlideListener implements PanelSlideListener {
  
	final MonthCalendarActivity activity;
	MonthCalendarSlideListener(MonthCalendarActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onPanelSlide(float f) {
        // For example, a 120 px week view at fraction 0.5 is offset by 60 px.
        activity.setWeekViewOffset(activity.weekCalendar.getMeasuredHeight() * f);
    }
}
