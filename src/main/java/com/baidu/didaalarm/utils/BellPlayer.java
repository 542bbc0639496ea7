package com.baidu.didaalarm.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.baidu.didaalarm.R;
import com.baidu.rp.lib.base.BaseApplication;
import com.baidu.rp.lib.util.LogUtil;

/**
 * 铃声播放器：全局共用一个MediaPlayer（铃声选择、响铃、音量设置）。
 */
public final class BellPlayer {
    private static MediaPlayer player = null;

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    /**
     * Plays the ring in a loop on the music stream. A null path is the default ring; when there is
     * none either, the ring bundled in the assets plays, as in the ring picker.
     */
    public static void play(String path) {
        MediaPlayer mp = getPlayer();
        stop();
        try {
            mp.reset();
            if (path == null) {
                path = DefaultRingtone.getPath();
            }
            if (path != null) {
                mp.setDataSource(path);
            } else {
                Context context = BaseApplication.getContext();
                String dir = context.getString(R.string.ring_root_dir);
                AssetFileDescriptor fd = context.getAssets().openFd(dir + "/" + context.getAssets().list(dir)[0]);
                try {
                    mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } finally {
                    fd.close();
                }
            }
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setLooping(true);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            LogUtil.log("BellPlayer: " + e);
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
