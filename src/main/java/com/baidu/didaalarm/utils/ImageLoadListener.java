/*
 * Callback told which ImageView received which bitmap once loading finishes.
 */
package com.baidu.didaalarm.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
    void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
