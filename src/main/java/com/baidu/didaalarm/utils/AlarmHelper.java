/*
 * Cancels a reminder by clearing the current notification through the ReminderNotifier2 singleton,
 * then cancelling any AlarmManager alarm whose pending intent launches the given class with
 * request code 0.
 */
package com.baidu.didaalarm.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.didaalarm.widget.ReminderNotifier2;

public final class AlarmHelper {
    public static void cancelAlarm(Context context, Class cls) {
        ReminderNotifier2.getInstance().cancelNotification();
        ((AlarmManager) context.getSystemService("alarm")).cancel(PendingIntent.getActivity(context, 0, new Intent(context, cls), 268435456));
    }
}
