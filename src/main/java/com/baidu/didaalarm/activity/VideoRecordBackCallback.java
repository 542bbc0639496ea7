/*
 * On confirm, sets the recorder screen's result from the cancel view's tag, then resets the
 * recorder and finishes. Tag 1 gives RESULT_CANCELED (0), and tag 2 gives RESULT_OK (-1) with an
 * empty "video_path".
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;

import com.baidu.didaalarm.widget.DialogCallback;

final class VideoRecordBackCallback implements DialogCallback {
    final VideoRecordActivity activity;

    VideoRecordBackCallback(VideoRecordActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The tag must be an Integer, and values other than 1 and 2 set no result here.
        if (((Integer) activity.cancelView.getTag()).intValue() == 1) {
            activity.setResult(0);
        } else if (((Integer) activity.cancelView.getTag()).intValue() == 2) {
            Intent localIntent = new Intent();
            localIntent.putExtra("video_path", "");
            activity.setResult(-1, localIntent);
        }
        activity.recorder.reset(false, activity.videoView);
        activity.finish();
    }

}
