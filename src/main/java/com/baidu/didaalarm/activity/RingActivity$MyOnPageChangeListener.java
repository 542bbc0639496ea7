/*
 * Relays ViewPager page changes to the owning RingActivity so that a swipe moves the bottom focus
 * and recolours the tab titles; scroll callbacks are ignored.
 */
package com.baidu.didaalarm.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 当ViewPager切换页面时，对底部的焦点进行自动选中。
 */
public class RingActivity$MyOnPageChangeListener implements OnPageChangeListener {
    final RingActivity activity;

    public RingActivity$MyOnPageChangeListener(RingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Same path a tab click takes.
        activity.selectTab(position);
    }
}
