package com.baidu.didaalarm.utils;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.baidu.didaalarm.widget.VideoView;

/**
 * Once the video is prepared, sets the bar's range to its duration in ms and starts the timer
 * that moves the bar with the play position.
 */
final class SeekBarPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoRecorder recorder;
    private final SeekBar seekBar;
    private final VideoView videoView;

    SeekBarPreparedListener(VideoRecorder recorder, SeekBar seekBar, VideoView videoView) {
        this.recorder = recorder;
        this.seekBar = seekBar;
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        seekBar.setMax(videoView.getDuration());
        VideoRecorder.startPlaybackTimer(recorder, videoView);
        recorder.playbackTimer.start();
    }
}
