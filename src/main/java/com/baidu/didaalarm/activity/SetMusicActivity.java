/*
 * Lets the user pick the default alarm ringtone and toggle three alarm options whose booleans are
 * kept in preferences, with a seek bar tracking the media stream volume. onCreate seeds the
 * default ring title and path from DefaultRingtone when unset, loads each stored flag into its
 * check box before attaching listeners, and starts a background thread that onDestroy interrupts.
 * Tapping the ringtone row opens RingActivity with request code 101, and onActivityResult stores
 * the returned path and title under the same keys onCreate reads. Each check box change writes its
 * preference at once and may log a StatService event.
 */
package com.baidu.didaalarm.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.DefaultRingtone;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.util.PreferenceUtil;

public class SetMusicActivity extends Activity implements OnClickListener, OnCheckedChangeListener {
	private TextView defaultMusicText;
	private CheckBox slowMusicCheck;
	private CheckBox silenceMusicCheck;
	private CheckBox motionCheck;
	/**
	 * Package-private so the static updateVolume, which takes the activity as a parameter, can
	 * read and set them directly.
	 */
	SeekBar volumeSeekBar;
	AudioManager audioManager;
	int maxVolume;
	int currentVolume;
	Thread volumeThread = null;
	Handler volumeHandler = new SetMusicHandler(SetMusicActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_music);
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_size);
		defaultMusicText = (TextView) findViewById(R.id.use_default_music);
		slowMusicCheck = (CheckBox) findViewById(R.id.use_slow_music);
		silenceMusicCheck = (CheckBox) findViewById(R.id.use_slience_music);
		motionCheck = (CheckBox) findViewById(R.id.open_motion);
		// Seeding happens only when a key is null, so a ringtone chosen earlier through
		// RingActivity is kept. On first launch the label below and the path passed to
		// RingActivity come from DefaultRingtone.
		if (PreferenceUtil.getString("ring_title_default") == null) {
			PreferenceUtil.putString("ring_title_default", DefaultRingtone.getInstance().getTitle());
		}
		if (PreferenceUtil.getString("ring_path_default") == null) {
			PreferenceUtil.putString("ring_path_default", DefaultRingtone.getInstance().getPath());
		}
		defaultMusicText.setText(PreferenceUtil.getString("ring_title_default"));
		findViewById(R.id.default_music).setOnClickListener(this);
		NavBar.showTitle(SetMusicActivity.this, R.string.set_music);
		// Silence and slow-ring default to true and vibration to false when never stored. The
		// boxes are set before their listeners are attached, so restoring state does not rewrite
		// preferences, log events or vibrate.
		silenceMusicCheck.setChecked(PreferenceUtil.getBoolean("use_slience_music", true));
		slowMusicCheck.setChecked(PreferenceUtil.getBoolean("use_slow_music", true));
		motionCheck.setChecked(PreferenceUtil.getBoolean("open_motion", false));
		slowMusicCheck.setOnCheckedChangeListener(this);
		silenceMusicCheck.setOnCheckedChangeListener(this);
		motionCheck.setOnCheckedChangeListener(this);
		volumeSeekBar.setOnSeekBarChangeListener(new SetMusicSeekBarListener(this));
		// audioManager is assigned before the volume thread starts and before the seek bar reads
		// the current music-stream volume below.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeThread = new Thread(new VolumeUpdateRunnable(SetMusicActivity.this));
		volumeThread.start();
		// Only the progress is set here; setMax happens in updateVolume, so until that runs the
		// bar keeps whatever maximum it already has.
		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		StatService.onEvent(this, "SetMusic_onCreate", getString(R.string.SetMusic_onCreate));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each branch writes the new state under the same key onCreate reads. Events are logged
		// only for turning silence off, turning slow-ring on and turning vibration on.
		switch (buttonView.getId()) {
		case R.id.use_slience_music:
			if (isChecked) {
				PreferenceUtil.putBoolean("use_slience_music", true);
			} else {
				PreferenceUtil.putBoolean("use_slience_music", false);
				ToastUtil.showToastRes(this, R.string.use_slience_cacel);

				// 媒体使用统计：闹钟时要使用静音
				StatService.onEvent(this, "SetMusic_sliencemusic", getString(R.string.SetMusic_slienceMusic));
			}
			break;
		case R.id.use_slow_music:
			if (isChecked) {
				PreferenceUtil.putBoolean("use_slow_music", true);
				
				// 媒体使用统计：先小声再大声
				StatService.onEvent(this, "SetMusic_slowmusic", getString(R.string.SetMusic_slowMusic));
			} else {
				PreferenceUtil.putBoolean("use_slow_music", false);
			}
			break;
		case R.id.open_motion:
			if (isChecked) {
				PreferenceUtil.putBoolean("open_motion", true);
				// Turning vibration on gives immediate feedback: the pattern {400, 400} waits 400
				// ms and then vibrates for 400 ms, and repeat index -1 plays it once.
				Vibrator mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
				long[] pattern = { 400, 400 };
				mVibrator.vibrate(pattern, -1);
				
				// 媒体使用统计：手机振动
				StatService.onEvent(this, "SetMusic_openmotion", getString(R.string.SetMusic_openMotion));
			} else {
				PreferenceUtil.putBoolean("open_motion", false);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// ends VolumeUpdateRunnable's loop
		volumeThread.interrupt();
		super.onDestroy();
	}

	// Syncs the seek bar with the maximum and current media stream volume.
	static void updateVolume(SetMusicActivity activity) {
		// The maximum is refreshed on every call along with the current volume, so the bar's range
		// follows the stream's real maximum.
		activity.maxVolume = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		activity.volumeSeekBar.setMax(activity.maxVolume);
		activity.currentVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		activity.volumeSeekBar.setProgress(activity.currentVolume);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {

		// Passes the stored default path as the defaultRingPath extra; 101 is the request code
		// onActivityResult matches.
		case R.id.default_music:
			i = new Intent();
			i.setClass(SetMusicActivity.this, RingActivity.class);
			i.putExtra("defaultRingPath", PreferenceUtil.getString("ring_path_default"));
			startActivityForResult(i, 101);

			// 媒体使用统计：默认铃声
			StatService.onEvent(this, "SetMusic_defaultRing", getString(R.string.SetMusic_defaultRing));
		default:
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request 101 updates preferences, so a cancel keeps the
		// previous ringtone. The label is re-read from preferences rather than from the intent, so
		// it shows exactly what was stored.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			PreferenceUtil.putString("ring_path_default", data.getStringExtra("ring_path"));
			PreferenceUtil.putString("ring_title_default", data.getStringExtra("ring_title"));
			defaultMusicText.setText(PreferenceUtil.getString("ring_title_default"));

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
