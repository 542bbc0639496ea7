/*
 * Caches the three image views of one background cell so a recycled cell skips the lookups; the
 * byte argument is ignored.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;

final class BackgroundViewHolder {
	final BackgroundAdapter owner;
    ImageView image;
    ImageView selectMark;
    ImageView newMark;

	private BackgroundViewHolder(BackgroundAdapter owner) {
		this.owner = owner;
	}

	BackgroundViewHolder(BackgroundAdapter owner, byte unused) {
		this(owner);
	}
}
