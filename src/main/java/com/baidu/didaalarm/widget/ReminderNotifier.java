/*
 * Builds and posts the app's status-bar notifications through the NotificationManager obtained at
 * construction. Each notify method creates an Intent for a target activity and formats a localized
 * message from string resources plus data from ClockManager and ContactManager. It then hands the
 * message to showNotification, which builds the notification, applies shared sound, vibration, LED
 * and auto-cancel settings, and posts it under a fixed ID. showTextNotification does the same with
 * plain text and a caller-given ID, and cancelNotification removes a notification by ID.
 */
package com.baidu.didaalarm.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.MainActivity;
import com.baidu.didaalarm.activity.NewReminderActivity;
import com.baidu.didaalarm.activity.RemindOtherListActivity;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;

/**
 * Posts the reminder notifications.
 */

public final class ReminderNotifier {

	private Context context;
	NotificationManager notificationManager;

	/**
	 * These are notification IDs. Posting again under an ID replaces the earlier notification with
	 * that ID instead of adding a second one.
	 */
	public static int NOTIFY_NEW_REMINDER = 1;
	public static int NOTIFY_WHITE_REMINDER = 2;
	public static int NOTIFY_RESULT_REMINDER = 3;
	public static int NOTIFY_OTHER = 4;
	/**
	 * Status labels from the clockStatusResult array, indexed directly by the result code passed
	 * to notifyResult.
	 */
	public String[] clockStatuses;

	public ReminderNotifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.clockStatuses = this.context.getResources().getStringArray(R.array.clockStatusResult);
	}

	/**
	 * The message is parsed as HTML, so format strings and inserted names may carry markup. The
	 * notification ID doubles as the PendingIntent request code, and FLAG_UPDATE_CURRENT refreshes
	 * the extras of a matching pending intent.
	 */
	private void showNotification(final String title, final int notificationId, final String message, final Intent intent) {
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
		builder.setContentTitle(title);
		builder.setContentText(Html.fromHtml(message));
		builder.setTicker(title);
		builder.setSmallIcon(R.drawable.logo);
		builder.setContentIntent(PendingIntent.getActivity(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		Notification notification = builder.getNotification();
		notification = applyNotificationDefaults(notification);
		this.notificationManager.notify(notificationId, notification);
	}

	public final void cancelNotification(final int notificationId) {
		this.notificationManager.cancel(notificationId);
	}

	/**
	 * Mutates and returns the same Notification. It swaps in a separate notification icon and adds
	 * the default sound, a fixed vibration pattern, a blinking LED and auto-cancel on tap.
	 */
	private static Notification applyNotificationDefaults(Notification notification) {
		// icon
		notification.icon = R.drawable.logo_notification;

		// sound
		notification.defaults |= Notification.DEFAULT_SOUND;

		// vibrate
		final long[] vibrate = { 0, 100, 200, 300 };
		// Android reads the pattern as alternating off/on times in ms: wait 0, vibrate 100, pause
		// 200, vibrate 300.
		notification.vibrate = vibrate;

		// led
		notification.ledARGB = Color.GREEN;
		// The green LED blinks 300 ms on and 1000 ms off. FLAG_SHOW_LIGHTS is what makes the
		// platform honour these LED fields.
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// 通知在点击后自动移除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		return notification;
	}

	public final void notifyNewReminder(final String sender) {
		final Intent intent = new Intent(this.context, NewReminderActivity.class);
		// A timestamp action makes each Intent unequal to earlier ones, so a new PendingIntent is
		// matched instead of reusing an older one. CLEAR_TOP brings an existing instance of the
		// activity forward.
		intent.setAction(String.valueOf(System.currentTimeMillis()));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final String notificationTitle = this.context.getResources().getString(R.string.app_name);
		String notificationMessage = "";

		final int clockCount = ClockManager.getInstance().getClocksToDealCount();
		final int senderCount = ClockManager.getInstance().getSenderCount2();
		String tmp = "";
		// With one sender, the message names that contact. With several, it uses the sender count.
		// With zero senders, the message stays empty but is still posted. The clock count is
		// padded with spaces, e.g. 3 becomes " 3 ".
		if (senderCount == 1) {
			tmp = this.context.getResources().getString(R.string.new_remind_message);
			notificationMessage = String.format(tmp, " " + ContactManager.getInstance().getContactNameByNumber(sender) + " ", " " + clockCount + " ");
		}
		else if (senderCount > 1) {
			tmp = this.context.getResources().getString(R.string.new_remind_message2);
			// getSenderCount2 is queried a second time here rather than reusing senderCount.
			notificationMessage = String.format(tmp, ClockManager.getInstance().getSenderCount2(), " " + clockCount + " ");
		}

		this.showNotification(notificationTitle, NOTIFY_NEW_REMINDER, notificationMessage, intent);
	}

	public final void notifyWhiteReminder(final String sender, final long serverId) {
		final Intent intent = new Intent(this.context, MainActivity.class);
		intent.setAction(String.valueOf(System.currentTimeMillis()));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final String notificationTitle = this.context.getResources().getString(R.string.app_name);
		final String tmp = this.context.getResources().getString(R.string.new_remind_message_for_white);
		// The contact name is padded with spaces and inserted with the title of the clock found by
		// serverId.
		final String notificationMessage = String.format(tmp, " " + ContactManager.getInstance().getContactNameByNumber(sender) + " ", ClockManager
				.getInstance().getClockByServerId(serverId).getTitle());

		this.showNotification(notificationTitle, NOTIFY_WHITE_REMINDER, notificationMessage, intent);
	}

	public final void notifyResult(final String serverIdS, final int result, final int uid, final Handler userHandler) {
		final Intent intent = new Intent(this.context, RemindOtherListActivity.class);
		intent.setAction(String.valueOf(System.currentTimeMillis()));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final String notificationTitle = this.context.getResources().getString(R.string.app_name);
		final String tmp = this.context.getResources().getString(R.string.result_remind_message);
		String notificationMessage = "";

		// serverIdS must parse as a long, or Long.parseLong throws NumberFormatException. If no
		// clock matches, nothing is updated, posted or sent to the handler.
		final Clock clock = ClockManager.getInstance().getClockByServerId(Long.parseLong(serverIdS));
		if (clock != null) {
			// The clock's new-change value is set to 1 and saved through update before the
			// notification is built.
			clock.setNewChange(1);
			clock.update();

			// result indexes clockStatuses directly, so it must lie within the array's bounds.
			notificationMessage = String.format(tmp, ContactManager.getInstance().findContactByListUser(uid).getName(), this.clockStatuses[result],
					clock.getTitle());

			this.showNotification(notificationTitle, NOTIFY_RESULT_REMINDER, notificationMessage, intent);

			if (userHandler != null) {
				final Message m = new Message();
				// The handler receives what 1003 only after a matching clock was found and its
				// notification posted.
				m.what = 1003;
				userHandler.sendMessage(m);
			}
		}

	}

	/**
	 * Same steps as showNotification, except the message is shown as plain text without HTML
	 * parsing.
	 */
	public final void showTextNotification(final String title, final String message, final int notificationId, final Intent intent) {
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setTicker(title);
		builder.setSmallIcon(R.drawable.logo);
		builder.setContentIntent(PendingIntent.getActivity(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		Notification notification = builder.getNotification();
		notification = applyNotificationDefaults(notification);
		this.notificationManager.notify(notificationId, notification);
	}
}
