/*
 * Receives a calendar view's page selection and its date tap and long-press events.
 */
package com.baidu.didaalarm.widget;

import java.util.Calendar;

public interface CalendarListener {
	void onPositionSelected(int position);

	void onDateSelected(int position, Calendar date);

	void onDateLongPressed(int position, Calendar date);
}
