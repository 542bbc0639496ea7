/*
 * Supplies the two-tab pager of the add-alarm screen. Page count and titles come from a private
 * copy of the title array. getItem builds a new fragment on each call from the owning activity's
 * clock-owner and phone-number arrays: position 0 gets the common card box, and every other
 * position gets the discovery card box.
 */
package com.baidu.didaalarm.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.didaalarm.fragment.CommonCardBoxFragment;
import com.baidu.didaalarm.fragment.DiscoveryCardBoxFragment;

public class AlarmMyselfActivity2$MyPagerAdapter extends FragmentPagerAdapter {

    final AlarmMyselfActivity2 activity;
    private String[] titles;

    public AlarmMyselfActivity2$MyPagerAdapter(AlarmMyselfActivity2 activity, FragmentManager fm, final String[] titles) {
        super(fm);
        this.activity = activity;
        // Copying means later writes to the caller's array cannot change the titles or the page
        // count.
        this.titles = new String[titles.length];
        System.arraycopy(titles, 0, this.titles, 0, titles.length);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment = null;
        if (position == 0) {
            // The activity's fields are read when the page is built, so they must be set before
            // the pager asks for pages; onCreate assigns them before setAdapter.
            fragment = CommonCardBoxFragment.newInstance(activity, activity.clockOwner, activity.ownerPhoneNumbers);
        } else {
            // The discovery tab receives the clock owners and their phone numbers too.
            fragment = DiscoveryCardBoxFragment.newInstance(activity.clockOwner, activity.ownerPhoneNumbers);
        }
        return fragment;
    }
}
