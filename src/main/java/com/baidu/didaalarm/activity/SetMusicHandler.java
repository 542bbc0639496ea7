/*
 * Handler that calls the music settings screen's updateVolume for each message with code 0x0101,
 * the code VolumeUpdateRunnable posts; it ignores all other codes.
 */
package com.baidu.didaalarm.activity;

import android.os.Handler;
import android.os.Message;

final class SetMusicHandler extends Handler {
	final SetMusicActivity activity;
	SetMusicHandler(SetMusicActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x0101:
			SetMusicActivity.updateVolume(activity);
			break;
		}
	}
}
