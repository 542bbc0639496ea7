/*
 * Finds a default alarm sound once and lets saved preferences override it. The private constructor
 * runs on the first getInstance call. It queries internal media for sounds flagged as alarms and
 * keeps the first row's title and file path in static fields. getPath and getTitle return the
 * stored preference when it is present, and those fields otherwise.
 */
package com.baidu.didaalarm.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class DefaultRingtone {
    private static DefaultRingtone instance = null;

    private static Context appContext = null;

    private static String sDefaultSelectPath = null;

    private static String sDefaultSelectTitle = null;

    public static DefaultRingtone getInstance() {
        if (instance == null) {
            instance = new DefaultRingtone();
        }
        return instance;
    }

    private DefaultRingtone() {
        // appContext is read here, so init must be called before the first getInstance.
        ContentResolver rs = appContext.getContentResolver();
        String cur[] = {
                "title", "_data"
        };
        List<String> list = new ArrayList<String>();

        // 先到内部存储中去搜索，确定默认闹钟
        Cursor cursor = rs.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cur,
                MediaStore.Audio.Media.IS_ALARM + " != ?", new String[] {"0"}, null);
        // 如果有闹钟在这下面的话，使用这里的闹钟作为默认闹钟
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                sDefaultSelectTitle = cursor.getString(0);
                sDefaultSelectPath = cursor.getString(1);
                LogUtil.log("A21724:the mDefaultSelectPath=" + sDefaultSelectPath);
                LogUtil.log("A21724:the mDefaultSelectTitle=" + sDefaultSelectTitle);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    public static void init(Context ctx) {
        if (appContext == null) {
            // Only the first context is kept; later calls change nothing.
            appContext = ctx;
        }
    }

    public static String getPath() {
        // The static getters never trigger the query, so the fallback stays null until getInstance
        // has run.
        if (PreferenceUtil.getString("ring_path_default") != null) {
            return PreferenceUtil.getString("ring_path_default");
        }
        return sDefaultSelectPath;
    }

    public static String getTitle() {
        if (PreferenceUtil.getString("ring_title_default") != null) {
            return PreferenceUtil.getString("ring_title_default");
        }
        return sDefaultSelectTitle;
    }
}
