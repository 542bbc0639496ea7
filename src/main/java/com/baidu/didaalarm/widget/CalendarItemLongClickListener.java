/*
 * Handles a long press on a calendar grid cell. For a cell with a date, it tells the grid's
 * CalendarListener with the current pagePosition, then selects the date the way a tap does, except
 * that it skips the access$1600 step.
 */
package com.baidu.didaalarm.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.manager.CalendarDayProvider;

import java.util.Calendar;
import java.util.Map;

final class CalendarItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BaseCalendarGridView gridView;
    
    CalendarItemLongClickListener(BaseCalendarGridView gridView) {
	super();
	this.gridView = gridView;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
	Long long1 = (Long) ((Map) this.gridView.dayItems.get(position)).get(CalendarDayProvider.KEY_DATE);
	
	if (long1 != null) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(long1);
	    
	    if (this.gridView.calendarListener != null) {
		this.gridView.calendarListener.onDateLongPressed(this.gridView.pagePosition, calendar);
	    }
	    
	    BaseCalendarGridView.access$1300(this.gridView, position);
	    this.gridView.markSelectedDate(calendar);
	    this.gridView.notifyDateSelected(calendar);
	}
	// Returning false reports the long press as not consumed by this listener.
	return false;
    }
}
