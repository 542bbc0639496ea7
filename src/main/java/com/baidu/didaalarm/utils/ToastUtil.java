/*
 * Shows short messages through one reused Toast and hides them itself after 1500 ms. Each show
 * schedules a ToastHideTask on a shared Timer. The task posts to hideHandler, whose ToastHandler
 * cancels the toast and clears showing, which lets the same text show again.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.didaalarm.R;

import java.util.Timer;
import java.util.TimerTask;

public final class ToastUtil {
    static Toast toast;
    static boolean showing;
    private static Context lastContext;
    private static String lastText = null;
    private static Timer hideTimer = null;
    private static TimerTask hideTask = null;
    static Handler hideHandler = null;

    public static void showToast(Context context, String text) {
        showToastInternal(context, text, 80);
    }

    public static void showToastRes(Context context, int resid) {
        if (context != null) {
            showToastInternal(context, context.getString(resid), 80);
        }
    }

    public static void showMaxLengthWarning(Context context) {
        if (context != null) {
            showToastInternal(context, context.getString(R.string.max_caption_length), 1);
        }
    }

    public static void showToastWithGravity(Context context, String text, int gravity) {
        showToastInternal(context, text, gravity);
    }

    private static void showToastInternal(Context context, String text, int gravity) {
        // Null or blank text is ignored.
        if (text != null && !text.trim().equalsIgnoreCase("")) {
            // A new Toast is built only when the context differs from the one in the previous
            // call, so calls that pass one context reuse one Toast.
            if (lastContext != context) {
                lastContext = context;
                toast = Toast.makeText(context, "", 1);
            }
            // Skip the same text while it is still shown
            if (!showing || !text.equalsIgnoreCase(lastText)) {
                try {
                    toast.setText(text);
                    toast.setGravity(gravity, 0, 200);
                    toast.show();
                    showing = true;
                    lastText = text;
                    // All shows share one Timer.
                    if (hideTimer == null) {
                        hideTimer = new Timer();
                    }
                    // A fresh handler binds to the calling thread's Looper, so the hide runs on
                    // that thread; the hide message goes to whichever handler is current when the
                    // task fires.
                    hideHandler = new ToastHandler();
                    hideTask = new ToastHideTask();
                    hideTimer.schedule(hideTask, 1500);
                } catch (Exception e) {
                }
            }
        }
    }
}
