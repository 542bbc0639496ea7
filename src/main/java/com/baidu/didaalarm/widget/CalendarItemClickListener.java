/*
 * Handles a tap on a calendar grid cell. It reads the cell's date millis from its dayItems map
 * under KEY_DATE and, when a date is there, hands it to the grid to record, mark and announce the
 * selection.
 */
package com.baidu.didaalarm.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.manager.CalendarDayProvider;

import java.util.Calendar;
import java.util.Map;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final BaseCalendarGridView gridView;
    
    CalendarItemClickListener(BaseCalendarGridView gridView) {
	super();
	this.gridView = gridView;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
	Long long1 = (Long) ((Map) this.gridView.dayItems.get(position)).get(CalendarDayProvider.KEY_DATE);
	
	// Cells without a KEY_DATE value are ignored, so a tap on them changes no selection.
	if (long1 != null) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(long1);
	    BaseCalendarGridView.access$1600(this.gridView, calendar);
	    BaseCalendarGridView.access$1300(this.gridView, position);
	    this.gridView.markSelectedDate(calendar);
	    this.gridView.notifyDateSelected(calendar);
	}
    }
}
