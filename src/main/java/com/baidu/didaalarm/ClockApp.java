/*
 * The application class that sets up the process at startup. It initialises logging, the image
 * loader with a default configuration, and the Frontia framework. It then copies the stored
 * first-run preferences into PreferenceUtil before AppInitializer and UfoSDK run. The appReady
 * flag is reset to false on each start and can only be changed through setAppReady.
 */
package com.baidu.didaalarm;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.didaalarm.manager.AppInitializer;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.rp.lib.base.BaseApplication;
import com.baidu.rp.lib.util.LibConfig;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.ufosdk.UfoSDK;

import java.util.Map;

public class ClockApp extends BaseApplication {

	private boolean appReady;

	@Override
	public void onCreate() {
		super.onCreate();

		Context appContext = this.getApplicationContext();
		// 初始化LogUtil
		LogUtil.init(LibConfig.logSetting());

		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(appContext).build());

		FrontiaApplication.initFrontiaApplication(this);

		// copy the stored first-run preferences into PreferenceUtil
		Map<String, ?> firstPref = this.getSharedPreferences(
				"first_pref",
				Context.MODE_PRIVATE).getAll();
		// Each entry is copied according to its runtime type. Values of any other type, such as
		// Float or string sets, are skipped. The entries are never removed from first_pref, so the
		// copy repeats on every launch.
		if (!firstPref.isEmpty()) {
			for (Map.Entry<String, ?> entry : firstPref.entrySet()) {
				if (entry.getValue() instanceof Integer) {
					// Parsing the value's toString gives back the same number, for example 42
					// becomes "42" and then 42.
					PreferenceUtil.putInt(entry.getKey(),
							Integer.parseInt(entry.getValue().toString()));
				} else if (entry.getValue() instanceof Long) {
					PreferenceUtil.putLong(entry.getKey(),
							Long.parseLong(entry.getValue().toString()));
				} else if (entry.getValue() instanceof String) {
					PreferenceUtil.putString(entry.getKey(),
							entry.getValue().toString());
				} else if (entry.getValue() instanceof Boolean) {
					PreferenceUtil.putBoolean(entry.getKey(),
							Boolean.parseBoolean(entry.getValue().toString()));
				}
			}
		}
		this.appReady = false;
		AppInitializer.initAll(appContext);
		UfoSDK.init(appContext);
	}

	public final void setAppReady(boolean appReady) {
		this.appReady = appReady;
	}
}
