package com.baidu.didaalarm.utils;

import android.view.View;

/**
 * Callback of {@link DragHelper}: which view may be dragged, how far, and what happens when it
 * moves and when it is let go. Positions are the dragged view's top edge.
 */
public abstract class DragCallback {

    public abstract boolean tryCaptureView(View view);

    /**
     * The new state is read from {@link DragHelper#getViewDragState()}.
     */
    public void onDragStateChanged() {
    }

    public void onViewCaptured() {
    }

    public void onViewPositionChanged(int top) {
    }

    /**
     * yvel is in pixels per second, positive downwards, and 0 below the fling threshold.
     */
    public void onViewReleased(View view, float yvel) {
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public int clampViewPositionVertical(int top) {
        return top;
    }
}
