package com.baidu.didaalarm.activity;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.base.BaseActivity;

/**
 * The launcher screen. After a short delay SplashRunnable opens the beginner guide on first use,
 * otherwise the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new SplashRunnable(this), 1500);
    }

    // Back is swallowed until the next screen is open
    @Override
    public void onBackPressed() {
    }
}
