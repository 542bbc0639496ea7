/*
 * Passes one Context to nine static helpers, one after another. Later calls on those helpers
 * depend on it, and ContactManager keeps only the first context it receives.
 */
package com.baidu.didaalarm.manager;

import android.content.Context;

import com.baidu.dida.reminder.RemindSettings;
import com.baidu.didaalarm.utils.DefaultRingtone;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.widget.ReminderNotifier2;

public final class AppInitializer {
	public static void initAll(Context context) {
		NetworkUtil.init(context);
		DefaultRingtone.init(context);
		AlarmScheduler.setContext(context);
		CategoryLoader.setContext(context);
		ClockManager.setContext(context);
		ClockOwnerManager.init(context);
		ContactManager.init(context);
		ReminderNotifier2.init(context);
		RemindSettings.init(context);
	}
}
