/*
 * After boot or a system clock change, rebuilds missed-clock data and, if any clocks were missed,
 * posts one notification that shows their count and opens MissRemindActivity. It then calls
 * updateAllClocks and starts the push service. AppInitializer runs for every broadcast, and any
 * other action does nothing more.
 */
package com.baidu.didaalarm.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.PushManager;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.manager.AppInitializer;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.activity.MissRemindActivity;
import com.baidu.didaalarm.utils.AppConfig;

public class AlarmRelatedEventReceiver extends BroadcastReceiver
{
    // 使用相同的id，新的Notification会替换之前的notification
    private static int notificationId = 45678;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppInitializer.initAll(context);
        
        String action = intent.getAction();
        if (action != null && (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_TIME_CHANGED)))
        {
             ClockManager.getInstance();
             // Missed clocks must be generated before the map is read below. The notification is
             // posted only when that map is non-null and non-empty.
             ClockManager.generateMissedClocks();
            if (null != ClockManager.getMissedClockMap() && ClockManager.getMissedClockMap().size() > 0)
            {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // 获取顶部消息栏的图标与消息
                int icon = R.drawable.logo_notification;
                CharSequence tickerText = "闹闹";
                long when = System.currentTimeMillis();

                @SuppressWarnings("deprecation")
                Notification n = new Notification(icon, tickerText, when);

                n.icon = R.drawable.logo_notification;

                String packageName = context.getPackageName();
                RemoteViews rv = new RemoteViews(packageName, R.layout.view_notification_missed_remind);
                rv.setImageViewResource(R.id.image, R.drawable.logo);
                rv.setTextViewText(R.id.title, "闹闹助手");
                ClockManager.getInstance();
                // The count is the map's size as text, so three missed clocks show 3.
                rv.setTextViewText(R.id.missed_num, new StringBuilder(String.valueOf(ClockManager.getMissedClockMap().size())).toString());
                n.contentView = rv;

                Intent i = new Intent(context, MissRemindActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uses request code 0 and no PendingIntent flags. FLAG_ACTIVITY_CLEAR_TOP makes a
                // tap reuse an existing MissRemindActivity in the task by clearing the activities
                // above it.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0);
                n.contentIntent = contentIntent;

                // 设置自定义Notification被选中时的行为
                n.flags = Notification.FLAG_ONGOING_EVENT;
                n.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(notificationId, n);
            }

            // Runs whether or not a notification was posted, and only after missed clocks have
            // been computed.
            ClockManager.updateAllClocks();
            // The push API key is read through AppConfig.readMetaData under the name api_key.
            PushManager.startWork(context, 0, AppConfig.readMetaData(context,"api_key"));
        }

    }
}
