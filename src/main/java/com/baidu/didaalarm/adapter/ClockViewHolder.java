/*
 * Holds the views of one clock timeline row. They are filled when ClockListAdapter inflates the
 * row and are reused through the view tag when it is recycled.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.widget.NumberView;

final class ClockViewHolder {
    TextView title;
    TextView repeatText;// 是否重复
    ImageView progressIcon;// 遗漏进度
    ImageView timeLine;// 时间轴上的圆点
    TextView timeText;// 时间
    ImageView icon;// 闹钟icon
    ImageView repeatIcon;// 可用重复
    ImageView timeLineExtra;// 为正在提醒添加时间线
    NumberView numberView;
    final ClockListAdapter adapter;

    ClockViewHolder(ClockListAdapter clockListAdapter) {
        adapter = clockListAdapter;
    }
}
