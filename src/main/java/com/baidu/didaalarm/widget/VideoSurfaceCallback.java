/*
 * Ties the player to the life of the video surface. Creation stores the holder and opens the
 * video, destruction clears the holder and releases the player, and a size change can start
 * playback.
 */
package com.baidu.didaalarm.widget;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;
    
    VideoSurfaceCallback(VideoView videoView) {
	super();
	this.videoView = videoView;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	boolean isValidState = (videoView.videoWidth == w && videoView.videoHeight == h);
	
	videoView.surfaceWidth = w;
	videoView.surfaceHeight = h;
	// Playback starts only for a prepared player whose new surface size equals the video size, for
	// example a 640x360 video on a 640x360 surface.
	if (videoView.mediaPlayer != null && videoView.prepared && isValidState) {
	    if (videoView.seekWhenPrepared != 0) {
		videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
		videoView.seekWhenPrepared = 0;
	    }
	    videoView.mediaPlayer.start();
	    if (videoView.mediaController != null) {
		videoView.mediaController.show();
	    }
	}
    }

    public final void surfaceCreated(SurfaceHolder holder) {
	videoView.surfaceHolder = holder;
	videoView.openVideo();
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
	videoView.surfaceHolder = null;
	if (videoView.mediaController != null) {
	    videoView.mediaController.hide();
	}
	if (videoView.mediaPlayer != null) {
	    videoView.mediaPlayer.reset();
	    videoView.mediaPlayer.release();
	    // Nulling the field makes the null checks here and in surfaceChanged skip the released
	    // player.
	    videoView.mediaPlayer = null;
	}
    }
}
