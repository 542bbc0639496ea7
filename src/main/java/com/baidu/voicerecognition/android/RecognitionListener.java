/*
 * Callbacks the process engine uses to report states, results, volume, audio chunks and errors.
 */
package com.baidu.voicerecognition.android;

interface RecognitionListener {
    void onState(int state);

    void onResult(int result, int lastResult, byte[] data, int len);

    void onVolume(long volume);

    void onAudio(short[] data, int dataLen);

    void onError(int errorType);
}
