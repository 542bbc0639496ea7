/*
 * Logs the framework and implementation error codes, hides the controller and lets the user's
 * error listener see the error first.
 */
package com.baidu.didaalarm.widget;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView videoView;

    VideoErrorListener(VideoView videoView) {
	super();
	this.videoView = videoView;
    }

    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
	Log.d(videoView.tag, "Error: " + framework_err + "," + impl_err);
	
	if (videoView.mediaController != null) {
	    videoView.mediaController.hide();
	}

	if (videoView.userErrorListener != null && videoView.userErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
	    return true;
	}
	if (videoView.getWindowToken() != null) {
	    videoView.context.getResources();
	}
	// Returning true marks the error as handled, so MediaPlayer does not call the completion
	// listener afterwards.
	return true;
    }
}
