/*
 * Keeps files under the app's cache directory, where exists checks a key as a file name in that
 * directory. saveBitmap and deleteFile take full paths instead.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of images under the app's cache directory, one file per key.
 */
final class FileStorage {
    private String directory;

    FileStorage(Context context) {
        directory = context.getCacheDir().getPath();
    }

    final String getDirectory() {
        return directory;
    }

    final boolean exists(String key) {
        return new File(directory, key).exists();
    }

    static void saveBitmap(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Writes JPEG at quality 90, so any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
        }
    }

    static void deleteFile(String path) {
        new File(path).delete();
    }
}
