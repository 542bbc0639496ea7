package com.baidu.voicerecognition.android.ui;

/**
 * Told by the speech dialog when it has finished with a result.
 */
public interface DialogFinishListener {
    void onFinish();
}
