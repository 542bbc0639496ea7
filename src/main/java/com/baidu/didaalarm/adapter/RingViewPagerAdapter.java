/*
 * Pages through a fixed list of ring views, with each view serving as its own page key; no pager
 * state is saved or restored.
 */
package com.baidu.didaalarm.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 
 * @ClassName: RingViewPagerAdapter
 * @Description: 铃声PagerAdapter
 */
public class RingViewPagerAdapter extends PagerAdapter {
	public List views;

	public RingViewPagerAdapter(List views) {
		this.views = views;
	}

	/**
	 * Removes the view stored at the same position, so the list must keep its order while pages
	 * are shown.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Adds the view at child index 0 and returns the view itself, which isViewFromObject matches
	 * by identity; a view that already has a parent makes addView throw IllegalStateException.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position),
				0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
