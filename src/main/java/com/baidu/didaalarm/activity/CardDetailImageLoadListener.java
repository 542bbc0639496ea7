/*
 * Image loading listener for the card detail screen. Once a bitmap has loaded, it wraps the bitmap
 * in a drawable and sets it as the top layout's background. Start, cancel and failure events are
 * ignored, so on those the earlier background stays.
 */
package com.baidu.didaalarm.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CardDetailImageLoadListener implements ImageLoadingListener {
    final CardDetailActivity activity;

    CardDetailImageLoadListener(CardDetailActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onLoadingCancelled(String paramString, View paramView) {
    }

    @Override
    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
        BitmapDrawable localBitmapDrawable = new BitmapDrawable(paramBitmap);
        // Each completed load replaces whatever background the top layout had before.
        activity.topLayout.setBackgroundDrawable(localBitmapDrawable);
    }

    @Override
    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
    }

    @Override
    public void onLoadingStarted(String paramString, View paramView) {
    }

}
