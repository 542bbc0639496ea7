/*
 * Feeds a grid of background images from a TypedArray of drawables, inflating one cell per entry
 * and reusing cells through a BackgroundViewHolder stored in the view tag. The grid is empty until
 * setBackgrounds is called. In each cell, the last entry gets a "new" mark while a stored
 * preference flag stays true. The entry whose index matches the stored background index gets a
 * selection mark.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.baidu.didaalarm.R;
import com.baidu.rp.lib.util.PreferenceUtil;

public final class BackgroundAdapter extends BaseAdapter {

    private Context context;
	private LayoutInflater inflater;
	/**
	 * Drawable resources in display order; null until setBackgrounds runs, which getCount reports
	 * as zero cells.
	 */
	private TypedArray backgrounds;
	private DisplayImageOptions imageOptions;

	public BackgroundAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
	}

	public void setBackgrounds(TypedArray backgrounds) {
		this.backgrounds = backgrounds;
		// Redraws the grid so the new array takes effect at once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return backgrounds == null ? 0 : backgrounds.length();
	}

	@Override
	public Object getItem(int position) {
		return backgrounds.getIndex(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackgroundViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bg_gridview, null);
			holder = new BackgroundViewHolder(this, (byte) 0);

			holder.image = (ImageView) convertView.findViewById(
					R.id.item_girdview);
			holder.selectMark = (ImageView) convertView.findViewById(
					R.id.item_select);
			holder.newMark = (ImageView) convertView.findViewById(
					R.id.new_background);

			convertView.setTag(holder);
		} else {
			holder = (BackgroundViewHolder) convertView.getTag();
		}
        // Both marks are hidden first because a recycled cell may still show the marks of the
        // position it last held.
        holder.selectMark.setVisibility(View.GONE);
        holder.newMark.setVisibility(View.GONE);

        Drawable drawable = backgrounds.getDrawable(position);
        holder.image.setImageDrawable(drawable);
        // The new mark goes only on the last cell, for example position 5 of 6 backgrounds, and
        // only while the stored flag is unset or true.
        if (PreferenceUtil.getBoolean("new_background_image", true)) {
            if (position == getCount() -1) {
                holder.newMark.setVisibility(View.VISIBLE);
            }
        }

        // A stored index of -1 means nothing is chosen, so no cell is marked; otherwise only the
        // cell at that index is.
        if (PreferenceUtil.getInt("back_ground_2", -1) != -1
                && PreferenceUtil.getInt("back_ground_2", -1) == position) {
            holder.selectMark.setVisibility(View.VISIBLE);
        }
        return convertView;
	}
}
