package com.baidu.voicerecognition.android;

/**
 * Posts one chunk on its own thread and reports the result code to the scheduling thread as
 * message 2 (arg1 the code, arg2 the chunk index).
 */
final class PostDataRunnable implements Runnable {
    final RecognizerSession session;
    final AudioChunk chunk;

    PostDataRunnable(RecognizerSession session, AudioChunk chunk) {
        this.session = session;
        this.chunk = chunk;
    }

    @Override
    public final void run() {
        int rc = RecognizerSession.doPostData(session, chunk);
        session.postHandler.obtainMessage(2, rc, chunk.index).sendToTarget();
    }
}
