/*
 * Delivers a bitmap built off the UI thread to an ImageView on the thread whose looper the handler
 * was created on, then tells the optional listener.
 */
package com.baidu.didaalarm.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {
    private final ImageView imageView;
    final ImageLoader loader;
    private final ImageLoadListener listener;

    ImageHandler(ImageLoader imageLoader, ImageView imageView, ImageLoadListener listener) {
        loader = imageLoader;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only message code 1, as sent by ThumbnailTask, is acted on; other codes are dropped.
        if (msg.what == 1) {
            Bitmap bitmap = (Bitmap) msg.obj;
            imageView.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onImageLoaded(imageView, bitmap);
            }
        }
    }

}
