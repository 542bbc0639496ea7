package com.baidu.voicerecognition.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The 30 s cap of mode 0: recording is stopped, or, when recording is over and the result has
 * not come, the session ends with the timeout error 0x40003.
 */
final class SessionHandler extends Handler {
    final VoiceRecognitionClient client;

    SessionHandler(VoiceRecognitionClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 393216 || client.params == null) {
            return;
        }
        if (client.status == 2 || client.status == 3) {
            client.stopRecording();
        } else {
            client.onSessionError(4, 262147);
        }
    }
}
