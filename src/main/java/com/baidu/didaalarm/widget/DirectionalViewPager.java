/*
 * Shows the pages of a PagerAdapter end to end along one axis, picked by android:orientation, and
 * scrolls between them by touch. setAdapter stores the adapter, registers a data-set observer and
 * applies any state restored before it arrived; finishSetup or refreshPages then builds a window
 * of pages around curItem and gives each an offset in page units. onLayout places each page at
 * offset times pageSize, and its children are drawn in the order getChildDrawingOrder gives. A
 * drag moves the scroll directly; on release settleTo picks a page and starts the Scroller, and
 * computeScroll drives each frame until it posts endScrollRunnable.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.baidu.didaalarm.StyleableIds;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Pager of full-size pages from a PagerAdapter that scroll horizontally or vertically
 * (android:orientation). The pages next to the current one are kept; a drag or a fling moves one
 * page. Children that implement PagerMarker stay pinned while the pages scroll.
 */
public class DirectionalViewPager extends ViewGroup {
    /**
     * Values of the android:orientation attribute; HORIZONTAL is the default when the attribute is
     * absent.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * IDLE at rest, DRAGGING while a finger moves the pages, SETTLING while the Scroller animates
     * toward a page.
     */
    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Cap in milliseconds on a settle animation; settleTo also uses it to scale the duration by
     * distance.
     */
    private static final int MAX_SETTLE_DURATION = 600;

    /**
     * Instantiated pages; each entry holds the adapter object, its adapter position (order), its
     * offset in page units and its weight.
     */
    private final ArrayList<SortableItem> items = new ArrayList<SortableItem>();
    /**
     * Children in drawing order, rebuilt lazily by getChildDrawingOrder; clearing it (onLayout,
     * addView) forces a rebuild.
     */
    private final ArrayList<View> drawingOrder = new ArrayList<View>();
    /**
     * Posted by computeScroll once a settle animation has run out.
     */
    private final Runnable endScrollRunnable = new PagerScrollRunnable(this);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Chooses which scroll coordinate, touch coordinate and page dimension every helper below
     * uses.
     */
    private int orientation;

    private PagerAdapter adapter;
    private DataSetObserver observer;
    /**
     * Adapter position of the page the pager rests on or is settling toward; settleTo sets it
     * before the animation starts.
     */
    private int curItem;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * State handed to onRestoreInstanceState before any adapter was set; setAdapter applies it
     * once and clears it.
     */
    private SavedState restoredState;

    /**
     * True while the pages follow the finger; a down that lands on a running animation also sets
     * it.
     */
    private boolean dragging;
    /**
     * Coordinates at the down event along and across the page axis, used to decide whether a move
     * is a drag.
     */
    private float initialMotion;
    private float initialCross;
    /**
     * Along-axis coordinate of the previous drag step; each move scrolls by the change since it.
     */
    private float lastMotion;
    private VelocityTracker velocityTracker;

    public DirectionalViewPager(Context context) {
        this(context, null);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DirectionalViewPager);
        orientation = a.getInt(StyleableIds.DirectionalViewPager_android_orientation, HORIZONTAL);
        a.recycle();
        // Settle animations run on this Scroller, driven frame by frame from computeScroll.
        scroller = new Scroller(context, new QuinticEaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Makes the framework call getChildDrawingOrder, so children draw in the sorted order
        // rather than in insertion order.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Called on a new pager before setAdapter: it has no pages to take down and is at the first.
     */
    public void prepare() {
    }

    /**
     * Creates no pages; a later finishSetup builds them, so this must come first.
     */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // One observer is created lazily and reused for every adapter set afterwards.
            if (observer == null) {
                observer = new PagerDataSetObserver(this, (byte) 0);
            }
            observe();
            // A restore that arrived while no adapter was set is applied here, so the adapter
            // state and curItem take effect before the pages are built.
            if (restoredState != null) {
                adapter.restoreState(restoredState.adapterState, restoredState.loader);
                curItem = restoredState.position;
                restoredState = null;
            }
        }
    }

    /** Shows the pages of the adapter given to setAdapter. */
    public void finishSetup() {
        refreshPages();
    }

    /** PagerAdapter keeps its observer methods to its own package. */
    private void observe() {
        try {
            // Looked up on PagerAdapter itself, so it is found whatever subclass the adapter is.
            Method m = PagerAdapter.class.getDeclaredMethod("registerDataSetObserver", DataSetObserver.class);
            m.setAccessible(true);
            m.invoke(adapter, observer);
        } catch (Exception e) {
            // the pages then follow no data-set change
        }
    }

    /**
     * Walks the pages from the end so removing by index skips none; pages reported POSITION_NONE
     * are destroyed, moved pages take their new position, and curItem follows the page it pointed
     * at (curItem 3 whose page now reports 5 becomes 5).
     */
    void dataSetChanged() {
        int count = adapter.getCount();
        // The update opened here is closed by the finishUpdate at the end of refreshPages.
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            SortableItem ii = items.get(i);
            int position = adapter.getItemPosition(ii.item);
            if (position == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, ii.order, ii.item);
            } else if (position != PagerAdapter.POSITION_UNCHANGED) {
                if (ii.order == curItem) {
                    curItem = position;
                }
                ii.order = position;
            }
        }
        // Clamps into the new range: with 4 pages left and curItem 6 it becomes 3; with no pages
        // min gives -1 and max brings it back to 0.
        curItem = Math.max(0, Math.min(curItem, count - 1));
        refreshPages();
        // Jumps without animation to where the current page now lies.
        scrollToPage(curItem);
    }

    void setScrollState(int state) {
        scrollState = state;
    }

    /** Keeps the current page and its neighbours, creating and destroying pages as needed. */
    void refreshPages() {
        if (adapter == null) {
            return;
        }
        adapter.startUpdate(this);
        // Window of the current page and one neighbour on each side, clipped to the adapter:
        // curItem 0 of 5 keeps 0..1, curItem 4 keeps 3..4; with no pages last is -1, so every page
        // is destroyed and none created.
        int first = Math.max(0, curItem - 1);
        int last = Math.min(adapter.getCount() - 1, curItem + 1);
        // Backwards so removing by index does not skip the next entry.
        for (int i = items.size() - 1; i >= 0; i--) {
            SortableItem ii = items.get(i);
            if (ii.order < first || ii.order > last) {
                items.remove(i);
                adapter.destroyItem(this, ii.order, ii.item);
            }
        }
        // Creates every position in the window not yet instantiated, each with weight 1.
        for (int position = first; position <= last; position++) {
            if (itemAt(position) == null) {
                SortableItem ii = new SortableItem();
                ii.order = position;
                ii.weight = 1f;
                ii.item = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        // Offsets are handed out in this sorted order, so the comparator's order decides where
        // each page lies.
        Collections.sort(items, new ItemComparator());
        // Offsets start at the window's first position and grow by each weight; with weight-1
        // pages in position order, curItem 2 gives pages 1, 2, 3 offsets 1, 2, 3, so with
        // 480-pixel pages page 2 starts at 960.
        float offset = first;
        for (SortableItem ii : items) {
            ii.offset = offset;
            offset += ii.weight;
            // Only the page at curItem is marked selected and reported to setPrimaryItem.
            ii.selected = ii.order == curItem;
            if (ii.selected) {
                adapter.setPrimaryItem(this, curItem, ii.item);
            }
        }
        adapter.finishUpdate(this);
        // New or moved pages get their pixel positions in the next onLayout.
        requestLayout();
    }

    /**
     * Linear search by adapter position; null when that page is not in the window, which callers
     * treat as offset 0.
     */
    private SortableItem itemAt(int position) {
        for (SortableItem ii : items) {
            if (ii.order == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Matches a child view to its page through isViewFromObject; null for children that are not
     * adapter pages, such as pinned markers.
     */
    private SortableItem infoForChild(View child) {
        for (SortableItem ii : items) {
            if (adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Length of one page along the scroll axis: the view's size minus padding on that axis.
     */
    private int pageSize() {
        return orientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int scrollPosition() {
        return orientation == VERTICAL ? getScrollY() : getScrollX();
    }

    private void scrollToPosition(int position) {
        if (orientation == VERTICAL) {
            scrollTo(getScrollX(), position);
        } else {
            scrollTo(position, getScrollY());
        }
    }

    /**
     * Scrolls instantly to the page's start; a page outside the window scrolls to 0.
     */
    private void scrollToPage(int item) {
        SortableItem ii = itemAt(item);
        scrollToPosition(ii == null ? 0 : (int) (ii.offset * pageSize()));
    }

    /**
     * Animates to a page: with 480-pixel pages a 240-pixel move lasts 100 + 240*600/480 = 400 ms,
     * a full page 700 capped to 600; Math.max(1, ...) avoids dividing by zero before the pager has
     * a size.
     */
    private void settleTo(int item) {
        curItem = item;
        SortableItem ii = itemAt(item);
        int delta = (ii == null ? 0 : (int) (ii.offset * pageSize())) - scrollPosition();
        if (delta == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            // Already in place: nothing to animate, so the page window moves to the new curItem at
            // once.
            refreshPages();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int duration = Math.min(MAX_SETTLE_DURATION,
                100 + Math.abs(delta) * MAX_SETTLE_DURATION / Math.max(1, pageSize()));
        // Only the coordinate along the axis changes; the other stays where it is.
        if (orientation == VERTICAL) {
            scroller.startScroll(getScrollX(), getScrollY(), 0, delta, duration);
        } else {
            scroller.startScroll(getScrollX(), getScrollY(), delta, 0, duration);
        }
        // Triggers a draw, which calls computeScroll and starts the frame loop.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs each frame applies its position and asks for another; once it
        // stops, the end is posted only if a settle was under way, and removeCallbacks keeps at
        // most one pending.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            removeCallbacks(endScrollRunnable);
            post(endScrollRunnable);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolling moves all content by the scroll change; moving pinned children by the same
        // amount keeps them fixed on screen.
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).isPinned) {
                child.offsetLeftAndRight(l - oldl);
                child.offsetTopAndBottom(t - oldt);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Pages fill the padded area exactly; pinned children may be smaller but no
                // larger.
                int mode = ((LayoutParams) child.getLayoutParams()).isPinned ? MeasureSpec.AT_MOST
                        : MeasureSpec.EXACTLY;
                child.measure(MeasureSpec.makeMeasureSpec(width, mode),
                        MeasureSpec.makeMeasureSpec(height, mode));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pinned children go to the padded corner of the visible area (current scroll), pages to
        // their offset times the page size; children matching no page are skipped and keep their
        // old bounds.
        int page = pageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = getPaddingLeft();
            int y = getPaddingTop();
            if (lp.isPinned) {
                x += getScrollX();
                y += getScrollY();
            } else {
                SortableItem ii = infoForChild(child);
                if (ii == null) {
                    continue;
                }
                lp.position = ii.order;
                int offset = (int) (ii.offset * page);
                if (orientation == VERTICAL) {
                    y += offset;
                } else {
                    x += offset;
                }
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        // Child bounds may have changed, so the drawing order is rebuilt on the next draw.
        drawingOrder.clear();
        // At rest, re-aligns to the current page, e.g. after the page size changes from 480 to 800
        // with curItem 2 the scroll becomes 1600.
        if (scroller.isFinished() && !dragging) {
            scrollToPage(curItem);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilds the sorted list only when its size differs from the child count; each call then
        // returns the child index drawn at step i.
        if (drawingOrder.size() != childCount) {
            drawingOrder.clear();
            for (int c = 0; c < childCount; c++) {
                drawingOrder.add(getChildAt(c));
            }
            Collections.sort(drawingOrder, new ChildLayoutOrderComparator());
        }
        return indexOfChild(drawingOrder.get(i));
    }

    /**
     * Coordinate along the page axis.
     */
    private float motion(MotionEvent ev) {
        return orientation == VERTICAL ? ev.getY() : ev.getX();
    }

    /**
     * Coordinate across the page axis.
     */
    private float crossMotion(MotionEvent ev) {
        return orientation == VERTICAL ? ev.getX() : ev.getY();
    }

    /**
     * Tracker is obtained on first use and recycled by endDrag.
     */
    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /** Starts a drag once the finger has moved past the slop, more along the pages than across. */
    private void checkDragStart(MotionEvent ev) {
        // With a slop of 16, a move of 20 along and 5 across starts a drag; 20 along and 30 across
        // does not.
        float distance = Math.abs(motion(ev) - initialMotion);
        if (distance > touchSlop && distance > Math.abs(crossMotion(ev) - initialCross)) {
            dragging = true;
            // Restarting from the current point keeps the first drag step from jumping by the slop
            // distance.
            lastMotion = motion(ev);
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            initialMotion = lastMotion = motion(ev);
            initialCross = crossMotion(ev);
            // a touch on a settling page catches it
            dragging = !scroller.isFinished();
            if (dragging) {
                // Stops the pages where they are, so the finger takes over from the current
                // position.
                scroller.abortAnimation();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                checkDragStart(ev);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            endDrag();
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the touch is not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        track(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // A down stops any running animation where it is.
            scroller.abortAnimation();
            initialMotion = lastMotion = motion(ev);
            initialCross = crossMotion(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                checkDragStart(ev);
            }
            if (dragging) {
                // Finger moving toward smaller coordinates gives a positive delta and scrolls to
                // later pages; the scroll stays within 0..(count-1)*pageSize, e.g. 0..960 for 3
                // pages of 480.
                float delta = lastMotion - motion(ev);
                lastMotion = motion(ev);
                int max = (adapter.getCount() - 1) * pageSize();
                scrollToPosition(Math.max(0, Math.min(max, scrollPosition() + (int) delta)));
            }
            break;
        case MotionEvent.ACTION_UP:
            // A zero page size would divide by zero below, so no settle is started then.
            if (dragging && pageSize() > 0) {
                // Units of 1000 give pixels per second, capped at the system's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                float velocity = orientation == VERTICAL ? velocityTracker.getYVelocity()
                        : velocityTracker.getXVelocity();
                // Nearest page by scroll position, kept within one page of curItem: scroll 700
                // with 480-pixel pages gives round(1.46) = 1; a fast fling instead moves one page,
                // negative velocity forward.
                int target = Math.round((float) scrollPosition() / pageSize());
                target = Math.max(curItem - 1, Math.min(curItem + 1, target));
                if (Math.abs(velocity) > minimumVelocity) {
                    target = velocity < 0 ? curItem + 1 : curItem - 1;
                }
                // Clamped to the adapter's range so a fling past either end settles on the end
                // page.
                settleTo(Math.max(0, Math.min(adapter.getCount() - 1, target)));
            }
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                // A cancelled drag returns to the page it started from.
                settleTo(curItem);
            }
            endDrag();
            break;
        }
        return true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Foreign params are replaced by defaults, so width and height become MATCH_PARENT.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        ((LayoutParams) params).isPinned = child instanceof PagerMarker;
        // A new child changes the count, and clearing forces the drawing order to be rebuilt.
        drawingOrder.clear();
        super.addView(child, index, params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The given params' values are dropped; only the defaults are returned.
        return generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves curItem and the adapter's own state alongside the superclass state.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = curItem;
        if (adapter != null) {
            state.adapterState = adapter.saveState();
        }
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States this class did not write go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With an adapter the state applies now and the pages are rebuilt; otherwise it waits for
        // setAdapter.
        if (adapter != null) {
            adapter.restoreState(saved.adapterState, saved.loader);
            curItem = saved.position;
            refreshPages();
        } else {
            restoredState = saved;
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /** A PagerMarker child: it stays in place while the pages scroll. */
        boolean isPinned;
        /** Adapter position of the page this child shows. */
        int position;

        public LayoutParams() {
            // Pages fill the pager on both axes by default.
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class SavedState extends BaseSavedState {
        /**
         * The Parcel constructor reads fields in the order writeToParcel writes them.
         */
        public static final Parcelable.Creator CREATOR = ParcelableCompat
                .newCreator(new SavedStateCreatorCallbacks());

        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Falls back to this class's loader so readParcelable always has one to resolve the
            // adapter state with.
            this.loader = loader == null ? getClass().getClassLoader() : loader;
            position = in.readInt();
            adapterState = in.readParcelable(this.loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Must stay in the same order as the reads in the Parcel constructor.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
