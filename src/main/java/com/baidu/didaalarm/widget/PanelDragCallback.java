/*
 * Lets a SlidingUpPanelLayout's slideable view be dragged vertically and then settle. Only that
 * view is captured, and only while capture is not disabled. When the view is released, the fling
 * direction or the current slideOffset picks a target offset, which access$2000 turns into a top
 * for the drag helper to settle at. Once dragging stops, the final top is turned back into
 * slideOffset, slideState and a panel callback.
 */
package com.baidu.didaalarm.widget;

import android.view.View;

import com.baidu.didaalarm.utils.DragCallback;

final class PanelDragCallback extends DragCallback {
    final SlidingUpPanelLayout panel;

    private PanelDragCallback(SlidingUpPanelLayout layout) {
        panel = layout;
    }

    PanelDragCallback(SlidingUpPanelLayout layout, byte unused) {
        this(layout);
    }

    @Override
    public final boolean tryCaptureView(View view) {
        return !panel.captureDisabled && view == panel.slideableView;
    }

    @Override
    public final void onDragStateChanged() {
        // This runs only when getViewDragState() returns 0. Offset 1.0 counts as expanded, 0.0 as
        // collapsed, below 0 as hidden, and any other value as anchored.
        if (this.panel.dragHelper.getViewDragState() == 0) {
            this.panel.slideOffset = SlidingUpPanelLayout.access$2100(this.panel, this.panel.slideableView.getTop());
            if (this.panel.slideOffset == 1.0F) {
                // Expanded, collapsed and anchored dispatch only when the state changes, so
                // repeated idle events do not repeat their callbacks. Hidden dispatches every
                // time.
                if (this.panel.slideState != PanelState.EXPANDED) {
                    this.panel.onPanelOpened();
                    this.panel.slideState = PanelState.EXPANDED;
                    SlidingUpPanelLayout slideuppanellayout = this.panel;
                    View view = this.panel.slideableView;
                    slideuppanellayout.dispatchOnPanelExpanded();
                }
            }
            else if (this.panel.slideOffset == 0.0F) {
                if (this.panel.slideState != PanelState.COLLAPSED) {
                    this.panel.slideState = PanelState.COLLAPSED;
                    SlidingUpPanelLayout slideuppanellayout1 = this.panel;
                    View view1 = this.panel.slideableView;
                    slideuppanellayout1.dispatchOnPanelCollapsed();
                }
            } else
            if (this.panel.slideOffset < 0.0F) {
                this.panel.slideState = PanelState.HIDDEN;
                // 8 is View.GONE, which takes the hidden panel out of layout.
                this.panel.slideableView.setVisibility(8);
                SlidingUpPanelLayout slideuppanellayout2 = this.panel;
                View view2 = this.panel.slideableView;
                slideuppanellayout2.dispatchOnPanelHidden();
            } else
            if (this.panel.slideState != PanelState.ANCHORED) {
                this.panel.onPanelOpened();
                this.panel.slideState = PanelState.ANCHORED;
                SlidingUpPanelLayout slideuppanellayout3 = this.panel;
                View view3 = this.panel.slideableView;
                slideuppanellayout3.dispatchOnPanelAnchored();
            }
        }
    }

    @Override
    public final void onViewCaptured() {
        panel.onPanelCaptured();
    }

    @Override
    public final void onViewPositionChanged(int i) {
        SlidingUpPanelLayout.access$2200(panel, i);
        panel.invalidate();
    }

    @Override
    public final void onViewReleased(View view, float vel) {
        // Flipping the sign for sliding-up panels makes a positive velocity always mean a move
        // toward offset 1.0.
        if (panel.isSlidingUp) {
            vel = -vel;
        }
        int top;
        if (vel > 0.0F) {
            top = SlidingUpPanelLayout.access$2000(panel, 1.0F);
        } else
        if (vel < 0.0F) {
            top = SlidingUpPanelLayout.access$2000(panel, 0.0F);
        } else
        if (panel.anchorPoint != 1.0F && panel.slideOffset >= (panel.anchorPoint + 1.0F) / 2.0F) {
            top = SlidingUpPanelLayout.access$2000(panel, 1.0F);
        } else
        if (panel.anchorPoint == 1.0F && panel.slideOffset >= 0.5F) {
            top = SlidingUpPanelLayout.access$2000(panel, 1.0F);
        } else
        if (panel.anchorPoint != 1.0F && panel.slideOffset >= panel.anchorPoint) {
            top = SlidingUpPanelLayout.access$2000(panel, panel.anchorPoint);
        } else
        if (panel.anchorPoint != 1.0F && panel.slideOffset >= panel.anchorPoint / 2.0F) {
            top = SlidingUpPanelLayout.access$2000(panel, panel.anchorPoint);
        } else {
            top = SlidingUpPanelLayout.access$2000(panel, 0.0F);
        }
        // The left edge is kept, so only the vertical position settles.
        panel.dragHelper.settleCapturedViewAt(view.getLeft(), top);
        panel.invalidate();
    }

    @Override
    public final int getViewVerticalDragRange() {
        return panel.slideRange;
    }

    @Override
    public final int clampViewPositionVertical(int top) {
        // Keeps the top between the tops for offsets 0 and 1, and the direction sets the min/max
        // order. For example, sliding up with expandedTop 100 and collapsedTop 800, a top of 50
        // becomes 100 and a top of 900 becomes 800.
        int collapsedTop = SlidingUpPanelLayout.access$2000(panel, 0.0F);
        int expandedTop = SlidingUpPanelLayout.access$2000(panel, 1.0F);
        if (panel.isSlidingUp) {
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
        return Math.min(Math.max(top, collapsedTop), expandedTop);
    }
}
