/*
 * Caches the child views of a clock row in OtherRemindAdapter; it is filled once when the row
 * layout is inflated and read back from the view tag on each bind.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.widget.NumberView;

final class OtherClockViewHolder {

    final OtherRemindAdapter adapter;
    NumberView              alarmTime;
    NumberView              createTime;
    ImageView               icon;
    TextView                status ;//闹钟的状态,未开始，关闭闹钟等~
    TextView                title;
    ImageView               timeLine;

    OtherClockViewHolder(OtherRemindAdapter otherRemindAdapter) {
        adapter = otherRemindAdapter;
    }
}
