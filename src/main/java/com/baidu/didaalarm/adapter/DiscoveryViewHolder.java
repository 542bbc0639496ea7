/*
 * Caches the checkbox, date, time, picture, name and download-count views of one discovery card
 * row so DiscoveryCardAdapter can reuse them through the view tag.
 */
package com.baidu.didaalarm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class DiscoveryViewHolder {
    public CheckBox actionCheckBox;
    public TextView dateText, timeText;

    public ImageView picture;
    public TextView name, downloads;
    final DiscoveryCardAdapter adapter;

    public DiscoveryViewHolder(DiscoveryCardAdapter discoveryCardAdapter) {
        adapter = discoveryCardAdapter;
    }
}
