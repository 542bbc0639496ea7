/*
 * Caches the name and status text views of one recipient row for ClockOwnerAdapter.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

final class OwnerViewHolder {
	final ClockOwnerAdapter adapter;
	TextView nameText;
	TextView statusText;

	OwnerViewHolder(ClockOwnerAdapter adapter) {
		this.adapter = adapter;
	}
}
