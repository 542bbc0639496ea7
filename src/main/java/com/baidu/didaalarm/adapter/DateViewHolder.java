/*
 * Holds the title of a date header row so ClockListAdapter can reuse it through the view tag.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

final class DateViewHolder {
    TextView title;
    final ClockListAdapter adapter;

    DateViewHolder(ClockListAdapter clockListAdapter) {
        adapter = clockListAdapter;
    }
}
