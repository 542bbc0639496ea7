/*
 * Converts density-independent pixels to whole pixels using the display metrics of the given
 * Resources.
 */
package com.baidu.didaalarm.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * <strong>简介：</strong>用于界面布局的尺寸转换 <br>
 * <strong>功能：</strong>dp 转 px
 */
public final class DimensionUtils {
    public static int dpToPx(Resources resources, int dp) {
        // The cast truncates: 1 dp at density 1.5 gives 1, not 2.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }
}
