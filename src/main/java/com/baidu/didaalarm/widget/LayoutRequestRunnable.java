package com.baidu.didaalarm.widget;

/**
 * A {@link Runnable} that will request a {@code layout} for the
 * {@link HorizontalListView} when run.
 * 
 */
final class LayoutRequestRunnable implements Runnable {

	final HorizontalListView listView;

	LayoutRequestRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Holds no state beyond the view, so one instance can be run repeatedly.
	 */
	@Override
	public final void run() {
		listView.requestLayout();
	}
}
