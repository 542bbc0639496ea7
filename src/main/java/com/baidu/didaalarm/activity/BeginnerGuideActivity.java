/*
 * Shows the beginner guide as fragments in a DirectionalViewPager. The pager is prepared before
 * its adapter is set, and finishSetup runs after that.
 */
package com.baidu.didaalarm.activity;

import android.os.Bundle;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.BeginnerGuideAdapter;
import com.baidu.didaalarm.widget.DirectionalViewPager;
import com.baidu.rp.lib.base.BaseFragmentActivity;

public class BeginnerGuideActivity extends BaseFragmentActivity {
    public DirectionalViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginner_guide);
        pager = (DirectionalViewPager) findViewById(R.id.pager);
        pager.prepare();
        pager.setAdapter(new BeginnerGuideAdapter(getSupportFragmentManager()));
        pager.finishSetup();
    }

    // Back is disabled while the guide is shown
    @Override
    public void onBackPressed() {
    }
}
