// Stand-in for the maker's feedback SDK: its FAQ page is the app's own help screen, and from that
// screen the SDK's feedback form is the app's own feedback screen.
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

public class UfoSDK {
    public static void init(Context context) {
    }

    public static Intent getStartFaqIntent(Context context) {
        String screen = context.getClass().getSimpleName().equals("HelpFeedBackActivity")
                ? "UserFeedBackActivity" : "HelpFeedBackActivity";
        return new Intent().setClassName(context, "com.baidu.didaalarm.activity." + screen);
    }
}
