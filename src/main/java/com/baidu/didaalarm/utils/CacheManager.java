/*
 * Keeps an in-memory map and a FileStorage directory for cached items; removeCache drops an entry
 * from both by the same key.
 */
package com.baidu.didaalarm.utils;

import android.content.ContentResolver;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class CacheManager {
    private FileStorage fileStorage;
    private ContentResolver contentResolver;
    private Map cache = null;
    private ExecutorService executor = null;

    public CacheManager(Context context) {
        this.cache = new HashMap();
        this.fileStorage = new FileStorage(context);
        this.contentResolver = context.getContentResolver();
    }

    public final void removeCache(String imageUrl) {
        this.cache.remove(imageUrl);
        // The key is used verbatim as a file name, so "a.png" deletes the file a.png inside the
        // storage directory.
        FileStorage.deleteFile(this.fileStorage.getDirectory() + "/" + imageUrl);
    }
}
