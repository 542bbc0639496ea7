// Replacement for the maker's rp library view helper.
package com.baidu.rp.lib.util;

import android.view.View;

public class ViewUtil {
    /** The laid-out height, or the measured one before layout. */
    public static int getHeight(View view) {
        int height = view.getHeight();
        return height > 0 ? height : view.getMeasuredHeight();
    }
}
