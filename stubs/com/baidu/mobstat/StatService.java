// Stand-in for the maker's usage statistics SDK: events are only written to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
        Log.d("StatService", eventId + ": " + label);
    }
}
