/*
 * When the media player is prepared, has VideoRecorder set up playback timing for the given video
 * view and then starts the timer held in recorder.playbackTimer.
 */
package com.baidu.didaalarm.utils;

import android.media.MediaPlayer;

import com.baidu.didaalarm.widget.VideoView;

/**
 * Once the video is prepared, starts the timer that follows its playback.
 */
final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoRecorder recorder;
    private final VideoView videoView;

    PlaybackPreparedListener(VideoRecorder recorder, VideoView videoView) {
        this.recorder = recorder;
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoRecorder.startPlaybackTimer(recorder, videoView);
        recorder.playbackTimer.start();
    }
}
