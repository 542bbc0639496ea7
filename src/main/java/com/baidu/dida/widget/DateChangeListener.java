package com.baidu.dida.widget;

/**
 * Interface to be notified when the time of a {@code ClockPicker} has changed.
 */
public interface DateChangeListener {

    /**
     * Called upon a time change.
     *
     * @param hour int describing the hour
     * @param minute int describing the minute
     * @param second int describing the second
     */
    void onDateChanged(int hour, int minute, int second);
}
