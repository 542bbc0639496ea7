/*
 * When playback completes, hides the media controller if there is one and forwards the event to
 * the user's completion listener.
 */
package com.baidu.didaalarm.widget;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView videoView;

    VideoCompletionListener(VideoView videoView) {
	super();
	this.videoView = videoView;
    }

    public final void onCompletion(MediaPlayer mp) {
	if (videoView.mediaController != null) {
	    videoView.mediaController.hide();
	}
	if (videoView.userCompletionListener != null) {
	    // The view's own mediaPlayer field is passed on, not the mp argument.
	    videoView.userCompletionListener.onCompletion(videoView.mediaPlayer);
	}
    }
}
