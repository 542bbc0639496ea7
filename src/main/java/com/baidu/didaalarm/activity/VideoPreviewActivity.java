/*
 * Full-screen player for one video file whose path arrives in the video_path extra. Close returns
 * RESULT_CANCELED, and confirm returns the same path with RESULT_OK. VideoRecorder plays the file
 * into the VideoView and calls back through VideoPlayerListener; only onPlayComplete acts,
 * restoring the play button and still frame. Tapping the video pauses or resumes it directly on
 * the view. When opened with video_from_detail_page true, the confirm row is hidden so the screen
 * only plays.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.VideoPlayerListener;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.didaalarm.widget.VideoView;
import com.baidu.rp.lib.base.BaseActivity;

public class VideoPreviewActivity extends BaseActivity implements OnClickListener, OnTouchListener,
		VideoPlayerListener {

	private CheckBox selectCheck;
	private ImageView closeButton;
	private TextView confirmText;
	private VideoView videoView;
	private ImageView playButton;
	private ImageView frameImage;
	private VideoRecorder videoHelper;
	private String videoPath;
	private boolean fromDetailPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The screen turns on, shows above the lock screen and stays awake for the whole preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_preview);

		Intent intent = getIntent();
		videoPath = intent.getStringExtra("video_path");
		fromDetailPage = intent.getBooleanExtra("video_from_detail_page", false);

		videoHelper = new VideoRecorder(this, this);

		closeButton = (ImageView) this.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		selectCheck = (CheckBox) this.findViewById(R.id.cb_select_video);
		selectCheck.setOnClickListener(this);
		confirmText = (TextView) this.findViewById(R.id.tv_confirm);
		confirmText.setOnClickListener(this);
		videoView = (VideoView) this.findViewById(R.id.vv_videoview);
		videoView.setOnTouchListener(this);
		playButton = (ImageView) this.findViewById(R.id.iv_play);
		playButton.setOnClickListener(this);
		frameImage = (ImageView) this.findViewById(R.id.iv_video_frame);
		// The first frame serves as a still image. startPlayback at the end of onCreate hides it
		// at once, so it only shows again after a play completes.
		frameImage.setImageBitmap(VideoRecorder.getVideoFrame(videoPath));

		if (fromDetailPage) {
			// The confirm view's parent is hidden rather than the view itself, which removes the
			// whole row that holds it.
			View v = (View) confirmText.getParent();
			v.setVisibility(View.GONE);
		}

		startPlayback();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_close:
			setResult(RESULT_CANCELED);
			this.finish();
			break;
		case R.id.cb_select_video:
			// The check box is clickable, but taps on it change nothing here.
			break;
		case R.id.iv_play:
			startPlayback();
			break;
		case R.id.tv_confirm:
			intent = new Intent();
			intent.putExtra("video_path", videoPath);
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		}
	}

	private void startPlayback() {
		// The play button and still frame are hidden during playback. onPlayComplete brings both
		// back.
		playButton.setVisibility(View.INVISIBLE);
		frameImage.setVisibility(View.INVISIBLE);
		videoHelper.play(videoView, videoPath);
	}

	@Override
	public final void onPlayProgress(int progress) {

	}

	@Override
	public final void onRecordFinished(boolean isPlaying) {

	}

	@Override
	public final void onRecordProgress(int percent) {

	}

	@Override
	public final void onPlayComplete() {
		playButton.setVisibility(View.VISIBLE);
		frameImage.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for ACTION_DOWN claims the gesture so that ACTION_UP is delivered; UP
		// itself and all other actions return false.
		boolean result = false;
		if (v.getId() == R.id.vv_videoview) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				result = true;
				break;
			case MotionEvent.ACTION_UP:
				// Pausing shows the play button but leaves the still frame hidden; resuming hides
				// both.
				if (videoView.isPlaying()) {
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
				} else {
					videoView.start();
					playButton.setVisibility(View.INVISIBLE);
					frameImage.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
		return result;
	}

}
