/*
 * Ties the volume seek bar to the music stream: while the thumb is held the default ringtone plays
 * as a sample, each progress change sets the music stream volume to the bar value, and releasing
 * the thumb stops playback.
 */
package com.baidu.didaalarm.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.baidu.didaalarm.utils.BellPlayer;
import com.baidu.didaalarm.utils.DefaultRingtone;

final class SetMusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SetMusicActivity activity;
	SetMusicSeekBarListener(SetMusicActivity pActivity) {
		this.activity=pActivity;
	}
	public final void onStopTrackingTouch(SeekBar seekBar) {
		BellPlayer.stop();
	}
	
	public final void onStartTrackingTouch(SeekBar seekBar) {
		DefaultRingtone.getInstance();
		BellPlayer.play(DefaultRingtone.getPath());			
	}

	public final void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		// Flag 0 sets the volume without showing the system volume panel.
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);  			}

}
