/*
 * Turns the recognizer's volume into a smoothed level from 0 to 6 on the view, then reposts the
 * view's volumeTickRunnable after 50 ms. A louder reading jumps up at once, a quieter one drops by
 * one step per tick, and at zero a one-in-four random chance shows 1.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;

/**
 * Timer依据音量大小来展示不同的背景
 */
final class VolumeTicker implements Runnable {

    final SDKAnimationView view;

    VolumeTicker(SDKAnimationView sDKVoiceAnimationView) {
        view = sDKVoiceAnimationView;
    }

    @Override
    public final void run() {
        long level = VoiceRecognitionClient.getInstance(view.getContext())
                .getVolumeLevel();
        // Integer math: a reading of 50 gives 300 / 100 = 3; anything above 6 is clamped below.
        int vol = (int) (level * 6 / 100);
        if (vol > view.volumeLevel) {
            view.volumeLevel = vol;
        } else {
            view.volumeLevel = Math.max(vol, view.volumeLevel - 1);
        }
        view.volumeLevel = Math.min(6, view.volumeLevel);
        if (view.volumeLevel == 0 && (int) (4 * Math.random()) == 0) {
            view.volumeLevel = 1;
        }
        SDKAnimationView.updateVolumeLevel(view, view.volumeLevel);
        view.removeCallbacks(view.volumeTickRunnable);
        view.postDelayed(view.volumeTickRunnable, 50);
    }
}
