/*
 * Rounds the corners of each card logo once Universal Image Loader has finished loading it, then
 * sets the result on the target view. The cancel, failure and start callbacks do nothing, so a
 * failed load leaves the view as it was.
 */
package com.baidu.didaalarm.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.baidu.rp.lib.util.BitmapUtil;

final class CardImageLoadListener implements ImageLoadingListener {

    final DiscoveryCardAdapter adapter;

    CardImageLoadListener(DiscoveryCardAdapter discoveryCardAdapter) {
        adapter = discoveryCardAdapter;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view is the ImageView that DiscoveryCardAdapter passed to displayImage, so the cast
        // holds. The corner radius is 10.
        loadedImage = BitmapUtil.toRoundCorner(loadedImage, 10);
        ((ImageView) view).setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }
}
