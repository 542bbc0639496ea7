/*
 * Plays a video from a Uri on a SurfaceView through a MediaPlayer and implements
 * MediaPlayerControl so a MediaController can drive it. setVideoUri calls openVideo, which returns
 * early until both a Uri and a surface holder exist, then creates a fresh player and prepares it
 * asynchronously. Start and seek requests made before preparation are held in startWhenPrepared
 * and seekWhenPrepared. The callback fields apply those requests once the surface size matches the
 * video size, and destroying the surface releases the player.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;

/**
 * A SurfaceView that plays a video through a MediaPlayer and can be driven by
 * a MediaController.
 */
public class VideoView extends SurfaceView implements
		MediaController.MediaPlayerControl {
	String tag = "VideoView";
	// settable by the client
	private Uri uri;

	/**
	 * Cached duration in ms. A value of -1 means unknown; it is set in openVideo and whenever
	 * getDuration runs before preparation.
	 */
	private int duration;

	/**
	 * The control methods, except buffer percentage and audio session, act on the player only when
	 * this is true. openVideo resets it to false for every new player.
	 */
	boolean prepared;
	/**
	 * Set by start before preparation and cleared by pause and by a successful start.
	 */
	boolean startWhenPrepared;
	// video size
	int videoWidth;
	int videoHeight;
	// surface size
	int surfaceWidth;
	/**
	 * The surface size last reported to surfaceChanged. It is compared with the video size to
	 * decide whether pending start or seek requests may run.
	 */
	int surfaceHeight;
	MediaController mediaController;
	// callbacks
	MediaPlayer.OnCompletionListener userCompletionListener;
	/**
	 * Client callbacks are invoked after the view's own handling in the callback fields below.
	 */
	MediaPlayer.OnPreparedListener userPreparedListener;
	MediaPlayer.OnErrorListener userErrorListener;
	/**
	 * The last percentage from buffering updates, reset to 0 for every new video.
	 */
	int bufferPercentage;
	/**
	 * A value of 0 means no seek is pending.
	 */
	int seekWhenPrepared; // recording the seek position while preparing

	// main object
	SurfaceHolder surfaceHolder = null;
	/**
	 * Null until openVideo creates a player and null again after surfaceDestroyed, so every
	 * control method checks it first.
	 */
	MediaPlayer mediaPlayer = null;
	Context context;

	VideoControllerListener loadingState;

	public VideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only under an UNSPECIFIED spec. Under AT_MOST or
		// EXACTLY it takes the spec size, so a 0x0 video size does not shrink the view when the
		// parent gives bounds.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	// -------------------------------------------------------------
	// private method
	// -------------------------------------------------------------

	private void initVideoView() {
		// The video size stays 0x0 until the player reports one.
		videoWidth = 0;
		videoHeight = 0;
		// Surface lifecycle events go to a VideoSurfaceCallback bound to this view. PUSH_BUFFERS
		// is the surface type older platforms require for video output and is ignored on newer
		// ones.
		getHolder().addCallback(new VideoSurfaceCallback(this));
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Focus is taken so key events reach onKeyDown.
		requestFocus();
	}

	// -------------------------------------------------------------
	// public method
	// -------------------------------------------------------------
	public final void setVideoUri(Uri uri) {
		this.uri = uri;
		// Pending requests are cleared so a new video does not inherit the previous video's start
		// or seek.
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}


	final void openVideo() {
		if ((this.uri == null) || (surfaceHolder == null)) {
			// not ready for playback just yet, will try again later
			return;
		}

		// Tell the music playback service to pause
		Intent i = new Intent("com.android.music.musicservicecommand");
		// The broadcast asks a music service that listens for this action to pause before video
		// audio starts.
		i.putExtra("command", "pause");
		context.sendBroadcast(i);

		// release the previous player
		if (VideoView.this.mediaPlayer != null) {
			// Each open starts from a brand-new player, so any earlier one is reset and released
			// first.
			VideoView.this.mediaPlayer.reset();
			VideoView.this.mediaPlayer.release();
			VideoView.this.mediaPlayer = null;
		}

		try {
			VideoView.this.mediaPlayer = new MediaPlayer();
			VideoView.this.mediaPlayer
					.setOnPreparedListener(new VideoPreparedListener(this));
			VideoView.this.mediaPlayer
					.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			// prepared stays false until preparation completes, so control calls made meanwhile
			// are recorded instead of reaching the player.
			prepared = false;

			Log.v(tag, "reset duration to -1 in openVideo");
			duration = -1;

			VideoView.this.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			VideoView.this.mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			VideoView.this.mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));

			bufferPercentage = 0;
			// The data source and display must be set before prepareAsync, which returns at once;
			// completion is reported later to the prepared listener.
			VideoView.this.mediaPlayer.setDataSource(this.context, uri);
			VideoView.this.mediaPlayer.setDisplay(surfaceHolder);
			VideoView.this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			VideoView.this.mediaPlayer.setScreenOnWhilePlaying(true);
			VideoView.this.mediaPlayer.prepareAsync();

			// The controller is anchored to the parent view when there is one. It is enabled with
			// prepared, which is still false here, so its controls stay disabled until preparation
			// ends.
			if ((VideoView.this.mediaPlayer != null) && (VideoView.this.mediaController != null)) {
				VideoView.this.mediaController.setMediaPlayer(VideoView.this);
				final View anchorView = this.getParent() instanceof View ? (View) this
						.getParent() : this;
				VideoView.this.mediaController.setAnchorView(anchorView);
				VideoView.this.mediaController.setEnabled(prepared);
			}
		} catch (final IOException ex) {
			// On either exception the problem is only logged, and prepared stays false, so the
			// control methods remain inactive for this Uri.
			Log.w(tag, "Unable to open content: " + this.uri, ex);
			return;
		} catch (final IllegalArgumentException ex) {
			Log.w(tag, "Unable to open content: " + this.uri, ex);
			return;
		}
	}

	public final void setOnPreparedCallback(MediaPlayer.OnPreparedListener l) {
		userPreparedListener = l;
	}

	public final void setOnCompletionCallback(MediaPlayer.OnCompletionListener l) {
		userCompletionListener = l;
	}

	// -------------------------------------------------------------
	// public method inherit from View
	// -------------------------------------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touch toggles the controller only once the player is prepared and a controller is
		// attached. Returning false leaves the event unconsumed.
		if (this.prepared && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			toggleControllerVisibility();
		}
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (this.prepared && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			toggleControllerVisibility();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys are excluded so they keep their normal handling through
		// super.
		final boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_UP)
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
				&& (keyCode != KeyEvent.KEYCODE_MENU)
				&& (keyCode != KeyEvent.KEYCODE_CALL)
				&& (keyCode != KeyEvent.KEYCODE_ENDCALL);
		if (this.prepared && isKeyCodeSupported
				&& (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			// The headset hook and play/pause keys toggle playback, show the controller when
			// pausing and hide it when starting. These keys are consumed.
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
					|| (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
					this.mediaController.show();
				} else {
					start();
					this.mediaController.hide();
				}
				return true;
			} else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
					&& this.mediaPlayer.isPlaying()) {
				// The stop key only pauses a playing video. Like the other keys, it then also
				// reaches super.
				pause();
				this.mediaController.show();
			} else {
				// Any other supported key just toggles controller visibility.
				toggleControllerVisibility();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void toggleControllerVisibility() {
		if (this.mediaController.isShowing()) {
			this.mediaController.hide();
		} else {
			this.mediaController.show();
		}
	}

	// -------------------------------------------------------------
	// public method for MediaPlayerControl/MediaController
	// -------------------------------------------------------------
	/**
	 * Starts playback when the player is prepared; otherwise remembers to
	 * start once preparation is done.
	 */
	@Override
	public void start() {
		if ((this.mediaPlayer != null) && prepared) {
			this.mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	@Override
	public void pause() {
		if ((this.mediaPlayer != null) && prepared) {
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
			}
		}
		// This is cleared even when not prepared, so a pause cancels a start requested earlier.
		startWhenPrepared = false;
	}

	@Override
	public int getDuration() {
		// Returns -1 before preparation. Afterwards the player is queried only while the cached
		// value is not positive, e.g. a cached 0 triggers a fresh query.
		int result = 0;
		if ((this.mediaPlayer != null) && prepared) {
			if (duration > 0) {
				result = duration;
			} else {
				this.duration = this.mediaPlayer.getDuration();
				result = duration;
			}
		} else {
			this.duration = -1;
			result = duration;
		}
		return result;
	}

	@Override
	public int getCurrentPosition() {
		int result = 0;
		// Reports 0 until the player is prepared.
		if ((this.mediaPlayer != null) && prepared) {
			result = this.mediaPlayer.getCurrentPosition();
		}
		return result;
	}

	@Override
	public void seekTo(int msec) {
		if ((this.mediaPlayer != null) && prepared) {
			this.mediaPlayer.seekTo(msec);
		} else {
			// The position is stored for later, and a second seek before preparation overwrites
			// the first.
			this.seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		boolean result = false;
		if ((this.mediaPlayer != null) && prepared) {
			result = this.mediaPlayer.isPlaying();
		}
		return result;
	}

	@Override
	public int getBufferPercentage() {
		// Reports the last buffering value whenever a player exists, even before it is prepared.
		int result = 0;
		if (this.mediaPlayer != null) {
			result = this.bufferPercentage;
		}
		return result;
	}

	@Override
	public boolean canPause() {
		// A MediaController uses canPause, canSeekBackward and canSeekForward to disable its
		// pause, rewind and fast-forward buttons, and all three return false.
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		// Returns 0 when there is no player.
		int result = 0;
		if (this.mediaPlayer != null) {
			result = this.mediaPlayer.getAudioSessionId();
		}
		return result;
	}

	// -------------------------------------------------------------
	// private constant object && method
	// -------------------------------------------------------------

	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// Sizes are read from the player rather than the arguments. If either is 0 the size is
			// unknown, so the holder and layout are left alone.
			VideoView.this.videoWidth = mp.getVideoWidth();
			VideoView.this.videoHeight = mp.getVideoHeight();
			if ((VideoView.this.videoWidth != 0) && (VideoView.this.videoHeight != 0)) {
				// Fixing the buffer size to the video size triggers surfaceChanged with those
				// dimensions, and requestLayout remeasures with the new video size.
				getHolder().setFixedSize(VideoView.this.videoWidth, VideoView.this.videoHeight);
				requestLayout();
			}
		}
	};

	/**
	 * Called once the asynchronous preparation has finished; applies a pending
	 * start or seek request.
	 */
	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		// prepared is set before the client listener runs, so client code calling start there
		// starts playback at once.
		public void onPrepared(final MediaPlayer mp) {
			VideoView.this.prepared = true;
			if (VideoView.this.userPreparedListener != null) {
				VideoView.this.userPreparedListener.onPrepared(mp);
			}
			if (VideoView.this.mediaController != null) {
				VideoView.this.mediaController.setEnabled(true);
			}
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			VideoView.this.duration = mp.getDuration();
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
				// Pending requests run here only if the surface already has the video's size.
				// Otherwise they wait for surfaceChanged after setFixedSize resizes the surface.
				if (videoWidth == surfaceWidth && videoHeight == surfaceHeight) {
					// A pending start takes priority over a pending seek in this callback.
					if (startWhenPrepared) {
						start();
					} else if ((VideoView.this.seekWhenPrepared != 0)
							&& (VideoView.this.seekWhenPrepared <= VideoView.this.duration)) {
						// A seek is applied only within the duration, e.g. a pending 5000 with a
						// duration of 3000 falls to the else branch and is dropped.
						seekTo(VideoView.this.seekWhenPrepared);
						startWhenPrepared = false;
					} else {
						VideoView.this.seekWhenPrepared = 0;
						// show(0) keeps the controller visible until it is hidden explicitly.
						if (mediaController != null) {
							// Show the media controls when we're paused into a
							// video and make 'em stick.
							mediaController.show(0);
						}
					}
				}
			}
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		// Hides the controller, then forwards the field mediaPlayer rather than mp to the client
		// listener.
		public void onCompletion(MediaPlayer mp) {
			if (mediaController != null)
				mediaController.hide();
			if (userCompletionListener != null)
				userCompletionListener.onCompletion(mediaPlayer);
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			if (mediaController != null)
				mediaController.hide();
			if (userErrorListener != null)
				userErrorListener.onError(mp, framework_err, impl_err);
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			VideoView.this.bufferPercentage = percent;
		}
	};

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {

			surfaceWidth = w;
			surfaceHeight = h;
			// Pending requests run only when the surface matches the video size; otherwise both
			// are discarded.
			if ((videoWidth == w) && (videoHeight == h)) {
				// Here a valid pending seek wins over a pending start, the reverse of the prepared
				// callback. A duration of -1 makes any pending seek fail this check.
				if ((VideoView.this.seekWhenPrepared != 0)
						&& (VideoView.this.seekWhenPrepared <= VideoView.this.duration)) {
					seekTo(VideoView.this.seekWhenPrepared);
					startWhenPrepared = false;
				} else if (startWhenPrepared) {
					start();
				}
			} else {
				seekWhenPrepared = 0;
				startWhenPrepared = false;
			}
		}

		// Creating the surface supplies the holder that openVideo waits for.
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			openVideo();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// release resources...
			if (VideoView.this.mediaPlayer != null) {
				// The player cannot outlive its surface. A new surface reopens the video through
				// surfaceCreated and openVideo.
				VideoView.this.mediaPlayer.reset();
				VideoView.this.mediaPlayer.release();
				VideoView.this.mediaPlayer = null;
			}
			if (VideoView.this.mediaController != null) {
				VideoView.this.mediaController.hide();
			}
		}

	};

}
