package com.baidu.dida.widget;

/**
 * An interface callback for CalendarView users who want to be notified when a
 * date is selected.
 */
public interface DateSelectionListener {
}
