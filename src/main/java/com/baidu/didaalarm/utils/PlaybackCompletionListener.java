package com.baidu.didaalarm.utils;

import android.media.MediaPlayer;

/**
 * End of playback: stops the progress timer and tells the callback.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoRecorder recorder;

    PlaybackCompletionListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (recorder.playbackTimer != null) {
            recorder.playbackTimer.cancel();
        }
        recorder.callback.onPlayComplete();
    }
}
