/*
 * Moves one child of a parent view vertically with the finger and animates it to a target top with
 * a Scroller. The parent passes each touch event to shouldInterceptTouchEvent or
 * processTouchEvent, and both run handleEvent. A DOWN records the child under the finger, a
 * vertical MOVE past the slop captures it, later MOVEs shift it by clamped amounts, and UP or
 * CANCEL hands it to the callback's onViewReleased. Settling goes on while the parent keeps
 * calling continueSettling and it returns true. Both paths share dragState and capturedView, and
 * capturedView is cleared whenever the state returns to idle.
 */
package com.baidu.didaalarm.utils;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Drags one child of a parent view up and down, and lets it settle with a scroller. Support-v4 r7
 * has no ViewDragHelper, so this is a vertical-only one. The parent feeds it its touch events
 * (shouldInterceptTouchEvent, processTouchEvent) and calls continueSettling from computeScroll.
 */
public class DragHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private final ViewGroup parent;
    private final DragCallback callback;
    private final Scroller scroller;
    private final int touchSlop;
    private final float minVelocity;
    private final float maxVelocity;

    /**
     * Changed only through setDragState, so the callback hears of every transition.
     */
    private int dragState = STATE_IDLE;
    private View capturedView;
    /**
     * The capture candidate from the last DOWN; it is cleared on UP and CANCEL, so a MOVE without
     * a new DOWN captures nothing.
     */
    private View downView;
    private float downX;
    private float downY;
    /**
     * Y of the last applied move, so each MOVE drags by the distance since the previous one, not
     * since the DOWN.
     */
    private float lastY;
    private VelocityTracker velocityTracker;

    /**
     * minVelocity: releases slower than this, in pixels per second, count as no fling.
     */
    public DragHelper(ViewGroup parent, float minVelocity, DragCallback callback) {
        this.parent = parent;
        this.callback = callback;
        this.minVelocity = minVelocity;
        ViewConfiguration config = ViewConfiguration.get(parent.getContext());
        touchSlop = config.getScaledTouchSlop();
        maxVelocity = config.getScaledMaximumFlingVelocity();
        scroller = new Scroller(parent.getContext());
    }

    public int getViewDragState() {
        return dragState;
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        handleEvent(ev);
        // True once a drag has started, so the parent takes the rest of the gesture from its
        // children.
        return dragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        handleEvent(ev);
    }

    private void handleEvent(MotionEvent ev) {
        // A new gesture clears the tracker so that the previous gesture's speed does not enter
        // this fling; the tracker is obtained once and then reused.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            lastY = downY;
            downView = findChildUnder((int) downX, (int) downY);
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragState == STATE_DRAGGING) {
                dragBy((int) (ev.getY() - lastY));
                lastY = ev.getY();
            } else if (dragState == STATE_IDLE) {
                tryCapture(ev);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragState == STATE_DRAGGING) {
                // Units of 1000 give pixels per second, capped at maxVelocity; with minVelocity
                // 300, a release at -250 is reported as 0.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                float yvel = velocityTracker.getYVelocity();
                release(Math.abs(yvel) < minVelocity ? 0 : yvel);
            }
            downView = null;
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragState == STATE_DRAGGING) {
                release(0);
            }
            downView = null;
            break;
        }
    }

    /**
     * A vertical move past the touch slop captures the view under the finger, as long as the move
     * can shift it and the callback agrees.
     */
    private void tryCapture(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // E.g. with slop 8, a move of dy 10 and dx 12 is more horizontal than vertical, so nothing
        // is captured.
        if (downView == null || Math.abs(dy) <= touchSlop
                || Math.abs(dy) <= Math.abs(ev.getX() - downX)
                || callback.getViewVerticalDragRange() <= 0) {
            return;
        }
        int top = downView.getTop();
        // If clamping gives back the current top, the view cannot move that way (for example, it
        // is already at its lower limit while the finger drags down), so the gesture stays with
        // the children.
        if (callback.clampViewPositionVertical(top + (int) dy) == top
                || !callback.tryCaptureView(downView)) {
            return;
        }
        capturedView = downView;
        callback.onViewCaptured();
        setDragState(STATE_DRAGGING);
        parent.requestDisallowInterceptTouchEvent(true);
        // Restarts the delta from here, so the slop distance already covered does not make the
        // view jump.
        lastY = ev.getY();
    }

    private void dragBy(int dy) {
        int oldTop = capturedView.getTop();
        // The callback clamps the absolute top; e.g. with oldTop 100, dy 30 and a limit of 120,
        // the view moves 20 and the callback gets 120.
        int newTop = callback.clampViewPositionVertical(oldTop + dy);
        if (newTop != oldTop) {
            capturedView.offsetTopAndBottom(newTop - oldTop);
            callback.onViewPositionChanged(newTop);
        }
    }

    private void release(float yvel) {
        callback.onViewReleased(capturedView, yvel);
        // The callback either starts settling or leaves the view where it is.
        if (dragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    /**
     * Lets the view just released settle at the given position.
     */
    public boolean settleCapturedViewAt(int left, int top) {
        return startSettling(left, top);
    }

    /**
     * Moves a view that is not being dragged to the given position.
     */
    public boolean smoothSlideViewTo(View view, int left, int top) {
        // The view becomes the captured one, because continueSettling moves capturedView.
        capturedView = view;
        return startSettling(left, top);
    }

    private boolean startSettling(int left, int top) {
        int startTop = capturedView.getTop();
        int dy = top - startTop;
        // With nothing to animate, the state goes straight to idle and false tells the caller not
        // to drive continueSettling.
        if (dy == 0) {
            scroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        // Only Y is animated (dx 0). The duration grows with distance: a dy of 300 gives 350 ms,
        // and a dy of 1000 gives 700, which is capped at 600.
        scroller.startScroll(left, startTop, 0, dy, Math.min(600, 200 + Math.abs(dy) / 2));
        setDragState(STATE_SETTLING);
        // Makes the parent redraw so that its computeScroll, and with it continueSettling, runs.
        parent.invalidate();
        return true;
    }

    /**
     * Moves the settling view one step; returns whether it is still settling.
     */
    public boolean continueSettling() {
        if (dragState != STATE_SETTLING) {
            return false;
        }
        boolean more = scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        // Scroller positions are absolute tops, so the view is offset by its difference from the
        // current top.
        int dy = y - capturedView.getTop();
        if (dy != 0) {
            capturedView.offsetTopAndBottom(dy);
            callback.onViewPositionChanged(y);
        }
        // Ends as soon as the final Y is reached, even if the scroller's time has not run out.
        if (more && y == scroller.getFinalY()) {
            scroller.abortAnimation();
            more = false;
        }
        if (!more) {
            setDragState(STATE_IDLE);
        }
        return more;
    }

    private void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            callback.onDragStateChanged();
            if (state == STATE_IDLE) {
                capturedView = null;
            }
        }
    }

    private View findChildUnder(int x, int y) {
        // Goes from the last child down, so where children overlap, the topmost one in drawing
        // order wins; right and bottom edges are exclusive.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
