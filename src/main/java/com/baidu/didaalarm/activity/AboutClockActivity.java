/*
 * Shows the about screen: a version label, a link that opens the function introduction in
 * CommonWebViewActivity, and a version row that can start an update check through the AppUpdater
 * singleton. refreshUpdateIcon reads the updater reference stored in onCreate. It runs on every
 * resume and after each version-row tap, and the Android lifecycle runs onCreate before either. It
 * shows either a new-version icon or a no-update label, depending on whether the updater reports
 * an available update.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.AppUpdater;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.AppInfo;
import com.baidu.rp.lib.util.LogUtil;

public class AboutClockActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once when the activity object is constructed, before onCreate runs.
     */
    String versionName = AppInfo.getVersionName();
    private TextView versionText;
    private TextView introduceView;
    AppUpdater updateManager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutclock);
        NavBar.showTitle(this, R.string.about_clock);
        versionText = (TextView)this.findViewById(R.id.tv_version_number);
        // The label is the version name prefixed with "V"; for example, a version name of 2.1
        // shows as V2.1.
        String versionName = "V" + this.versionName;
        if (TextUtils.isEmpty(versionName)) {
            versionText.setVisibility(View.GONE);
        } else {
            versionText.setText(versionName);
            versionText.setVisibility(View.VISIBLE);
        }
        introduceView = (TextView)this.findViewById(R.id.tv_introduce);
        introduceView.setOnClickListener(this);
        this.findViewById(R.id.user_settings_version).setOnClickListener(this);
        updateManager = AppUpdater.getInstance(this);
    }


    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("");
        refreshUpdateIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_introduce:
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            // The web activity receives a content type of 1, the page address and a localized
            // title as extras.
            intent.putExtra("contentType", 1);
            String url = "http://alarm.example/clock/page/about";
            intent.putExtra("loadURL", url);
            intent.putExtra("title", getResources().getString(R.string.functionintroduce));
            startActivity(intent);
            break;
        case R.id.user_settings_version:
        	// An update check starts only if the updater reports an update, the channel is not the
        	// excluded one and getContextLocked returns false; with no update available, a toast
        	// says so instead.
        	if(AppUpdater.getInstance(this).getUpdateAvailable()){
        		if(!"googleplay".equals(AppInfo.getChannel())){
        			if(!AppUpdater.getInstance(this).getContextLocked())
        				AppUpdater.getInstance(this).checkUpdate();
        			}
        		}else{
        			ToastUtil.showToast(this,getString(R.string.user_setting_noupdated));
        		}
        	refreshUpdateIcon();
        	break;
        default: break;
        }
    }
    
    private void refreshUpdateIcon() {
    	if (updateManager.getUpdateAvailable()) {
    		this.findViewById(R.id.iv_new_version_icon).setVisibility(View.VISIBLE);
        } else {
    		// INVISIBLE rather than GONE keeps the icon's space so the row does not shift, and the
    		// no-update label appears beside it.
    		this.findViewById(R.id.iv_new_version_icon).setVisibility(View.INVISIBLE);
    		this.findViewById(R.id.user_setting_noupdated).setVisibility(View.VISIBLE);
        }
    }

   

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed here with no action, and other items go to the base class.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
