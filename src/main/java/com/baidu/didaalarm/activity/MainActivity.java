package com.baidu.didaalarm.activity;

import com.baidu.rp.lib.base.BaseActivity;

/**
 * The home screen: the list of my reminders.
 */
public class MainActivity extends BaseActivity {
}
