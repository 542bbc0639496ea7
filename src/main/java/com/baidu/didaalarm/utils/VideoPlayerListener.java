package com.baidu.didaalarm.utils;

/**
 * Callbacks of VideoRecorder: record progress and end, playback progress and end.
 */
public interface VideoPlayerListener {
    void onRecordProgress(int progress);

    void onRecordFinished(boolean tooShort);

    void onPlayProgress(int position);

    void onPlayComplete();
}
