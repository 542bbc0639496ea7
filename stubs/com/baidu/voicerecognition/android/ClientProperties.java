// Stand-in for the maker's client identity (browser user agent, cookie and the like), sent only
// when RecognitionParams.clientPropertiesEnabled is set: this app has none, so all are empty.
package com.baidu.voicerecognition.android;

import android.content.Context;

final class ClientProperties {
    private static ClientProperties instance;

    static synchronized ClientProperties getInstance() {
        if (instance == null) {
            instance = new ClientProperties();
        }
        return instance;
    }

    void setContext(Context context) {
    }

    String getBua() {
        return "";
    }

    String getCok() {
        return "";
    }

    String getPu() {
        return "";
    }

    String getFrm() {
        return "";
    }

    String getRsv() {
        return "";
    }
}
