/*
 * Caches a clock row's child views so ClockListAdapter2 looks them up once per inflated view and
 * rebinds from the view tag after that.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.widget.NumberView;

final class ClockViewHolder2 {
    final ClockListAdapter2 adapter;
    TextView                alarmTime;
    ImageView               circleProgress;
    NumberView              numberView;
    TextView                repeat;
    ImageView               repeatIcon;
    TextView                closed ;
    ImageView               icon;
    TextView                title;
    ImageView               timeLine;

    ClockViewHolder2(ClockListAdapter2 clockListAdapter2) {
        adapter = clockListAdapter2;
    }
}
