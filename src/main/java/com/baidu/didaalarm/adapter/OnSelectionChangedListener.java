/*
 * Callback that the adapter and its click listeners invoke with the current checked row count.
 */
package com.baidu.didaalarm.adapter;

public interface OnSelectionChangedListener {

	void onCountChanged(int count);

}
