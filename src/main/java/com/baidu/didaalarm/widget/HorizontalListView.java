/*
 * Lays adapter items side by side from the left and scrolls them by rebuilding the row in each
 * layout pass instead of moving children. Gesture code writes nextScrollX and flings run on
 * flingTracker; onLayout reads the fling position, clamps the offset to the content, recycles
 * every child and adds back only the items that show. Removed views go into a pool and return to
 * adapter.getView as convertView. While a fling runs each layout posts the next, and edge glows
 * drawn over the children react to drags past either end.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its items out side by side and scrolls horizontally, such as the strip of
 * chosen contacts. Touches reach a GestureDetector through ListTouchListener and are handled by
 * ListGestureListener; adapter changes arrive through ListDataSetObserver; a fling runs on a
 * Scroller, one layout pass per frame.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Package-visible so the helper listeners can read it.
     */
    ListAdapter adapter;
    /** Adapter position of the leftmost child. */
    int firstVisiblePosition;
    /**
     * Scroll offset the next layout applies; drags and flings write it and onLayout clamps it to
     * 0..maxScrollX.
     */
    int nextScrollX;
    /**
     * Set by handleDown when a down stopped a fling, so that touch does not press an item.
     */
    boolean touchBlocked;
    View.OnClickListener clickListener;
    final GestureDetector gestureDetector;

    /**
     * Offset used by the last layout pass.
     */
    private int currentScrollX;
    /**
     * 0 makes every layout measure all items to find the total width.
     */
    private int contentWidth;
    /**
     * How far the row can scroll: total width minus view width, never below 0.
     */
    private int maxScrollX;
    /**
     * Set through markDataChanged; the next layout drops all children before rebuilding.
     */
    private boolean dataChanged;
    /**
     * Child shown pressed since the last down; cleared on up, cancel or the next down.
     */
    private View pressedChild;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private final Scroller flingTracker;
    private final EdgeEffect leftEdge;
    private final EdgeEffect rightEdge;
    private final DataSetObserver dataObserver = new ListDataSetObserver(this);
    /**
     * Views removed from the row, handed back one at a time from the head as convertView.
     */
    private final LinkedList<View> recycled = new LinkedList<View>();
    /**
     * Reused by each hit test instead of allocating a Rect.
     */
    private final Rect hitRect = new Rect();

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingTracker = new Scroller(context);
        leftEdge = new EdgeEffect(context);
        rightEdge = new EdgeEffect(context);
        gestureDetector = new GestureDetector(context, new ListGestureListener(this, (byte) 0));
        // Every touch goes through the listener to the gesture detector.
        setOnTouchListener(new ListTouchListener(this));
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The observer moves from the old adapter to the new one, so changes of the old one no
        // longer reach this view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts scrolled to its first item, with the old children in the pool.
        resetList();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * No selection is kept: getSelectedView returns null and this does nothing.
     */
    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Kept for the gesture handling rather than passed to View, so the view's own click
        // handling is not used.
        clickListener = listener;
    }

    /** Width of all items together, given by the owner when it knows it; 0 measures the items. */
    public void setContentWidth(int width) {
        contentWidth = width;
        requestLayout();
    }

    void resetList() {
        // Children go to the pool and both offsets return to the start.
        recycleChildren();
        firstVisiblePosition = 0;
        currentScrollX = 0;
        nextScrollX = 0;
    }

    void clearPressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
        refreshDrawableState();
    }

    /** A touch stops a fling; the touch that stopped it clicks nothing. */
    boolean handleDown(MotionEvent event) {
        // Read before forceFinished, which would make isFinished true.
        touchBlocked = !flingTracker.isFinished();
        flingTracker.forceFinished(true);
        setScrollState(this, ScrollState.SCROLL_STATE_IDLE);
        clearPressedChild();
        if (!touchBlocked) {
            // Hit test in this view's coordinates, which match the children's hit rects.
            int index = childIndexAt(this, (int) event.getX(), (int) event.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean handleFling(float velocityX) {
        // Velocity is negated since a finger moving right scrolls back toward 0; the fling stays
        // within 0..maxScrollX, and the layout request starts the per-frame loop.
        flingTracker.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
        setScrollState(this, ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    static void markDataChanged(HorizontalListView view) {
        view.dataChanged = true;
    }

    static void stopScrolling(HorizontalListView view) {
        // Stops a fling at its current position and returns to idle.
        view.flingTracker.forceFinished(true);
        setScrollState(view, ScrollState.SCROLL_STATE_IDLE);
    }

    /** While a finger drags the list, the parent must not take the gesture over. */
    static void holdParent(HorizontalListView view, boolean hold) {
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(hold);
        }
    }

    static void setScrollState(HorizontalListView view, ScrollState state) {
        view.scrollState = state;
    }

    /** Dragging past either end pulls that end's edge glow. */
    static void pullEdge(HorizontalListView view, int deltaX) {
        // Pull is the drag distance as a fraction of the width: width 400 and a 40-pixel drag past
        // the start pull the left glow by 0.1.
        int width = view.getWidth();
        if (view.nextScrollX < 0) {
            view.leftEdge.onPull((float) -deltaX / width);
        } else if (view.nextScrollX > view.maxScrollX) {
            view.rightEdge.onPull((float) deltaX / width);
        }
        view.invalidate();
    }

    /** Index of the child under the point, or -1. */
    static int childIndexAt(HorizontalListView view, int x, int y) {
        // Returns the first child containing the point; children in this row do not overlap.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).getHitRect(view.hitRect);
            if (view.hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no exact height, the first item's measured height becomes the view's height, and
        // the view goes back to the pool for reuse.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
                && adapter.getCount() > 0) {
            View item = measureItem(0);
            setMeasuredDimension(getMeasuredWidth(), item.getMeasuredHeight());
            recycled.add(item);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            recycleChildren();
        }
        // Advances a running fling; its position becomes the scroll offset for this pass.
        if (flingTracker.computeScrollOffset()) {
            nextScrollX = flingTracker.getCurrX();
        }
        int width = right - left;
        int total = 0;
        if (contentWidth > 0) {
            total = contentWidth;
        } else {
            // Each item is measured and returned to the pool, so every pass costs one getView per
            // item.
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = measureItem(i);
                total += item.getMeasuredWidth();
                recycled.add(item);
            }
        }
        // Total 1200 in a 400-pixel view allows scrolling to 800; a total of 300 allows none.
        maxScrollX = Math.max(0, total - width);
        if (nextScrollX < 0 || nextScrollX > maxScrollX) {
            // An offset past either end is pulled back and any fling stops there.
            nextScrollX = Math.max(0, Math.min(nextScrollX, maxScrollX));
            flingTracker.forceFinished(true);
        }
        currentScrollX = nextScrollX;
        // Every child returns to the pool and the visible ones are rebuilt below.
        recycleChildren();
        // lay the items from the start, keeping those that show between currentScrollX and the width
        int x = -currentScrollX;
        firstVisiblePosition = -1;
        // Stops once the next item would start at or past the right edge; with 100-pixel items,
        // scroll 250 and width 400, items 0 and 1 end left of 0 and go back to the pool, and items
        // 2 to 6 are added, item 2 first at -50.
        for (int i = 0; i < adapter.getCount() && x < width; i++) {
            View item = measureItem(i);
            int itemRight = x + item.getMeasuredWidth();
            if (itemRight > 0) {
                if (firstVisiblePosition < 0) {
                    firstVisiblePosition = i;
                }
                // Adding inside layout with no layout request keeps this pass from scheduling
                // another.
                addViewInLayout(item, -1, item.getLayoutParams(), true);
                item.layout(x, 0, itemRight, item.getMeasuredHeight());
            } else {
                recycled.add(item);
            }
            x = itemRight;
        }
        // -1 remains when nothing shows, and is reported as 0.
        firstVisiblePosition = Math.max(firstVisiblePosition, 0);
        // A running fling posts the next pass; once it has ended, a fling state drops back to
        // idle.
        if (!flingTracker.isFinished()) {
            post(new LayoutRequestRunnable(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(this, ScrollState.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean more = false;
        if (!leftEdge.isFinished()) {
            // Rotating 270 degrees and shifting by the height lays the glow along the left side;
            // the right glow uses 90 degrees and the width.
            int save = canvas.save();
            canvas.rotate(270);
            canvas.translate(-getHeight(), 0);
            leftEdge.setSize(getHeight(), getWidth());
            more = leftEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!rightEdge.isFinished()) {
            int save = canvas.save();
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
            rightEdge.setSize(getHeight(), getWidth());
            more |= rightEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        // Asks for another frame while either glow is still animating.
        if (more) {
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // Runs after the listener has seen the event: releases the parent, clears the press,
        // releases both glows and ends a touch scroll.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            holdParent(this, false);
            clearPressedChild();
            leftEdge.onRelease();
            rightEdge.onRelease();
            if (scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
                setScrollState(this, ScrollState.SCROLL_STATE_IDLE);
            }
        }
        return handled;
    }

    private View measureItem(int position) {
        // Takes the pool's head as convertView, or null when empty; items without params default
        // to content width and full height.
        View item = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = item.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            item.setLayoutParams(params);
        }
        int height = getMeasuredHeight();
        // Width is unconstrained so each item takes its natural width; height is exact for a fixed
        // value, at most this view's height once known, else unconstrained.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return item;
    }

    private void recycleChildren() {
        // Each child enters the pool before all are removed without a layout request.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
    }
}
