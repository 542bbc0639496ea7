/*
 * Positions the panel child by a slide offset and lets DragHelper move it. onMeasure picks the two
 * children and sets slideRange, the distance from the collapsed top to the padded top. access$2000
 * and access$2100 convert between offset and panel top, and onLayout places the panel at the top
 * for slideOffset. access$2200 records each new top as a DRAGGING offset and reports it to the
 * listener. Smooth slides hand a target top to DragHelper, and computeScroll keeps it stepping
 * each frame. Only slideState is saved, and restoring turns it back into an offset.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.didaalarm.StyleableIds;
import com.baidu.didaalarm.utils.DragHelper;

/**
 * Two children: the first is the main view and fills the layout, the second is the panel that
 * rises over it from the bottom. Collapsed, the panel shows panelHeight pixels; expanded, it
 * reaches the top. The slide offset runs from 0 (collapsed) to 1 (expanded).
 */
public class SlidingUpPanelLayout extends ViewGroup {
    /**
     * Converted to pixels with rounding in the constructor. At density 2 this gives 136 px.
     */
    private static final int DEFAULT_PANEL_HEIGHT = 68; // dp
    /**
     * Multiplied by density, so DragHelper receives pixels per second.
     */
    private static final int DEFAULT_FLING_VELOCITY = 400; // dp per second

    private int panelHeight;
    private final int dragViewResId;
    /**
     * On restore, this is the offset used for ANCHORED; it defaults to 1.0 when the attribute is
     * absent.
     */
    float anchorPoint;
    float slideOffset;
    PanelState slideState = PanelState.COLLAPSED;
    /**
     * Pixels between the collapsed and the fully expanded panel top; recomputed on every
     * onMeasure.
     */
    int slideRange;
    /**
     * The panel always rises from the bottom edge here.
     */
    boolean isSlidingUp = true;
    boolean captureDisabled;
    /**
     * Both child references stay null until the first onMeasure, so smoothSlideTo, onPanelOpened
     * and onLayout need a measure pass first.
     */
    View slideableView;
    private View mainView;
    final DragHelper dragHelper;
    private PanelSlideListener panelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(StyleableIds.SlidingUpPanelLayout_panelHeight,
                (int) (DEFAULT_PANEL_HEIGHT * density + 0.5f));
        int flingVelocity = a.getInt(StyleableIds.SlidingUpPanelLayout_flingVelocity,
                DEFAULT_FLING_VELOCITY);
        dragViewResId = a.getResourceId(StyleableIds.SlidingUpPanelLayout_dragView, -1);
        anchorPoint = a.getFloat(StyleableIds.SlidingUpPanelLayout_anchorPoint, 1.0f);
        a.recycle();
        dragHelper = new DragHelper(this, flingVelocity * density, new PanelDragCallback(this, (byte) 0));
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * The height the collapsed panel shows.
     */
    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public boolean isExpanded() {
        return isPanelExpanded();
    }

    boolean isPanelExpanded() {
        return slideState == PanelState.EXPANDED;
    }

    boolean isPanelAnchored() {
        return slideState == PanelState.ANCHORED;
    }

    void collapsePanel() {
        smoothSlideTo(0.0f);
    }

    void expandPanel(float offset) {
        smoothSlideTo(offset);
    }

    private void smoothSlideTo(float offset) {
        onPanelCaptured();
        // The left edge stays where it is, so the slide is vertical only; the target top comes
        // from the offset.
        dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), access$2000(this, offset));
    }

    /**
     * Hides the main view while the panel covers all of it.
     */
    void onPanelOpened() {
        // A panel top at or above the main view's top means the main view is fully covered.
        if (slideableView.getTop() <= mainView.getTop()) {
            mainView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the main view again as soon as the panel starts to move.
     */
    void onPanelCaptured() {
        mainView.setVisibility(VISIBLE);
    }

    void dispatchOnPanelExpanded() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchOnPanelCollapsed() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchOnPanelHidden() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchOnPanelAnchored() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * The panel top for a slide offset.
     */
    static int access$2000(SlidingUpPanelLayout panel, float offset) {
        // Example: measured height 1000, no padding and panelHeight 136 give a collapsed top of
        // 864.
        int collapsedTop = panel.getMeasuredHeight() - panel.getPaddingBottom() - panel.panelHeight;
        // With slideRange 864, offset 0.5 gives 864 - 432 = 432, and offset 1 gives 0.
        return collapsedTop - (int) (offset * panel.slideRange);
    }

    /**
     * The slide offset for a panel top.
     */
    static float access$2100(SlidingUpPanelLayout panel, int top) {
        // slideRange is 0 when the panel height reaches the inner height, so this avoids dividing
        // by zero.
        if (panel.slideRange == 0) {
            return 0.0f;
        }
        // This is the inverse of access$2000. Top 432 gives (864 - 432) / 864 = 0.5.
        return (float) (access$2000(panel, 0.0f) - top) / panel.slideRange;
    }

    /**
     * The panel was dragged or settled to newTop.
     */
    static void access$2200(SlidingUpPanelLayout panel, int newTop) {
        // DRAGGING is set on every call, whatever offset is reached.
        panel.slideState = PanelState.DRAGGING;
        panel.slideOffset = access$2100(panel, newTop);
        if (panel.panelSlideListener != null) {
            panel.panelSlideListener.onPanelSlide(panel.slideOffset);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (dragViewResId != -1) {
            // A click on the drag view goes to PanelClickListener.
            findViewById(dragViewResId).setOnClickListener(new PanelClickListener(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Children are taken by index: child 0 is the main view and child 1 the panel. Any further
        // children are neither measured nor laid out.
        mainView = getChildAt(0);
        slideableView = getChildAt(1);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        mainView.measure(innerWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        // The panel is measured as tall as the whole content area, so at offset 1 it covers the
        // main view completely.
        slideableView.measure(innerWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        // Clamped at 0 so a panelHeight larger than the content cannot give a negative range.
        slideRange = Math.max(0, innerHeight - panelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(),
                getPaddingTop() + mainView.getMeasuredHeight());
        // Using the stored slideOffset keeps the panel where it was dragged across later layout
        // passes.
        int top = access$2000(this, slideOffset);
        slideableView.layout(left, top, left + slideableView.getMeasuredWidth(),
                top + slideableView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Every event is consumed, so the helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling()) {
            // Schedules another frame while the helper is still settling the panel.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.state = slideState;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // DRAGGING and COLLAPSED both fall through to offset 0.
        slideState = ss.state;
        if (slideState == PanelState.EXPANDED) {
            slideOffset = 1.0f;
        } else if (slideState == PanelState.ANCHORED) {
            slideOffset = anchorPoint;
        } else {
            slideOffset = 0.0f;
        }
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        PanelState state;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The state is read after the superclass fields, in the same order writeToParcel
            // writes them.
            state = PanelState.valueOf(in.readString());
        }

        SavedState(Parcel in, byte unused) {
            this(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(state.name());
        }
    }
}
