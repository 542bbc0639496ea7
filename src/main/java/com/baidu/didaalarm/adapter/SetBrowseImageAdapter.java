/*
 * Shows a list of image views in a JazzyViewPager, and a tap on any image is handled by a
 * ToggleClickListener tied to the hosting SetBrowseImageActivity.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.didaalarm.activity.SetBrowseImageActivity;
import com.baidu.didaalarm.widget.JazzyViewPager;

import java.util.List;

public class SetBrowseImageAdapter extends PagerAdapter {
	boolean initialized = false;
	private List images;
	private Context context;

	public SetBrowseImageAdapter(List images, Context context) {
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) images.get(position
				% images.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Any exception from addView, such as the one thrown when the view already has a parent,
		// is ignored and the view is still returned.
		try {
			container.addView(
					(View) images.get(position % images.size()), 0);
		} catch (Exception e) {
		}

		// position modulo the list size picks the view; since getCount equals the list size,
		// position 2 of 3 gives index 2.
		View view = (View) images.get(position % images.size());
		// context must be a SetBrowseImageActivity and the container a JazzyViewPager, otherwise
		// these casts throw ClassCastException.
		SetBrowseImageActivity sbia = (SetBrowseImageActivity) context;
		view.setOnClickListener(new ToggleClickListener(this, sbia));

		((JazzyViewPager) container).setObjectForPosition(view, position);

		return view;
	}

}
