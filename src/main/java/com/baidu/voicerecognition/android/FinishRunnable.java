package com.baidu.voicerecognition.android;

import java.util.UUID;

/**
 * Sequence mode: closes the sequence with a text-protocol post that lists every sn.
 */
final class FinishRunnable implements Runnable {
    final RecognizerSession session;

    FinishRunnable(RecognizerSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        RecognizerSession.setTextProtocol(session);
        session.textContent = session.buildSnListJson();
        RecognizerSession.dispatch(session, new AudioChunk(null, -1, UUID.randomUUID().toString()));
    }
}
