// Stand-in for the maker's feedback SDK: its FAQ page is the app's own help and feedback screen.
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

public class UfoSDK {
    public static void init(Context context) {
    }

    public static Intent getStartFaqIntent(Context context) {
        return new Intent().setClassName(context, "com.baidu.didaalarm.activity.HelpFeedBackActivity");
    }
}
