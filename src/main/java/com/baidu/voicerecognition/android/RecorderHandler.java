/*
 * Runs on the recorder's send-data looper and forwards each queued audio chunk (message 65536,
 * sample count in arg1) to the recorder's current listener. Chunks are dropped once that listener
 * has been cleared.
 */
package com.baidu.voicerecognition.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RecorderHandler extends Handler {
    final VoiceRecorder recorder;
    
	RecorderHandler(VoiceRecorder recorder, Looper looper) {
		super(looper);
		this.recorder = recorder;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		int length = msg.arg1;
		switch (what) {
		case 65536:
			if (recorder.listener != null) {
				recorder.listener.onAudioData(recorder, (short[]) msg.obj, length);
			}
			break;

		default:
			break;
		}

	}
}
