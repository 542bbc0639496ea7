package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The content of the sliding panel. It decides at the start of each touch whether a vertical drag
 * may move the panel: always while the panel is not expanded, and once it is expanded only when
 * the list is back at its top (so that dragging down closes it, and otherwise the list scrolls).
 */
public class CustomLinearLayout extends LinearLayout {
    private SlidingUpPanelLayout panel;
    private CustomListView listView;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachViews(SlidingUpPanelLayout panel, CustomListView listView) {
        this.panel = panel;
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (panel != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            panel.captureDisabled = panel.isExpanded() && !listView.atTop;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
