/*
 * Settings hub that shows the bound phone number, opens sub-screens from public View-taking
 * handlers, and shows a permission hint on devices whose manufacturer string contains xiaomi or
 * huawei. phoneNumberBind opens the binding screen with request code 1003. A RESULT_OK reply
 * redraws the number from preferences and sets phoneBound, which onBackPressed turns into result
 * code 103 for the caller. onResume re-checks the new_background_image flag each time the screen
 * comes back to the front.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.PhoneValidator;
import com.baidu.didaalarm.utils.ShareHelper;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.ufosdk.UfoSDK;

public class SettingActivity extends BaseActivity {
	private TextView phoneNumberText;
	/**
	 * Set only after a successful bind started from this screen; read by onBackPressed.
	 */
	boolean phoneBound = false;
	private ImageView backgroundImage;
	private LinearLayout safetyAlertLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
		String phoneNumberString = PreferenceUtil.getString("phone_num");
		// With no stored number the unbind prompt is shown. A stored number replaces it and the
		// label's compound drawables are cleared.
		if (phoneNumberString == null) {
			phoneNumberText.setText(R.string.phonenumber_unbind);
		} else {
			phoneNumberText.setText(phoneNumberString);
			phoneNumberText.setCompoundDrawables(null, null, null, null);
		}

		NavBar.showNavBarBack(this, new SettingBackClickListener(this), R.string.setting);

		backgroundImage = (ImageView) findViewById(R.id.new_background);
		safetyAlertLayout = (LinearLayout) findViewById(R.id.safety_alert);

		String manufacturer = android.os.Build.MANUFACTURER;

		// Xiaomi devices get the hint only from API 11 (Honeycomb) up, Huawei devices at any
		// level, and all others hide the row. Matching on the lowercased string means "Xiaomi" and
		// "XIAOMI" both match.
		if (manufacturer.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			safetyAlertLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_safety_alert)).setText(R.string.safety_alert_miui);

		} else if (manufacturer.toLowerCase().contains("huawei")) {
			safetyAlertLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_safety_alert)).setText(R.string.safety_alert_huawei);
		} else {
			safetyAlertLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (PreferenceUtil.getBoolean("new_background_image", true)) {
			backgroundImage.setVisibility(View.VISIBLE);
		} else {
			backgroundImage.setVisibility(View.GONE);
		}
	}

	public void phoneNumberBind(View view) {
        Intent intent = new Intent(
                getApplicationContext(),
                PhoneNumberBindActivity.class);
        // The bind state is inferred from the label text: a valid phone number is treated as bound
        // and passed along, and any other text sends isBind false.
        if (PhoneValidator.isPhoneNumber(phoneNumberText.getText()
                .toString())) {
            intent.putExtra("isBind", true);
            intent.putExtra("phoneNumber", phoneNumberText.getText()
                    .toString());
        } else {
            intent.putExtra("isBind", false);
        }
        startActivityForResult(intent, 1003);

	}

	public void contactSetting(View view) {
		// Contacts can only be set after registration; otherwise a toast asks the user to bind a
		// phone first.
		if (!UserAccount.isRegistered()) {
			ToastUtil.showToastRes(this, R.string.bind_phone_first);
		} else {
			startActivity(new Intent(
					getApplicationContext(),
					ContactSettingActivity.class));
		}
	}

	public void clockSetting(View view) {
		Intent i = new Intent();
		i.setClass(SettingActivity.this, SetClockActivity.class);
		startActivity(i);
	}

	public void userHelp(View view) {
		startActivity(UfoSDK.getStartFaqIntent(this));
	}

	public void aboutClock(View view) {
		Intent intentAboutClock = new Intent(this, AboutClockActivity.class);
		startActivity(intentAboutClock);
	}

	/*
	 * 推荐给好友
	 */
	public void recommendToFriend(View view) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share_friends);
		ShareHelper.share(SettingActivity.this, getString(R.string.recommend_friend_title),
				getString(R.string.recommend_friend_content), getString(R.string.recommend_friend_url), bitmap);
	}

	public void safetyAlert(View view) {
		// Repeats onCreate's manufacturer check without the API-level test. Xiaomi opens the MIUI
		// permission editor for this app's uid and swallows any failure to start it, Huawei opens
		// SafetyAlertActivity with frome_setting true, and other devices do nothing.
		String manufacturer = android.os.Build.MANUFACTURER;

		if (manufacturer.toLowerCase().contains("xiaomi")) {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo pkgInfo = null;
			try {
				pkgInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			} catch (NameNotFoundException e) {
			}
			Intent miuiAppMgr = new Intent("miui.intent.action.APP_PERM_EDITOR");
			miuiAppMgr.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
			miuiAppMgr.putExtra("extra_package_uid", pkgInfo.applicationInfo.uid);
			try {
				startActivity(miuiAppMgr);
			} catch (Exception e) {
			}
		} else if (manufacturer.toLowerCase().contains("huawei")) {
			Intent i = new Intent();
			i.setClass(this, SafetyAlertActivity.class);
			i.putExtra("frome_setting", true);
			startActivity(i);
		}
	}

	@Override
	public void onBackPressed() {
		// Result 103 tells the caller a phone was bound here; otherwise no result is set.
		if (phoneBound) {
			setResult(103);
		}
		finish();
		super.onBackPressed();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The number is read from preferences rather than from the result intent, so the binding
		// screen must store phone_num before returning RESULT_OK.
		if (requestCode == 1003 && resultCode == RESULT_OK) {
			phoneNumberText.setCompoundDrawables(null, null, null, null);
			phoneNumberText.setText(PreferenceUtil.getString("phone_num"));
			phoneBound = true;
			phoneNumberText.setCompoundDrawables(null, null, null, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
