/*
 * Holds a fixed table of nine resource ids, several of them repeated.
 */
package com.baidu.didaalarm.utils;

public final class ClockBannerIds {
    public static final int[] bannerIds = new int[]{2131099873, 2131099873, 2131099873, 2131099884, 2131099873, 2131099873, 2131099801, 2131099884, 2131099885};
}
