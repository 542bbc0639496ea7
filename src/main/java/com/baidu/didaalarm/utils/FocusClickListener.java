/*
 * Starts an autofocus pass on the recorder's camera when the preview view is tapped; taps are
 * ignored while no camera is open.
 */
package com.baidu.didaalarm.utils;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {
    final VideoRecorder recorder;

    FocusClickListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onClick(View v) {
        if (recorder.camera != null) {
            recorder.camera.autoFocus(new AutoFocusListener(this));
        }
    }
}
