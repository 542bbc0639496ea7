package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that knows whether it is scrolled to its top (CustomLinearLayout asks).
 */
public class CustomListView extends ListView {
    boolean atTop = true;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new ListScrollListener(this, (byte) 0));
    }
}
