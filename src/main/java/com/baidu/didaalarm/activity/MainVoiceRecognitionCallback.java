/*
 * Forwards the end of the voice recognition dialog to the main page's voice-finished step.
 */
package com.baidu.didaalarm.activity;

/**
 * 语音识别回调
 * 
 */
final class MainVoiceRecognitionCallback implements com.baidu.voicerecognition.android.ui.DialogFinishListener {
		
    final MainActivity activity;
    MainVoiceRecognitionCallback(MainActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.onVoiceFinished();
    }
}
