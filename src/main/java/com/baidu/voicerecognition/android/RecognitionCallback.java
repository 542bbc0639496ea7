package com.baidu.voicerecognition.android;

/**
 * Receives a session's events on the main thread: data is the result list for 5 and 10, the PCM
 * bytes for 11, otherwise null. Errors come as a class (what >> 16) and a detail code.
 */
public interface RecognitionCallback {
    void onEvent(int what, Object data);

    void onError(int error, int detail);
}
