/*
 * Caches the title view of a date header row for ClockListAdapter2's recycling.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

final class DateViewHolder2 {
    final ClockListAdapter2 adapter;
    TextView                dateTitle;

    DateViewHolder2(ClockListAdapter2 clockListAdapter2) {
        adapter = clockListAdapter2;
    }
}
