/*
 * Pages through reminder clocks, one NewRemindFragment per Clock, and keeps the custom
 * NewReminderViewPager informed. Each instantiated page is registered with the pager under its
 * position. Each data change then schedules the pager's touch simulation.
 */
package com.baidu.didaalarm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.fragment.NewRemindFragment;
import com.baidu.didaalarm.widget.swipeviewpager.NewReminderViewPager;

import java.util.ArrayList;

public class NewReminderFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private NewReminderViewPager viewPager;
	private ArrayList clocks;

	public NewReminderFragmentStatePagerAdapter(FragmentManager fm,
			NewReminderViewPager viewPager, ArrayList clocks) {
		super(fm);
		this.viewPager = viewPager;
		this.clocks=clocks;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
		// so all pages are rebuilt from the current clocks list.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position,object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Registered after the superclass has created or restored the fragment, so the pager gets
		// the same object that this method returns.
		Object item = super.instantiateItem(container, position);
		viewPager.putPageObject(item, position);
		return item;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's root view.
        if(object == null) return false;
		Fragment f = (Fragment)object;
		return f.getView() == view;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built for every request, reading the Clock at that position.
		return new NewRemindFragment((Clock) clocks.get(position));
	}

	@Override
	public int getCount() {
		return clocks.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public void notifyDataSetChanged() {
		// The pager's touch simulation is scheduled only after the superclass has handled the data
		// change.
		super.notifyDataSetChanged();
		viewPager.scheduleTouchSimulation();
	}
}
