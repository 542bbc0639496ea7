/*
 * Records a short video with a hold-to-record button, lets the user review it and returns its path
 * to the caller. VideoRecorder drives the camera and playback and reports back through the
 * VideoPlayerListener callbacks. A finished recording switches the screen to review mode, with
 * play, record-again, cancel and add controls. A path passed in as "video_path" opens directly in
 * review mode. The result goes back as a "video_path" extra with RESULT_OK, from the add button or
 * from a pick on the video browser screen. Closing compares videoPath with savedVideoPath to
 * decide whether to ask before discarding.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.VideoPlayerListener;
import com.baidu.didaalarm.utils.VideoRecorder;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.didaalarm.widget.VideoView;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.BitmapUtil;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        VideoPlayerListener {
    private SurfaceView previewSurface;
    VideoView videoView;
    private Button recordButton;// 开始/停止拍摄按钮
    private Button addVideoButton;// 添加按钮
    private ImageView closeView;// 关闭按钮
    private ImageView playView;// 播放按钮
    private ImageView videoFrameView; // 播放前的视频截图
    private ImageView browserView;//视频浏览按钮缩略图
    private ImageView changeCameraView;// 切换前后摄像头
    private SeekBar progressBar; // 进度条
    TextView cancelView; // 取消按钮
    private TextView recordAgainView; // 重新拍摄按钮
    private TextView tipView; // 视频录制状态的提示
    /**
     * recorder, videoView and cancelView are package-private, so other classes in this package can
     * reach them through the activity.
     */
    VideoRecorder recorder;
    /**
     * The clip under review: taken from the intent, or from the recorder when a recording
     * finishes. It is the path used by play, by add and by the close check.
     */
    private String videoPath;
    /**
     * modeIdle and modeDone are stored as the cancel view's tag. modeDone marks an existing video
     * opened for viewing, where cancel reads "delete".
     */
    private final int modeIdle = 1; // 视频录制还没有开始或结束
    private final int modeDone = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.baidu.mobstat.StatService.onEvent(this, "VideoRecord_onClick", getString(R.string.VideoRecord_onClick));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        previewSurface = (SurfaceView) findViewById(R.id.sv_video);
        // The recorder needs the preview surface and this activity as its listener, so it is built
        // right after the surface is found.
        recorder = new VideoRecorder(this, previewSurface, this);
        recordButton = (Button) findViewById(R.id.btn_record_video);
        recordButton.setOnTouchListener(this);
        addVideoButton = (Button) findViewById(R.id.btn_add_video);
        addVideoButton.setOnClickListener(this);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        changeCameraView = (ImageView) findViewById(R.id.iv_change_camera);
        changeCameraView.setOnClickListener(this);
        progressBar = (SeekBar) findViewById(R.id.sb_seekbar);
        // onRecordProgress and onPlayProgress write their values straight into this bar, so those
        // values are measured against the TICK_MS maximum.
        progressBar.setMax(VideoRecorder.TICK_MS);
        progressBar.setProgress(0);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setTag(modeIdle);
        cancelView.setOnClickListener(this);
        recordAgainView = (TextView) findViewById(R.id.tv_record_again);
        recordAgainView.setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.tv_recordtip);
        videoView = (VideoView) findViewById(R.id.vv_videoview);
        playView = (ImageView) findViewById(R.id.iv_play);
        playView.setOnClickListener(this);
        videoFrameView = (ImageView) findViewById(R.id.iv_video_frame);
        browserView = (ImageView) findViewById(R.id.iv_browser);
        browserView.setOnClickListener(this);
        //配置视频浏览按钮
        Bitmap bitmap = recorder.getFirstFrame();
        // Without a first frame from the recorder, a plain white drawable stands in for the
        // blurred browser thumbnail.
        if (bitmap != null) {
            Bitmap blurredBitmap = BitmapUtil.blur(bitmap, 20);
            browserView.setImageBitmap(blurredBitmap);
        } else {
            browserView.setImageResource(R.drawable.bg_white);
        }
        videoPath = getIntent().getStringExtra("video_path");
        if (!StringUtils.isEmptyOrNullString(videoPath)) {
            // 已有视频的浏览模式
            savedVideoPath = videoPath;
            showReviewState();
            videoFrameView.setImageBitmap(VideoRecorder.getVideoFrame(videoPath));
            changeCameraView.setVisibility(View.INVISIBLE);
            // This must follow showReviewState, which sets the tag back to modeIdle.
            cancelView.setTag(modeDone);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(R.string.delete);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                confirmClose();
                break;
            case R.id.iv_play:
                // The still frame and play icon are hidden while the video plays; onPlayComplete
                // brings them back through resetPlayback.
                videoView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.GONE);
                videoFrameView.setVisibility(View.INVISIBLE);
                recorder.playWithProgress(videoView, progressBar, videoPath);
                break;
            case R.id.iv_change_camera:
                recorder.switchCamera();
                break;
            case R.id.tv_cancel:
                ConfirmDialog dialog = new ConfirmDialog(this, R.string.video_give_up, R.string.go_on_edit,
                        new VideoRecordBackCallback(this));
                dialog.show();
                break;
            case R.id.btn_add_video:
                com.baidu.mobstat.StatService.onEvent(this, "Add_Local_Video", getString(R.string.Add_Local_Video));
                // Returns whatever clip is currently under review, either recorded here or passed
                // in.
                finishWithVideo(videoPath);
                break;
            case R.id.tv_record_again:
                // 重新录制
                recorder.stopPlayback(videoView);
                resetPlayback();
                browserView.setVisibility(View.VISIBLE);
                changeCameraView.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                addVideoButton.setVisibility(View.GONE);
                previewSurface.setVisibility(View.VISIBLE);
                tipView.setText(R.string.record_video_tip);
                tipView.setVisibility(View.VISIBLE);
                ((View) videoView.getParent()).setVisibility(View.GONE);
                recordAgainView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                cancelView.setTag(modeIdle);
                break;
            case R.id.iv_browser:
            	Intent intent = new Intent(this, VideoBrowserActivity.class);
                // The chosen video comes back in onActivityResult under request 1008. This case
                // then falls into default, which only breaks.
                startActivityForResult(intent, 1008);
            default:
                break;
        }
    }
    /**
     * The path the screen was opened with; it stays empty when no path was passed in.
     */
    private String savedVideoPath = "";
    private void confirmClose() {
    	// The user is asked only when the clip differs from the one the screen opened with. Opened
    	// with nothing and a clip recorded: ask. Opened with a.mp4 and it is still shown: close
    	// directly. Opened with a.mp4 and b.mp4 recorded: ask. Opened with nothing and nothing
    	// recorded: close directly.
    	if ((StringUtils.isEmptyOrNullString(savedVideoPath) && !StringUtils.isEmptyOrNullString(videoPath))
    			|| (!StringUtils.isEmptyOrNullString(savedVideoPath) && (!savedVideoPath.equals(videoPath)))) {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.video_give_up, R.string.go_on_edit,
                    new VideoRecordCancelCallback(this));
            dialog.show();
    	} else {
    		setResult(RESULT_CANCELED);
    		recorder.reset(false, videoView);
    		finish();
    	}
    }
    
    @Override
    public void onBackPressed() {
    	// Back goes through the same check as the close icon, so it cannot skip the discard
    	// prompt.
    	confirmClose();
    }

    /**
     * Used for both a recorded clip and one picked in the browser. The recorder is reset with true
     * here, where a plain close resets it with false.
     */
    private void finishWithVideo(String videoPath) {
        Intent data = new Intent();
        data.putExtra("video_path", videoPath);
        setResult(RESULT_OK, data);
        recorder.reset(true, videoView);
        finish();
    }

    @Override
    public final void onRecordProgress(int mSeconds) {
        progressBar.setProgress(mSeconds);
    }

    @Override
    public final void onRecordFinished(boolean timeout) {
        // When the recorder reports true, the screen stays in recording mode, shows the too-short
        // toast and keeps videoPath as it was.
        if (timeout) {
            progressBar.setProgress(0);
            tipView.setText(R.string.record_video_tip);
            changeCameraView.setVisibility(View.VISIBLE);
            ToastUtil.showToastRes(this, R.string.time_too_short);
        } else {
            // 停止录制并成功返回视频路径
            videoPath = recorder.getVideoPath();
            showReviewState();
        }
    }

    @Override
    public final void onPlayProgress(int totalTime) {
        progressBar.setProgress(totalTime);
    }

    @Override
    public final void onPlayComplete() {
        resetPlayback();
    }
    
    /**
     * Returns the review area to its idle look: progress 0, video view hidden, play icon and still
     * frame visible.
     */
    private void resetPlayback() {
        progressBar.setProgress(0);
        videoView.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);
        videoFrameView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to review mode: the record button, browser thumbnail, preview surface and tip are
     * hidden. The video area, add, record-again and cancel controls are shown. It needs videoPath
     * to be set, because it draws the frame from that path.
     */
    private void showReviewState() {
        // 显示预览状态
        progressBar.setProgress(0);
        recordButton.setVisibility(View.GONE);
        addVideoButton.setVisibility(View.VISIBLE);
        browserView.setVisibility(View.GONE);
        previewSurface.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        ((View) videoView.getParent()).setVisibility(View.VISIBLE);
        videoFrameView.setImageBitmap(VideoRecorder.getVideoFrame(videoPath));
        recordAgainView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setTag(modeIdle);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing starts recording and releasing or cancelling the touch stops it. Returning
        // false leaves the event unconsumed, so the button's own touch handling still runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tipView.setText(R.string.recording_video_tip);
                com.baidu.mobstat.StatService.onEvent(this, "Press_Record_btn", getString(R.string.Press_Record_btn));
                changeCameraView.setVisibility(View.GONE);
                // The maximum is set again on each press, because playback may have used the same
                // bar.
                progressBar.setMax(VideoRecorder.TICK_MS);
                recorder.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recorder.stop();
                break;
        }
        return false;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a RESULT_OK reply to request 1008 from the browser ends the screen; any other
    	// result is ignored.
    	if (1008 == requestCode && RESULT_OK == resultCode) {
    		finishWithVideo(data.getStringExtra("video_path"));
    	}
    }
}
