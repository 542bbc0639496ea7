package com.baidu.didaalarm.utils;

import android.os.CountDownTimer;

import com.baidu.didaalarm.widget.VideoView;

/**
 * Runs for the video's duration: reports the play position on each tick and the end of
 * playback when it runs out.
 */
final class PlaybackCountDownTimer extends CountDownTimer {
    final VideoRecorder recorder;
    private final VideoView videoView;

    PlaybackCountDownTimer(VideoRecorder recorder, long millis, long interval, int duration,
            VideoView videoView) {
        super(millis, interval);
        this.recorder = recorder;
        this.videoView = videoView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        recorder.callback.onPlayProgress(videoView.getCurrentPosition());
    }

    @Override
    public final void onFinish() {
        recorder.callback.onPlayComplete();
    }
}
