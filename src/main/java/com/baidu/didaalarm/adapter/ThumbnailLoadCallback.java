/*
 * Sets a loaded bitmap on its image view, then shows the row's duration container and check box. A
 * recycled cell may have had these hidden while it served as the record-entry cell at position 0.
 */
package com.baidu.didaalarm.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.didaalarm.utils.ImageLoadListener;

final class ThumbnailLoadCallback implements ImageLoadListener {
    final VideoBrowserAdapter adapter;
    private final VideoViewHolder holder;

    ThumbnailLoadCallback(VideoBrowserAdapter adapter, VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        ((View) holder.duration.getParent()).setVisibility(View.VISIBLE);
        holder.checkBox.setVisibility(View.VISIBLE);
    }
}
