// Stand-in for the maker's cloud SDK set-up; the push stand-in needs no set-up.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
    public static void initFrontiaApplication(Context context) {
    }
}
