// Replacement for the maker's rp library sync trigger. Nothing in the app listens for a sync
// request, so this only logs it.
package com.baidu.rp.lib.util;

import android.content.Context;

public class SyncTrigger {
    public static void trigger(Context context) {
        LogUtil.log("sync requested");
    }
}
