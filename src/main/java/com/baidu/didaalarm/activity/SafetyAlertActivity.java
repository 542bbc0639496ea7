/*
 * Full-screen notice that, on Xiaomi and Huawei devices, shows a brand logo, a brand-specific
 * message and a matching help section, then leads the user to a settings step. On Xiaomi the
 * go_to_set view opens the MIUI app permission editor with request code 8888, and the return from
 * it leads to MainActivity; on Huawei it opens MainActivity unless launched with frome_setting,
 * then closes. The back key is swallowed.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.base.BaseActivity;

public class SafetyAlertActivity extends BaseActivity implements View.OnClickListener {

    private ImageView safetyImage;
    private TextView safetyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safety_alert);
        safetyImage = (ImageView) findViewById(R.id.safety_click_image);
        safetyImage.setOnClickListener(this);
        safetyName = (TextView) findViewById(R.id.go_to_set);
        safetyName.setOnClickListener(this);
        // safetyName first served to wire the go_to_set click and now points at the safety_name
        // text; go_to_set keeps its listener.
        safetyName = (TextView) findViewById(R.id.safety_name);
        String manufacturer = Build.MANUFACTURER;
        // Matching is a case-insensitive substring test on Build.MANUFACTURER; other brands get
        // neither a logo nor a help section from this code.
        if (manufacturer.toLowerCase().contains("xiaomi")) {

            safetyImage.setImageResource(R.drawable.xiaomi_log);
            safetyName.setText(String.format(getResources().getString(R.string.safety_notice_txt1), getString(R.string.xiaomi)));
            findViewById(R.id.safety_xiaomi).setVisibility(View.VISIBLE);
        } else if (manufacturer.toLowerCase().contains("huawei")) {

            safetyImage.setImageResource(R.drawable.huawei_log);
            safetyName.setText(String.format(getResources().getString(R.string.safety_notice_txt1), getString(R.string.huawei)));
            findViewById(R.id.safety_huawei).setVisibility(View.VISIBLE);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only go_to_set is handled; a tap on safety_click_image, which also uses this listener,
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.go_to_set:
                String manufacturer = Build.MANUFACTURER;
                PackageInfo pkg;
                if (manufacturer.toLowerCase().contains("xiaomi")) {
                    pkg = null;
                    PackageManager packageManager = getPackageManager();
                    try {
                        // The app's own package info supplies the uid sent as extra_package_uid
                        // below.
                        pkg = packageManager.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                    intent.putExtra("extra_package_uid", pkg.applicationInfo.uid);
                    // Any failure to start the MIUI editor is swallowed, leaving the user on this
                    // screen.
                    try {
                        startActivityForResult(intent, 8888);
                    } catch (Exception ex) {
                    }
                } else if (manufacturer.toLowerCase().contains("huawei")) {
                    // The extra defaults to false, so MainActivity is opened with CLEAR_TOP unless
                    // the caller set frome_setting to true; this screen closes either way.
                    if (!getIntent().getBooleanExtra("frome_setting", false)) {
                        intent = new Intent(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when the MIUI editor started with 8888 returns, whatever its result code.
        if (requestCode == 8888) {
            // 从权限设置返回后，跳转到主界面
            Intent intent = new Intent(SafetyAlertActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
