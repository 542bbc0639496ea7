/*
 * Records camera clips to MP4 files behind a SurfaceView preview, plays clips in a VideoView and
 * lists videos from the media store. The three-argument constructor registers the surface
 * callbacks, which open the camera and start preview. start begins recording and the record timer.
 * stop ends it, deleting clips under minDurationMs and inserting longer ones into the media store
 * before telling the VideoPlayerListener. The camera field is shared with FocusClickListener for
 * tap-to-focus.
 */
package com.baidu.didaalarm.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.widget.VideoView;
import com.baidu.rp.lib.util.KeyboardUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VideoRecorder implements SurfaceHolder.Callback {
    public static int TICK_MS = 1000;
    public static int MODE_FIRST = 1;
    public static int MODE_ALL = 2;
    public static String VIDEO_EXTENSION = ".mp4";
    Camera camera;
    private Context context;
    /**
     * Degrees applied to the preview and, with 180 added for a non-zero facing, to the recording
     * orientation hint.
     */
    private int displayOrientation = 90;
    /**
     * stop deletes clips shorter than this; only clips longer than it are saved and release the
     * camera when stopped.
     */
    private int minDurationMs = 3000;
    /**
     * Passed to MediaRecorder.setMaxDuration and used as the record timer's length.
     */
    int maxDurationMs = 30000;
    private boolean recording;
    private File videoFile;
    String videoPath;
    private SurfaceHolder surfaceHolder;
    private String saveDirectory;
    private MediaRecorder mediaRecorder;
    private Camera.Size previewSize;
    private CountDownTimer recordTimer;
    CountDownTimer playbackTimer;
    /**
     * Facing value of the camera to open; switchCamera flips it between 0 and 1.
     */
    private int cameraFacing = 0;
    VideoPlayerListener callback;
    /**
     * Milliseconds of the current clip, read by stop, stopRecording and saveToGallery;
     * stopRecording zeroes it.
     */
    int elapsedMillis = 0;

    public VideoRecorder(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor registers the surface callbacks and creates surfaceHolder,
     * mediaRecorder and recordTimer, which start, stop and the surface callbacks rely on.
     */
    public VideoRecorder(Context context, SurfaceView surfaceView, VideoPlayerListener videoPlayerListener) {
        this.context = context;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(3);
        mediaRecorder = new MediaRecorder();
        callback = videoPlayerListener;
        // With the defaults the timer spans 30000 ms, and its second argument is 30000 / 1000 =
        // 30.
        recordTimer = new RecordCountDownTimer(this, maxDurationMs,
                maxDurationMs / TICK_MS);
        surfaceView.setOnClickListener(new FocusClickListener(this));
        android.view.ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = KeyboardUtil.getScreenWidth();
        // Gives the preview a 3:4 portrait box, e.g. a 1080 px wide screen yields a 1440 px
        // height.
        params.height = (params.width * 4) / 3;
        surfaceView.setLayoutParams(params);
    }

    public VideoRecorder(Context context, VideoPlayerListener videoPlayerListener) {
        this.context = context;
        callback = videoPlayerListener;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int i, int i2,
            int i3) {
        // Orientation must be set and the holder attached before startPreview; a failure to attach
        // releases the camera.
        try {
            if (camera != null) {
                camera.setDisplayOrientation(displayOrientation);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            releaseCamera();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Recreates the recorder that surfaceDestroyed released and nulled.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // With several cameras, every index whose facing equals cameraFacing is opened, and an
        // open that throws leaves camera unchanged; otherwise the default camera is opened.
        if (numberOfCameras > 1) {
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == cameraFacing) {
                    try {
                        camera = Camera.open(i);
                    } catch (RuntimeException e) {
                    }
                }
            }
        } else {
            camera = Camera.open();
        }
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            previewSize = CameraSizeHelper.getPreviewSize(camera, parameters);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
        }
        // If no camera of the wanted facing opened, switchCamera tries the other facing, and a
        // toast reports an error if that also fails.
        if (camera == null) {
            switchCamera();
        }
        if (camera == null) {
            ToastUtil.showToastRes(context, R.string.camera_error);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Stops any recording so the recorder lets go of the camera before it is released; the
        // recorder is then released and nulled for surfaceCreated to recreate.
        if (recording) {
            stopRecording();
        }
        if (camera != null) {
            releaseCamera();
        }
        recordTimer.cancel();
        mediaRecorder.release();
        mediaRecorder = null;
    }

    private void releaseCamera() {
        if (camera != null) {
            // lock takes the camera back from MediaRecorder after startRecording unlocked it,
            // before preview stops and the camera is released.
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
        }
    }

    private boolean startRecording() {
        try {
            // Uses a folder on external storage when it is mounted, else one under the data
            // directory, creating it if needed.
            if (Environment.getExternalStorageState().equals("mounted")) {
                saveDirectory = Environment.getExternalStorageDirectory()
                        .getPath()
                        + "/BaiduDida/Video/";
            } else {
                saveDirectory = Environment.getDataDirectory()
                        .getPath()
                        + "/Video/";
            }
            File directory = new File(saveDirectory);
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }
            // The camera must be unlocked before setCamera so MediaRecorder can use it;
            // releaseCamera locks it again.
            camera.stopPreview();
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(1);
            mediaRecorder.setVideoSource(1);
            // Facing 0 records with the display orientation, 90; any other facing adds 180, giving
            // 270.
            if (cameraFacing == 0) {
                mediaRecorder.setOrientationHint(displayOrientation);
            } else {
                mediaRecorder.setOrientationHint(displayOrientation + 180);
            }
            mediaRecorder.setOutputFormat(2);
            mediaRecorder.setAudioEncoder(3);
            mediaRecorder.setVideoEncoder(2);
            mediaRecorder.setVideoEncodingBitRate(6000000);
            boolean dbSetVideoSize = true;
            String manufactur = Build.MANUFACTURER;
            // The video size is left unset when the manufacturer name contains one given
            // substring; other devices record at the preview size.
            if (manufactur.toLowerCase().contains("sony")) {
                dbSetVideoSize = false;
            }
            if (dbSetVideoSize) {
                mediaRecorder.setVideoSize(previewSize.width,
                        previewSize.height);
            }
            mediaRecorder.setMaxDuration(maxDurationMs);
            // Each clip is named by the current time in milliseconds plus .mp4 inside
            // saveDirectory.
            videoPath = saveDirectory + System.currentTimeMillis()
                    + VIDEO_EXTENSION;
            videoFile = new File(videoPath);
            mediaRecorder.setOutputFile(videoFile.getPath());
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure deletes the partial file and finishes the hosting activity, so
            // context must be an Activity here; returning false keeps the timer from starting.
            deleteFile(videoPath);
            Activity activity = (Activity) context;
            activity.finish();
        }
        return false;
    }

    final void stopRecording() {
        try {
            // stop can throw, for example when too little was recorded, and a null recorder throws
            // here too; the exception is ignored and reset still runs when a recorder exists.
            mediaRecorder.stop();
        } catch (Exception e) {
        } finally {
            if (mediaRecorder != null) {
                mediaRecorder.reset();
            }
            recording = false;
            // The camera is released only after a clip longer than minDurationMs; a shorter clip
            // keeps the camera open for another try.
            if (elapsedMillis > minDurationMs) {
                releaseCamera();
            }
        }
        elapsedMillis = 0;
    }

    final void saveToGallery() {
        // Inserts a media-store row only for clips longer than minDurationMs, using one instant
        // for the taken, added and modified times and elapsedMillis as the duration.
        if (elapsedMillis > minDurationMs) {
            Date now = new Date();
            ContentValues recordedVideoValues = new ContentValues(10);
            recordedVideoValues.put("title", videoFile.getName());
            recordedVideoValues.put("_display_name", videoFile.getName());
            recordedVideoValues.put("datetaken", Long.valueOf(now.getTime()));
            recordedVideoValues.put("date_added",
                    Long.valueOf(now.getTime()));
            recordedVideoValues.put("date_modified",
                    Long.valueOf(now.getTime()));
            recordedVideoValues.put("mime_type", "video/mp4");
            recordedVideoValues.put("bucket_id", videoFile.getParentFile()
                    .toString().toLowerCase());
            recordedVideoValues.put("bucket_display_name", videoFile
                    .getParentFile().getName().toLowerCase());
            recordedVideoValues.put("_size", Long.valueOf(videoFile.length()));
            recordedVideoValues.put("_data", videoFile.getAbsolutePath());
            recordedVideoValues.put("duration", Integer.valueOf(elapsedMillis));
            context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, recordedVideoValues);
        }
    }

    public final void start() {
        if (startRecording()) {
            recordTimer.start();
        }
    }

    public final void stop() {
        recordTimer.cancel();
        // With minDurationMs 3000: at 2500 ms the listener gets true, the file is deleted and the
        // camera stays open. At 5000 ms the camera is released, the clip is saved with duration
        // 5000 and the listener gets false. At exactly 3000 ms, or when not recording, the else
        // branch runs, and at 3000 neither release nor save happens.
        if (recording && elapsedMillis < minDurationMs) {
            callback.onRecordFinished(true);
            deleteFile(videoPath);
            stopRecording();
        } else {
            // stopRecording zeroes elapsedMillis, so the value is kept and restored around it for
            // saveToGallery, then cleared.
            int recordedMs = elapsedMillis;
            stopRecording();
            elapsedMillis = recordedMs;
            saveToGallery();
            elapsedMillis = 0;
            callback.onRecordFinished(false);
        }
    }

    public final void reset(boolean saveVideo, VideoView videoView) {
        // Releases the camera and rewinds playback; the last recorded file is deleted unless
        // saveVideo is true.
        releaseCamera();
        stopPlayback(videoView);
        if (!saveVideo) {
            deleteFile(videoPath);
        }
    }

      public final void switchCamera() {
          // Does nothing while recording or when fewer than two cameras exist.
          if (!recording) {
              int j;
              Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
              int numberOfCameras = Camera.getNumberOfCameras();
              if (numberOfCameras > 1) {
                  for (int i = 0; i < numberOfCameras; i++) {
                      Camera.getCameraInfo(i, cameraInfo);
                      j = 1;
                      // j stays 1 only when this camera's facing is the opposite of cameraFacing
                      // among the values 0 and 1; otherwise it becomes 0 and the index is skipped.
                      if ((cameraInfo.facing != 1 || cameraFacing != 0)
                              && (cameraInfo.facing != 0 || cameraFacing != 1)) {
                          j = 0;
                      }
                      if (j != 0) {
                          try {
                              // cameraFacing is updated before opening, so it holds the new facing
                              // even if the open below fails.
                              cameraFacing = cameraInfo.facing;
                              if (camera != null) {
                                  camera.stopPreview();
                                  camera.release();
                              }
                              camera = null;
                              camera = Camera.open(i);
                              Camera.Parameters parameters = camera.getParameters();
                              previewSize = CameraSizeHelper.getPreviewSize(camera, parameters);
                              parameters.setPreviewSize(previewSize.width, previewSize.height);
                              camera.setParameters(parameters);
                              camera.setDisplayOrientation(displayOrientation);
                              camera.setPreviewDisplay(surfaceHolder);
                              camera.startPreview();
                              // Returns after the first camera that opens and starts preview; a
                              // failure releases it and the loop tries the next matching index.
                              return;
                          } catch (RuntimeException e) {
                              releaseCamera();
                          } catch (IOException e2) {
                              releaseCamera();
                          }
                      }
                  }
                  // The toast fires only when no camera is left open after every index was tried.
                  if (camera == null) {
                      ToastUtil.showToastRes(context, R.string.camera_error);
                  }
              }
          }
      }

    public final void playWithProgress(VideoView videoView, SeekBar seekBar,
            String path) {
        videoView.setVideoUri(Uri.parse(path));
        videoView.setDrawingCacheEnabled(true);
        videoView.requestFocus();
        videoView.setOnPreparedCallback(new SeekBarPreparedListener(this, seekBar, videoView));
        videoView.start();
    }

    public final void play(VideoView videoView, String path) {
        videoView.setVideoUri(Uri.parse(path));
        videoView.setDrawingCacheEnabled(true);
        videoView.requestFocus();
        // Unlike playWithProgress, this also registers a completion listener.
        videoView.setOnCompletionCallback(new PlaybackCompletionListener(this));
        videoView.setOnPreparedCallback(new PlaybackPreparedListener(this, videoView));
        videoView.start();
    }

    /** Creates the countdown timer that tracks playback over the video's whole duration. */
    static void startPlaybackTimer(VideoRecorder recorder, VideoView videoView) {
        // The timer is created but not started here; for a 12500 ms video the second argument is
        // 12500 / 1000 = 12, and storing it in playbackTimer lets stopPlayback cancel it.
        int duration = videoView.getDuration();
        recorder.playbackTimer = new PlaybackCountDownTimer(recorder, duration,
                duration / TICK_MS, duration, videoView);
    }

    public final void stopPlayback(VideoView videoView) {
        try {
            // Pauses and rewinds to the start rather than stopping, and any exception is ignored
            // so reset carries on.
            if (videoView != null) {
                videoView.pause();
                videoView.seekTo(0);
            }
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    public final String getVideoPath() {
        return videoPath;
    }

    public final List getVideoList() {
    	return queryVideos(MODE_ALL);
    }

    private List queryVideos(int mode) {
        String[] projection = new String[] { "_id", "_display_name", "_data",
                "duration" };
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        List videos = new ArrayList();
        // Reads id, display name, file path and duration of every external video, sorted by
        // display name; a null cursor yields an empty list.
        Cursor videoCursor = context.getContentResolver().query(
                uri, projection, null, null,
                "_display_name");
        if (videoCursor != null) {
            while (videoCursor.moveToNext()) {
                Map video = new HashMap();
                // Every column is read as a string, so duration comes back as text, the form
                // formatDuration takes.
                for (int i = 0; i < projection.length; i++) {
                    video.put(projection[i],
                            videoCursor.getString(i));
                }
                // Rows whose file no longer exists are skipped; MODE_FIRST stops at the first row
                // with an existing file, while MODE_ALL keeps all.
                if (!fileExists((String) video.get("_data"))) {
                    continue;
                }
                videos.add(video);
                if (mode == MODE_FIRST) {
                    break;
                }
            }
            videoCursor.close();
        }
        return videos;
    }

    public static boolean fileExists(String path) {
        // Any exception, such as one from a null path, counts as missing.
        try {
            return new File(path).exists() ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("NewApi")
    public static Bitmap getVideoFrame(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // Takes a frame via getFrameAtTime with no time given, or null if the source cannot be
        // read; the retriever is released either way.
        try {
            media.setDataSource(path);
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (IOException | RuntimeException e3) {
                e3.printStackTrace();
            }
        }
        return bitmap;
    }

    @SuppressLint("NewApi")
    private static Bitmap createThumbnail(String path) {
        Bitmap thumb = null;
        // Any failure gives null, the same result as a path with no decodable video.
        try {
            thumb = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
        }
        return thumb;
    }

    public final Bitmap getFirstFrame() {
        Bitmap bitmap = null;
        // Uses the first video by display name whose file still exists; with none, null is
        // returned.
        List videos = queryVideos(MODE_FIRST);
        if (!videos.isEmpty()) {
            bitmap = createThumbnail((String) ((Map) videos.get(0)).get(
                    "_data"));
        }
        return bitmap;
    }

    public static String formatDuration(String duration) {
        String formatDuration = "";
        try {
            // Empty input gives 00:00; input that is not an integer falls to the catch and returns
            // an empty string.
            if (StringUtils.isEmpty(duration)) {
                formatDuration = String.format(Locale.getDefault(), "%02d:%02d",
                        new Object[] { Integer.valueOf(0), Integer.valueOf(0) });
            } else {
                // Milliseconds round up to whole seconds: 61001 gives (61001 + 999) / 1000 = 62,
                // which is 1 minute 2 seconds, shown as 01:02.
                int elapsedSeconds = (Integer.parseInt(duration) + 999) / 1000;
                int elapsedMinutes = elapsedSeconds / 60;
                elapsedSeconds %= 60;
                // Minutes wrap at 60 and hours are dropped, so 3600000 ms gives 00:00.
                elapsedMinutes %= 60;
                formatDuration = String.format(Locale.getDefault(), "%02d:%02d",
                        new Object[] { Integer.valueOf(elapsedMinutes),
                                Integer.valueOf(elapsedSeconds) });
            }
        } catch (Exception e) {
        }
        return formatDuration;
    }
}
