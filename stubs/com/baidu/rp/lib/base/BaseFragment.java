// Replacement for the maker's rp library base fragment: a plain support Fragment.
package com.baidu.rp.lib.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
