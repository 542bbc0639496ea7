// Stand-in for the speech SDK's native library (libBDVoiceRecognitionClient_V1.so), which is served
// nowhere. It detects speech by the energy of the audio (RMS of each block against a fixed level;
// speech ends after 0.6 s below it) and hands on the speech as its 16-bit little-endian PCM bytes,
// in place of the library's own encoding, which is not known.
package com.baidu.voicerecognition.android;

import java.io.ByteArrayOutputStream;

final class JNI {
    private static final int SPEECH_LEVEL = 500;
    private static final int END_SILENCE_MS = 600;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int sampleRate = 8000;
    /** 0 no speech yet, 1 in speech, 2 speech ended: what mfeDetect reports. */
    private int state = 0;
    private int silentSamples = 0;

    int mfeSetParam(int param, int value) {
        return 0;
    }

    int mfeInit(int sampleRate, int bits) {
        this.sampleRate = sampleRate;
        return 0;
    }

    void mfePutCvn(byte cvn) {
    }

    int mfeOpen() {
        return 0;
    }

    int mfeStart() {
        state = 0;
        silentSamples = 0;
        pending.reset();
        return 0;
    }

    /** A null block flushes: speech that was going on ends. */
    int mfeSendData(short[] pcm, int len) {
        if (pcm == null) {
            if (state == 1) {
                state = 2;
            }
            return 0;
        }
        if (state == 2) {
            return 0;
        }
        long sum = 0L;
        for (int i = 0; i < len; i++) {
            sum += pcm[i] * pcm[i];
        }
        boolean loud = len > 0 && Math.sqrt(sum / (double) len) >= SPEECH_LEVEL;
        if (state == 0 && loud) {
            state = 1;
        }
        if (state == 1) {
            for (int i = 0; i < len; i++) {
                pending.write(pcm[i] & 0xff);
                pending.write((pcm[i] >> 8) & 0xff);
            }
            silentSamples = loud ? 0 : silentSamples + len;
            if (silentSamples >= sampleRate * END_SILENCE_MS / 1000) {
                state = 2;
            }
        }
        return 0;
    }

    int mfeDetect() {
        return state;
    }

    /** Moves up to max bytes of the speech not yet handed on into out. */
    int mfeGetCallbackData(byte[] out, int max) {
        byte[] data = pending.toByteArray();
        int n = Math.min(max, data.length);
        System.arraycopy(data, 0, out, 0, n);
        pending.reset();
        pending.write(data, n, data.length - n);
        return n;
    }

    void mfeStop() {
    }

    void mfeClose() {
    }

    void mfeExit() {
    }
}
