/*
 * Turns gestures detected on a HorizontalListView into list behaviour. onDown and onFling delegate
 * to the list's own handlers. onScroll adds the horizontal drag to nextScrollX and requests
 * layout. Taps and long presses are mapped to the child under the finger and reported to the
 * list's item listeners with adapter positions. Item callbacks are skipped while touchBlocked is
 * set.
 */
package com.baidu.didaalarm.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A gesture listener that handles taps, long presses, flings and drags for
 * the {@link HorizontalListView}.
 */
final class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	private ListGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	ListGestureListener(HorizontalListView listView, byte marker) {
		this(listView);
	}

	@Override
	public final boolean onDown(final MotionEvent event) {
		return listView.handleDown(event);
	}

	@Override
	public final boolean onFling(final MotionEvent e0,
			final MotionEvent e1, final float velocityX, final float velocityY) {
		return listView.handleFling(velocityX);
	}

	@Override
	public final boolean onScroll(final MotionEvent e0,
			final MotionEvent e1, final float distanceX, final float distanceY) {
		HorizontalListView.holdParent(listView, true);
		HorizontalListView.setScrollState(listView, ScrollState.SCROLL_STATE_TOUCH_SCROLL);

		listView.clearPressedChild();
		// GestureDetector's distanceX is the previous x minus the current x, so dragging the
		// finger 15px left adds 15 to nextScrollX. The same rounded amount goes to pullEdge before
		// layout is requested.
		listView.nextScrollX += (int) distanceX;
		HorizontalListView.pullEdge(listView, Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	/**
	 * Event is confirmed to not be a double tap.
	 */

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent event) {
		listView.clearPressedChild();

		final AdapterView.OnItemClickListener listener = listView
				.getOnItemClickListener();
		// The result is an index among the current children, and a negative value is treated as no
		// child under the point.
		final int position = HorizontalListView.childIndexAt(listView, (int) event.getX(),
				(int) event.getY());

		if (position >= 0 && !listView.touchBlocked) {
			final View child = listView.getChildAt(position);
			if (listener != null) {
				// The adapter position is firstVisiblePosition plus the child index, e.g. 10 + 2 =
				// 12.
				final int pos = listView.firstVisiblePosition + position;
				final long itemID = listView.adapter.getItemId(pos);
				listener.onItemClick(listView, child, pos, itemID);
				return true;
			}
		}

		// This is reached when no item was hit, the list is blocked, or no item listener is set.
		// The view-level click listener still gets the tap unless touchBlocked is set.
		if (listView.clickListener != null && !listView.touchBlocked) {
			listView.clickListener.onClick(listView);
		}
		return false;
	}

	@Override
	public final void onLongPress(final MotionEvent event) {
		listView.clearPressedChild();

		final int position = HorizontalListView.childIndexAt(listView, (int) event.getX(),
				(int) event.getY());

		if (position >= 0 && !listView.touchBlocked) {
			final View child = listView.getChildAt(position);
			final AdapterView.OnItemLongClickListener listener = listView
					.getOnItemLongClickListener();

			if (listener != null) {
				final int pos = listView.firstVisiblePosition + position;
				final long itemID = listView.adapter.getItemId(pos);

				// Haptic feedback plays only when the listener reports that it consumed the long
				// press.
				if (listener.onItemLongClick(listView, child, pos,
						itemID)) {
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}
}
