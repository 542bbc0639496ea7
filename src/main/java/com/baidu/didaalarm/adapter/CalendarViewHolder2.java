/*
 * Holds the cell layout, the solar and lunar TextViews and the alarm ImageView of one calendar
 * cell. It is cached as the cell's tag so AlarmCalendarAdapter can rebind recycled cells without
 * findViewById.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日历ViewHolder
 * <p/>
 */
final class CalendarViewHolder2 {

    final AlarmCalendarAdapter adapter;
    LinearLayout layout;
    TextView solarText;
    TextView lunarText;
    ImageView alarmIcon;

    CalendarViewHolder2(AlarmCalendarAdapter adapter) {
        this.adapter = adapter;
    }

}
