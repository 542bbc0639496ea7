package com.baidu.voicerecognition.android;

import java.util.Arrays;

/**
 * Hands the engine's reports to the client. Speech data goes straight to the session; states and
 * errors go through the client's main-thread handler, tagged with the current session.
 */
final class ResultListener implements RecognitionListener {
    final VoiceRecognitionClient client;
    /** Set by the first speech chunk, so that chunk opens the request. */
    private boolean speechStarted = false;

    ResultListener(VoiceRecognitionClient client) {
        this.client = client;
    }

    final void reset() {
        speechStarted = false;
    }

    /**
     * 0 start tone playing (6), 1 tone over (7), 2 recording (0), 3 engine or recorder failed.
     */
    @Override
    public final void onState(int state) {
        switch (state) {
        case 0:
            post(6);
            break;
        case 1:
            post(7);
            break;
        case 2:
            post(0);
            break;
        case 3:
            post(196611);
            break;
        default:
            break;
        }
    }

    /**
     * result: 0 silence, 1 speech, 2 end of speech, 3 recording ended without speech (error
     * 0x20001). Silence before the speech is not sent.
     */
    @Override
    public final void onResult(int result, int lastResult, byte[] data, int len) {
        if (result == 3) {
            post(131073);
            return;
        }
        if (result == 0 && !speechStarted) {
            return;
        }
        byte[] copy = len > 0 ? Arrays.copyOf(data, len) : null;
        boolean first = !speechStarted;
        speechStarted = true;
        if (first) {
            post(2);
        }
        if (result == 2) {
            client.sendData(copy, first, false, true);
            post(4);
        } else {
            client.sendData(copy, first, false, false);
        }
    }

    /** The volume (RMS) of the latest audio. */
    @Override
    public final void onVolume(long volume) {
        client.volume = volume;
    }

    @Override
    public final void onAudio(short[] data, int dataLen) {
        client.dispatchAudio(data, dataLen);
    }

    @Override
    public final void onError(int errorType) {
        post(errorType);
    }

    private void post(int what) {
        client.mainHandler.obtainMessage(what, client.session).sendToTarget();
    }
}
