// Stand-in for the speech SDK's usage statistics: nothing is collected.
package com.baidu.voicerecognition.android;

import android.content.Context;

final class StatManager {
    private static StatManager instance;

    static synchronized StatManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }
}
