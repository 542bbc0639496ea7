/*
 * Leaves the splash screen when run: it opens the beginner guide on first use and the main screen
 * otherwise, then finishes the splash and applies a zoom transition.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Build;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.util.PreferenceUtil;

final class SplashRunnable implements Runnable {
	final SplashActivity activity;
	SplashRunnable(SplashActivity pActivity) {
		this.activity=pActivity;
	}
	public final void run() {
		Intent localIntent;
		//没有使用过软件
		if (PreferenceUtil.getBoolean("is_first_use", true)) {
			localIntent = new Intent(activity, BeginnerGuideActivity.class);
			activity.startActivity(localIntent);
		}
		//使用过软件
		else {
			 localIntent = new Intent(activity, MainActivity.class);
			 // CLEAR_TOP closes the activities above an existing main screen instead of stacking a
			 // new one on top.
			 localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
			activity.startActivity(localIntent);
		}
		
		try {
			activity.finish();
			// The transition override runs only on API 11 and above; any exception from finishing
			// or from the override is swallowed.
			if (Build.VERSION.SDK_INT >= 11)
				activity.overridePendingTransition(R.anim.zoom_in,
						R.anim.zoom_in_out);
		} catch (Exception localException) {

		}
	}
}
