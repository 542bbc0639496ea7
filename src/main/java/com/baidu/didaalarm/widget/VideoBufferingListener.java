/*
 * Stores each buffering percentage the player reports in videoView.bufferPercentage, replacing the
 * previous value.
 */
package com.baidu.didaalarm.widget;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
	super();
	this.videoView = videoView;
    }

    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
	videoView.bufferPercentage = percent;
    }
}
