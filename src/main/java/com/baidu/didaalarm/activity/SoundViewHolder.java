/*
 * Caches the name and check-mark views of one sound list row; the adapter stores it as the row's
 * tag so that recycled rows skip view lookups.
 */
package com.baidu.didaalarm.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 声音列表的信息控件类
 *
 */
public final class SoundViewHolder {
    /** 声音名称. */
    public TextView nameView;

    /** 选中状态. */
    public ImageView checkView;
    
    final RingActivity activity;
    public SoundViewHolder(RingActivity pActivity) {
		this.activity = pActivity;
		 
	}

}
