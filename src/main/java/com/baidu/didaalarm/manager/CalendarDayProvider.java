/*
 * Supplies the calendar's day cells and caches whether each day has an alarm. loadDays collects
 * the day instants for a month or a week row. It asks AlarmScheduler only about days missing from
 * the static cache, or about all of them when forced, and stores the answers. It then returns one
 * map per cell, with the date under KEY_DATE and the alarm flag under KEY_STATE. The cache starts
 * null, so clearCache must run once before loadDays. Calendar fields are numeric here: 2 is MONTH,
 * 5 DAY_OF_MONTH, 7 DAY_OF_WEEK with 1 meaning Sunday, and 11 to 14 hour, minute, second and
 * millisecond.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.widget.BaseCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CalendarDayProvider {
	private static CalendarDayProvider instance = null;
	private Calendar currentDate = Calendar.getInstance();
	private static Map dayStateCache = null;
	public static final Integer KEY_DATE = Integer.valueOf(1);
	public static final Integer KEY_STATE = Integer.valueOf(2);
	private int mode;

	private CalendarDayProvider() {
	}

	public static CalendarDayProvider getInstance() {
		if(instance == null)
			instance = new CalendarDayProvider();
		return instance;
	}

	/**
	 * Empties the cache, creating it on the first call, so later loadDays calls query every day
	 * again.
	 */
	public static void clearCache() {
		if(dayStateCache != null) {
			dayStateCache.clear();
			return;
		} else {
			dayStateCache = new HashMap();
			return;
		}
	}

	// Dates from the current day up to the end of its week, staying within the month
	private List getWeekRowDates() {
		// Starting on Thursday the 29th of a 30-day month yields the 29th and 30th, because the
		// next step enters the following month. Starting on a mid-month Sunday yields seven days,
		// through Saturday.
		Calendar calendar = (Calendar)currentDate.clone();
		int i = calendar.get(2);
		List dates = new ArrayList();
		dates.add(Long.valueOf(calendar.getTimeInMillis()));
		for(calendar.add(7, 1); calendar.get(2) == i && calendar.get(7) != 1; calendar.add(7, 1)) {
			dates.add(Long.valueOf(calendar.getTimeInMillis()));
		}
		return dates;
	}

	private List buildDayItems(List dates) {
		List dayItems = new ArrayList();
		// A current date on Wednesday adds three blank cells, for Tuesday, Monday and Sunday; a
		// Sunday adds none.
		Calendar calendar = (Calendar)currentDate.clone();
		// Empty leading cells back to the start of the week
		for(; calendar.get(7) != 1; ) {
			calendar.add(7, -1);
			Map dayItem = new HashMap();
			dayItem.put(KEY_DATE, null);
			dayItem.put(KEY_STATE, false);
			dayItems.add(dayItem);
		}
		Long date;
		Iterator iterator = dates.iterator();
		while(iterator.hasNext()) {
			date = (Long) iterator.next();
			Map dayItem = new HashMap();
			dayItem.put(KEY_DATE, date);
			dayItem.put(KEY_STATE, dayStateCache.get(date));
			dayItems.add(dayItem);
		}
		return dayItems;
	}
	public final List loadDays(int mode,Calendar calendar,Boolean forceDb){
	      int min=0;
	      this.mode=mode;
	      this.currentDate.setTimeInMillis(calendar.getTimeInMillis());
	      List dates;
	      if(BaseCalendarView.isMonthMode(this.mode)){
	    	  Calendar startDate=(Calendar)this.currentDate.clone();
	    	  dates=new ArrayList();
	    	  // Month mode takes as many consecutive days as the month has, starting from the
	    	  // given instant.
	    	  min=startDate.getActualMaximum(5);
	    	  for(int i=0;i<min;i++){
	    		  dates.add(Long.valueOf(startDate.getTimeInMillis()));
	    	      startDate.add(5, 1);
	    	  }
	      }else{
	    	  dates=this.getWeekRowDates();
	      }
	      List needLoadDates = new ArrayList();
	      Iterator iterator = dates.iterator();
	      while(iterator.hasNext()) {
	    	  Long calMilis = (Long) iterator.next();
	    	  if(forceDb.booleanValue())
	    		  needLoadDates.add(calMilis);
	    	  else if(!dayStateCache.containsKey(calMilis))
	    		  needLoadDates.add(calMilis);
	      }
	      // Answers are matched to needLoadDates by position, so the returned list needs one entry
	      // per requested day, in the same order.
	      List alarmDayStates = AlarmScheduler.getInstance().checkAlarmsAt(needLoadDates);
	      int iter=0;
	      for(; iter< needLoadDates.size(); ++iter)
	    	  dayStateCache.put((Long)needLoadDates.get(iter), (Boolean)alarmDayStates.get(iter));
	      List daysOfCalendar = buildDayItems(dates);
	      return daysOfCalendar;
	  }

	public static List getClocksForDate(Calendar calendar) {
		List calendarClocks = new ArrayList();
		List clocks = ClockManager.getInstance().getCalendarClocks();
		Iterator iterator = clocks.iterator();
		while(iterator.hasNext()) {
			Clock clock = (Clock) iterator.next();
			if(AlarmScheduler.getInstance().isAlarmDueOn(clock, calendar))
				calendarClocks.add(clock);
		}
		return calendarClocks;
	}

	public static Calendar getRangeStart(int mode, Calendar calendar) {
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(calendar.getTimeInMillis());
		startCalendar.set(11, 0);
		startCalendar.set(12, 0);
		startCalendar.set(13, 0);
		startCalendar.set(14, 0);
		if(!BaseCalendarView.isMonthMode(mode)) {
			Calendar startMonday = (Calendar)startCalendar.clone();
			// Walks back to the Sunday that starts the week.
			while (startMonday.get(Calendar.DAY_OF_WEEK) != 1) {
				startMonday.add(7, -1);
			}
			// If that Sunday falls in the previous month, the range starts on day 1 instead; for
			// example, Tuesday the 2nd starts on the 1st.
			if (startMonday.get(2) != startCalendar.get(2))
				startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			else {
				startCalendar.setTimeInMillis(startMonday.getTimeInMillis());
			}
			return startCalendar;
		}
		else 
			startCalendar.set(Calendar.DAY_OF_MONTH, 1);
		return startCalendar;
	}
}
