package com.baidu.voicerecognition.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the session's and the engine's reports to the main thread. what is a state (below
 * 65536), a session status (65537..65539) or an error code; obj is the session it belongs to,
 * and reports of a session that is no longer current are dropped.
 */
final class RecognitionHandler extends Handler {
    final VoiceRecognitionClient client;

    RecognitionHandler(VoiceRecognitionClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj == null || msg.obj != client.session) {
            return;
        }
        int code = msg.what;
        if (code < 65536) {
            client.handleState(code);
        } else if (code <= 65539) {
            client.onSessionStatus(code);
        } else {
            client.onSessionError(code >> 16, code);
        }
    }
}
