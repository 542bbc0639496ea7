/*
 * Runs when the player finishes preparing: it marks the view prepared, notifies the user listener,
 * enables the controller and records the video size. The pending seekWhenPrepared and
 * startWhenPrepared requests are applied here only if the surface already matches the video size.
 * Otherwise VideoSurfaceCallback.surfaceChanged applies them once matching dimensions arrive.
 */
package com.baidu.didaalarm.widget;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
	super();
	this.videoView = videoView;
    }

    public final void onPrepared(MediaPlayer mp) {
	videoView.prepared = true;
	
	if (videoView.userPreparedListener != null) {
	    videoView.userPreparedListener.onPrepared(videoView.mediaPlayer);
	}
	if (videoView.mediaController != null) {
	    videoView.mediaController.setEnabled(true);
	}
	videoView.videoWidth = mp.getVideoWidth();
	videoView.videoHeight = mp.getVideoHeight();

	if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
	    videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
	    // The surface is still at another size, so this returns and leaves the pending seek and
	    // start for surfaceChanged.
	    if (videoView.surfaceWidth != videoView.videoWidth || videoView.surfaceHeight != videoView.videoHeight) {
		return;
	    }

	    if (videoView.seekWhenPrepared != 0) {
		videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
		videoView.seekWhenPrepared = 0;
	    }
	    if (videoView.startWhenPrepared) {
		videoView.mediaPlayer.start();
		videoView.startWhenPrepared = false;
		if (videoView.mediaController != null) {
		    videoView.mediaController.show();
		}
	    }
	    else if (!videoView.isPlaying() && (videoView.seekWhenPrepared != 0 || videoView.getCurrentPosition() > 0) && videoView.mediaController != null) {
		// show(0) keeps the controller visible until hide is called.
		videoView.mediaController.show(0);
	    }
	}
	else {
			// A zero width or height means no size is known yet, so pending requests are applied
			// at once instead of waiting for the surface.
			if (videoView.seekWhenPrepared != 0) {
			    videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
			    videoView.seekWhenPrepared = 0;
			}
			if (videoView.startWhenPrepared) {
			    videoView.mediaPlayer.start();
			    videoView.startWhenPrepared = false;
			}
	}
    }
}
