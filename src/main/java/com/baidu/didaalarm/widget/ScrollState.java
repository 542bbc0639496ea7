package com.baidu.didaalarm.widget;

/**
 * ListGestureListener switches to TOUCH_SCROLL on every scroll step.
 */
public enum ScrollState {

	/**
	 * The view is not scrolling.
	 */
	SCROLL_STATE_IDLE,

	/**
	 * The user is actively scrolling by touching the screen.
	 */
	SCROLL_STATE_TOUCH_SCROLL,

	/**
	 * The view is moving after a fling.
	 */
	SCROLL_STATE_FLING;

}
