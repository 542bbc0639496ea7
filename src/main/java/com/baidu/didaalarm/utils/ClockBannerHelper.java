/*
 * Maps a clock id to a banner resource from the clockBanner typed array, which is loaded once on
 * the first getInstance call.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.didaalarm.R;

public final class ClockBannerHelper {
    private static ClockBannerHelper instance = null;
    private static TypedArray bannerArray;

    public static ClockBannerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClockBannerHelper();
            // getBannerResId reads this static array, so getInstance must run first.
            bannerArray = context.getResources().obtainTypedArray(R.array.clockBanner);
        }
        return instance;
    }

    public static int getBannerResId(long id) {
        int result = bannerArray.getResourceId(0, 0);
        // Ids below 6 map to index id - 1 (id 3 gives index 2); all others get the first entry.
        if (id < 6) {
            result = bannerArray.getResourceId((int) id - 1, 0);
        }
        return result;
    }
}
