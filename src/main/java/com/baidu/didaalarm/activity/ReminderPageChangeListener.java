/*
 * Keeps the page counter of the reminder pager in step with swipes: on each page selection it
 * stores the new index in the activity, shakes the counter and shows the position, counted from
 * one, over the total.
 */
package com.baidu.didaalarm.activity;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.didaalarm.R;

/**
 * viewpager滑动监听
 */
final class ReminderPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewReminderActivity activity;
    ReminderPageChangeListener(NewReminderActivity pActivity) {
        this.activity = pActivity;
    }
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    public final void onPageSelected(int arg0) {
        Animation shake = AnimationUtils.loadAnimation(
                this.activity.getApplicationContext(), R.anim.shake);
        this.activity.currentIndex = arg0;
        this.activity.pageIndexText.startAnimation(shake);
        // The index is zero-based, so selecting page 2 of 5 shows "3/5".
        this.activity.pageIndexText.setText(new StringBuilder(String.valueOf(arg0 + 1))
        .append("/").append(this.activity.totalCount).toString());
    }
    public final void onPageScrollStateChanged(int arg0) {
    }
}
