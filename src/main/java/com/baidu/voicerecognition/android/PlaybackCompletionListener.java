/*
 * Reacts to the start tone finishing: it marks the engine active and reports state 1. For
 * non-microphone input it also reports state 2 once, then frees the player.
 */
package com.baidu.voicerecognition.android;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceProcessEngine engine;

    PlaybackCompletionListener(VoiceProcessEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        // Completions from any player other than the engine's current one are ignored.
        if (engine.player == mp) {
            engine.state = engine.STATE_ACTIVE;
            engine.listener.onState(1);
            if (! this.engine.params.useMic ) {
                if (!engine.finished) {
                    engine.finished = true;
                    engine.listener.onState(2);
                }
            }
            engine.player.stop();
            engine.player.release();
        }
    }
}
