/*
 * Holds the views of one sent-reminder row, found once when the row is inflated so recycled rows
 * skip the lookups.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.widget.NumberView;

final class ClockViewHolder3 {
	final ClockListAdapter3 adapter;
	ImageView pointImage;
	TextView title;
	TextView multiReminder;
	NumberView createTime;
	NumberView alarmTime;
	TextView memberList;

	ClockViewHolder3(ClockListAdapter3 adapter) {
		this.adapter = adapter;
	}
}
