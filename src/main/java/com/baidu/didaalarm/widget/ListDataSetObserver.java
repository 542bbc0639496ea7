/*
 * Relays adapter data events to a HorizontalListView. A change marks the data changed, stops
 * scrolling, clears the pressed child and requests a redraw and layout. Invalidation does the same
 * but resets the list instead of marking the data changed.
 */
package com.baidu.didaalarm.widget;

import android.database.DataSetObserver;

final class ListDataSetObserver extends DataSetObserver {

	final HorizontalListView listView;

	ListDataSetObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		HorizontalListView.markDataChanged(listView);
		HorizontalListView.stopScrolling(listView);
		listView.clearPressedChild();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		HorizontalListView.stopScrolling(listView);
		listView.clearPressedChild();
		listView.resetList();
		listView.invalidate();
		listView.requestLayout();
	}
}
