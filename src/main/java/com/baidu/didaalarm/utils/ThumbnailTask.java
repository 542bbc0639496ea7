/*
 * Runs on the ImageLoader's pool to build a mini video thumbnail for one path. It stores the
 * result in the loader's memory map and on disk under the given key and path, then posts it to the
 * handler as message 1.
 */
package com.baidu.didaalarm.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

final class ThumbnailTask implements Runnable {

    private final String cacheKey;
    private final String cachePath;
    private final Handler handler;
    final ImageLoader loader;
    private final String videoPath;

    ThumbnailTask(ImageLoader imageLoader, String video, String key, String cache, Handler handler) {
        this.loader = imageLoader;
        videoPath = video;
        cacheKey = key;
        cachePath = cache;
        this.handler = handler;
    }

    @SuppressLint("NewApi")
    @Override
    public final void run() {
        Bitmap bitmap = null;
        // A thrown exception is treated like a null result, so a failed thumbnail posts nothing
        // and the ImageView keeps its current image.
        try {
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
        }
        if (bitmap != null) {
            loader.cache.put(cacheKey, new SoftReference(bitmap));
            FileStorage.saveBitmap(cachePath, bitmap);
            Message message = new Message();
            message.what = 1;
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

}
