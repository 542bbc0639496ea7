/*
 * Finishes a category card once ImageLoader has fetched its logo: on completion it makes the
 * holder's label and icon visible and sets the bitmap on the icon. Start, failure and cancellation
 * do nothing. A logo that fails to load therefore leaves the card's icon and name hidden, as
 * CardBoxAdapter set them. The holder is the one captured when the load began.
 */
package com.baidu.didaalarm.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CardImageListener implements ImageLoadingListener {
    private final CardViewHolder holder;
    final CardBoxAdapter adapter;

    CardImageListener(CardBoxAdapter adapter, CardViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        holder.label.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

}
