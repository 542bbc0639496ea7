/*
 * Supplies the pages of the beginner guide pager: earlier pages are BeginnerGuideFragment
 * instances built from paired background and guide drawables, and the last page is a
 * BeginnerGuideFragment2.
 */
package com.baidu.didaalarm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.fragment.BeginnerGuideFragment;
import com.baidu.didaalarm.fragment.BeginnerGuideFragment2;

//新手导航适配器
public class BeginnerGuideAdapter extends FragmentPagerAdapter {
	protected static final int[] backgroundImages =
            {
            R.drawable.bg_guide_01, R.drawable.bg_guide_02,
            R.drawable.bg_guide_03 };
    /**
     * Its length sets the page count, three pages here; backgroundImages needs at least as many
     * entries.
     */
    protected static final int[] guideImages =
            { R.drawable.dida_guide_01, R.drawable.dida_guide_02,
            R.drawable.dida_guide_02 };

    public BeginnerGuideAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // With three entries, positions 0 and 1 get image pairs and position 2 gets
        // BeginnerGuideFragment2, so the third entry of each array is never read here.
        if (position == guideImages.length - 1)
        {
            return BeginnerGuideFragment2.newInstance();
        } else {
            return BeginnerGuideFragment.newInstance(backgroundImages[position],
                    guideImages[position]);
        }

    }

    @Override
    public int getCount()
    {
        return guideImages.length;
    }

}
