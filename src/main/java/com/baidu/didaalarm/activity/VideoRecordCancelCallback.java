/*
 * On confirm, returns RESULT_CANCELED (0), resets the recorder for the video view and finishes the
 * screen. Cancel does nothing.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.DialogCallback;

final class VideoRecordCancelCallback implements DialogCallback {
    final VideoRecordActivity activity;

    VideoRecordCancelCallback(VideoRecordActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.setResult(0);
        activity.recorder.reset(false, activity.videoView);
        activity.finish();
    }

}
