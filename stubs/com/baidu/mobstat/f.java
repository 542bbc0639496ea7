// Stand-in for the statistics SDK under its shortened name: f.a is StatService.onEvent.
package com.baidu.mobstat;

import android.content.Context;

public class f {
    public static void a(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }
}
