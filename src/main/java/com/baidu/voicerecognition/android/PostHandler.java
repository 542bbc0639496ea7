/*
 * Forwards each message arriving on the given looper to RecognizerSession.handlePostMessage
 * together with the owning session, so all scheduling decisions run on that looper's thread.
 */
package com.baidu.voicerecognition.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a session's upload scheduling on its PostDataSheduleThread.
 */
final class PostHandler extends Handler {
    final RecognizerSession session;

    PostHandler(RecognizerSession session, Looper looper) {
        super(looper);
        this.session = session;
    }

    @Override
    public final void handleMessage(Message msg) {
        RecognizerSession.handlePostMessage(session, msg);
    }
}
