/*
 * Caches the image, layout, text and check-mark views of one grid cell for AlarmOtherAdapter; the
 * byte argument is ignored.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GridItemViewHolder {
	final AlarmOtherAdapter owner;
	ImageView image;
	RelativeLayout layout;
	TextView text;
	ImageView checkMark;

	private GridItemViewHolder(AlarmOtherAdapter owner) {
		this.owner = owner;
	}

	GridItemViewHolder(AlarmOtherAdapter owner, byte unused) {
		this(owner);
	}
}
