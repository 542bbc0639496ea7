package com.baidu.didaalarm;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The tests save reminders for "today" and "in a few minutes": near midnight those fall on another
 * day than the test expects. Surefire hands this listener the run, and it picks the time zone in
 * which the run starts at noon, whatever the hour, so the tests see the same day throughout.
 */
public final class LocalNoon extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
    }
}
