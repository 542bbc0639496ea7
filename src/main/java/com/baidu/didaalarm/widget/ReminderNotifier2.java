/*
 * Keeps a single status-bar notification about the latest local clock from ClockDao2, shown or
 * removed according to the integer preference "notification". init must store a Context before the
 * first getInstance call, because the constructor uses that context to get the
 * NotificationManager, build the notification and its custom RemoteViews layout, and load the
 * clock. showClock and refresh both pass a clock to applyClock, which posts or cancels, and a null
 * clock cancels. Every post and cancel uses notificationId, so a new post replaces the old one.
 */
package com.baidu.didaalarm.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.MainActivity;
import com.baidu.didaalarm.data.ClockDao2;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.Calendar;

public final class ReminderNotifier2 {
    private static ReminderNotifier2	instance = null;
    /**
     * Set by the first init call; later init calls keep that first context.
     */
    private static Context		context;

    private static int			notificationId = 1234;

    private Clock			clock;
    private NotificationManager	notificationManager;
    private Notification			notification;
    private RemoteViews			remoteViews;

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static ReminderNotifier2 getInstance() {
	if (instance == null) {
	    instance = new ReminderNotifier2();
	}

	return instance;
    }

    /**
     * 单例构造方法
     */
    private ReminderNotifier2() {
	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	notification = new Notification(R.drawable.logo_notification, "闹钟", System.currentTimeMillis());
	notification.icon = R.drawable.logo_notification;

	remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notification_custom);

	// Tapping the notification opens MainActivity, and CLEAR_TOP removes activities above an
	// existing instance of it.
	Intent intent = new Intent(context, MainActivity.class);
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

	clock = ClockDao2.getInstance().getLatestClockOfMineFromLocal(context, true);
		
	if (clock != null) {
	    applyClock(clock);
	}
    }

    /**
     * 初始化，设置构造环境
     * @param context 上下文
     */
    public static void init(Context context) {
	if (ReminderNotifier2.context == null) {
	    ReminderNotifier2.context = context;
	}
    }

    public final void showClock(Clock clock) {
	if (clock != null) {
	    // The field is set first because postNotification reads the field, not the argument.
	    this.clock = clock;
	    applyClock(this.clock);
	}
	else {
	    cancelNotification();
	}
    }

    public final void refresh() {
	if (notification != null) {
	    // Re-reads the latest clock; a null result cancels the notification.
	    clock = ClockDao2.getInstance().getLatestClockOfMineFromLocal(context, true);

	    if (clock != null) {
		applyClock(clock);
	    }
	    else {
		cancelNotification();
	    }
	}
    }

    private void applyClock(Clock clock) {
	// Preference 3 posts only when the alarm falls on today, so an alarm set for tomorrow cancels.
	// Preference 2 always posts, and 1 or any other value cancels.
	if (PreferenceUtil.getInt("notification") == 3) {
	    if (DateUtils2.isSameDay(Calendar.getInstance().getTimeInMillis(), clock.getAlarmDateTime())) {
		// These flags keep the notification ongoing and out of the user's clear-all action.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		postNotification();
	    }
	    else {
		cancelNotification();
	    }
	}
	else if (PreferenceUtil.getInt("notification") == 2) {
	    notification.flags |= Notification.FLAG_NO_CLEAR;
	    notification.flags |= Notification.FLAG_ONGOING_EVENT;

	    postNotification();
	}
	else if (PreferenceUtil.getInt("notification") == 1) {
	    cancelNotification();
	}
	else {
	    cancelNotification();
	}
    }

    private void postNotification() {
	remoteViews.setImageViewResource(R.id.image, R.drawable.logo);
	remoteViews.setTextViewText(R.id.title, "示例闹钟");
	remoteViews.setTextViewText(R.id.next_alarm_text, clock.getTitle());
	remoteViews.setTextViewText(R.id.time, DateUtils2.formatMinuteDateTime(clock.getAlarmDateTime()));
	
	notification.contentView = remoteViews;

	notificationManager.notify(notificationId, notification);
    }

    public final void cancelNotification() {
	if (notificationManager != null) {
	    notificationManager.cancel(notificationId);
	}
    }
}
