package com.baidu.didaalarm.utils;

import android.os.CountDownTimer;

/**
 * Counts the recording time in ms into recorder.elapsedMillis and reports progress in ticks;
 * at the time limit it stops the recording.
 */
final class RecordCountDownTimer extends CountDownTimer {
    final VideoRecorder recorder;
    private final long millis;
    private final long interval;

    RecordCountDownTimer(VideoRecorder recorder, long millis, long interval) {
        super(millis, interval);
        this.recorder = recorder;
        this.millis = millis;
        this.interval = interval;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        recorder.elapsedMillis = (int) (millis - millisUntilFinished);
        recorder.callback.onRecordProgress((int) (recorder.elapsedMillis / interval));
    }

    @Override
    public final void onFinish() {
        recorder.elapsedMillis = (int) millis;
        recorder.callback.onRecordProgress((int) (millis / interval));
        recorder.stop();
    }
}
