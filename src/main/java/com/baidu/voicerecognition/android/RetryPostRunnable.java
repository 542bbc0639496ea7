package com.baidu.voicerecognition.android;

/**
 * Posts the empty closing chunk of the current request with the given negative index.
 */
final class RetryPostRunnable implements Runnable {
    final RecognizerSession session;
    final int index;

    RetryPostRunnable(RecognizerSession session, int index) {
        this.session = session;
        this.index = index;
    }

    @Override
    public final void run() {
        AudioChunk chunk = new AudioChunk(null, index, session.mRequestId);
        int rc = RecognizerSession.doPostData(session, chunk);
        session.postHandler.obtainMessage(2, rc, chunk.index).sendToTarget();
    }
}
