package com.baidu.didaalarm.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the gesture detector of the
 * {@link HorizontalListView}.
 */
final class ListTouchListener implements View.OnTouchListener {

	final HorizontalListView listView;

	ListTouchListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// The detector's result decides consumption; a false onDown stops the rest of the gesture
		// arriving here.
		return listView.gestureDetector.onTouchEvent(event);
	}
}
