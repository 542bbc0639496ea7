// Replacement for the maker's rp library base activity: a plain Activity.
package com.baidu.rp.lib.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
