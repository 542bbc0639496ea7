/*
 * Updates the recorded video size from the player on each size change.
 */
package com.baidu.didaalarm.widget;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;

    VideoSizeListener(VideoView videoView) {
	super();
	this.videoView = videoView;
    }

    public final void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
	videoView.videoWidth = mp.getVideoWidth();
	videoView.videoHeight = mp.getVideoHeight();
	
	if (videoView.loadingState != null) {
	    VideoControllerListener s = videoView.loadingState;
	}
	// The surface buffer is fixed only when both dimensions are non-zero, since a 0 means the size
	// is not known yet.
	if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
	    videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
	}
    }
}
