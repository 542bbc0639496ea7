package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.base.BaseActivity;

/**
 * Shown after the beginner guide on phones without a known permission editor: how to keep the
 * alarm running in the background. Its button goes on to the home screen.
 */
public class FriendlyTipsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendly_tips);
        findViewById(R.id.btn_got_it).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Back is swallowed, as on SafetyAlertActivity
    @Override
    public void onBackPressed() {
    }
}
