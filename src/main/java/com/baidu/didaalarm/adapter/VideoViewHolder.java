/*
 * Caches the thumbnail, duration text and check box of one video cell, found once when the cell is
 * inflated so they can be reused.
 */
package com.baidu.didaalarm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {
    final VideoBrowserAdapter adapter;
    ImageView thumbnail;
    TextView duration;
    CheckBox checkBox;

    VideoViewHolder(VideoBrowserAdapter adapter) {
        this.adapter = adapter;
    }
}
