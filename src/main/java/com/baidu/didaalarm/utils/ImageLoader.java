/*
 * Shows a thumbnail for a video path in an ImageView. It tries a soft-referenced memory map first,
 * then a JPEG file on disk, and otherwise queues a ThumbnailTask on a six-thread pool. That task
 * fills both caches and posts the bitmap back through an ImageHandler.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private ExecutorService executor = null;
    FileStorage diskCache;
    Map cache = null;
    private String extension = ".jpg";

    public ImageLoader(Context context) {
        executor = Executors.newFixedThreadPool(6);
        cache = new HashMap();
        diskCache = new FileStorage(context);
    }

    public final void display(ImageView imageView, String url, ImageLoadListener listener) {
        ImageHandler handler = new ImageHandler(this, imageView, listener);
        int slash = url.lastIndexOf("/");
        int dot = url.lastIndexOf(".");
        // The key is the last path segment without its extension plus .jpg, keeping the leading
        // slash: /x/clip.mp4 gives /clip.jpg.
        String key = url.substring(slash, dot > slash ? dot : url.length())
                + extension;
        String path = diskCache.getDirectory() + "/" + key;
        // A cleared soft reference falls through to the disk and background paths.
        if (cache.containsKey(key)) {
            SoftReference reference = (SoftReference) cache
                    .get(key);
            Bitmap bitmap = (Bitmap) reference.get();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onImageLoaded(imageView, bitmap);
                }
                return;
            }
        }
        if (diskCache.exists(key)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The memory entry is written even when decoding fails; a null bitmap then goes on to
            // regenerate the thumbnail.
            cache.put(key, new SoftReference(bitmap));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onImageLoaded(imageView, bitmap);
                }
                return;
            }
        }
        executor.execute(new ThumbnailTask(this, url, key, path, handler));
    }

}
