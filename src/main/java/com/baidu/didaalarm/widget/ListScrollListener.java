/*
 * Keeps listView.atTop up to date as the list scrolls; scroll-state changes are ignored.
 */
package com.baidu.didaalarm.widget;

import android.widget.AbsListView;

final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final CustomListView listView;

    private ListScrollListener(CustomListView cutemlistview) {
    	super();
	listView = cutemlistview;
    }

    ListScrollListener(CustomListView cutemlistview, byte unused) {
	this(cutemlistview);
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	if (visibleItemCount > 0 && firstVisibleItem == 0) {
	    // A negative top means row 0 sits partly above the list edge, so top -12 gives false and
	    // top 0 gives true. While row 0 is off screen, atTop keeps its last value.
	    if (listView.getChildAt(0).getTop() < 0) {
		listView.atTop = false;
	    }
	    else {
		listView.atTop = true;
	    }
	}
    }
}
