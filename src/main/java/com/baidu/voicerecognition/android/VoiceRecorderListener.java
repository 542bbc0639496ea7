/*
 * Recorder callbacks for start, audio chunks, volume, end and errors; if onStart returns false,
 * recording is abandoned.
 */
package com.baidu.voicerecognition.android;

interface VoiceRecorderListener {
    boolean onStart(VoiceRecorder recorder, boolean success);

    void onAudioData(VoiceRecorder recorder, short[] data, int dataLen);

    void onEnd(VoiceRecorder recorder);

    void onVolumeUpdate(VoiceRecorder recorder, long volume);

    void onError(int errorType);
}
