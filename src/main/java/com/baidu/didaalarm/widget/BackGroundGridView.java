package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

/**
 * Grid of background images. When a long-click listener is set, a long press on an item shows
 * popupWindow, if there is one, above the finger before the listener runs.
 */
public class BackGroundGridView extends GridView {
    PopupWindow popupWindow;
    AdapterView.OnItemLongClickListener itemLongClickListener;

    public BackGroundGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the finger's position goes with the long press, which places the popup
        if (ev.getAction() == MotionEvent.ACTION_DOWN && itemLongClickListener != null) {
            super.setOnItemLongClickListener(new PopupItemLongClickListener(this, MotionEvent.obtain(ev)));
        }
        return super.onInterceptTouchEvent(ev);
    }
}
