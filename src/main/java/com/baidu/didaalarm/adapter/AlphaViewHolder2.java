/*
 * Holds the TextView of a letter header row, so a recycled header view is filled without another
 * findViewById.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

public final class AlphaViewHolder2 {

	final ContactSelectAdapter3 adapter;

	TextView label;

	public AlphaViewHolder2(ContactSelectAdapter3 adapter) {
		this.adapter = adapter;
	}

}
