// Replacement for the maker's rp library base activity for support fragments.
package com.baidu.rp.lib.base;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
