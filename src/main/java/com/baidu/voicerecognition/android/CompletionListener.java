/*
 * Releases the finished end-tone player, first clearing the client's player field only if it still
 * points at this player, then moves the client to state 9.
 */
package com.baidu.voicerecognition.android;

import android.media.MediaPlayer;

/**
 * Ends the end-tone phase when the tone has played.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecognitionClient client;

    CompletionListener(VoiceRecognitionClient client) {
        this.client = client;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (client.player == mp) {
            client.player = null;
        }
        mp.release();
        client.handleState(9);
    }
}
