package com.baidu.voicerecognition.android;

/**
 * One upload of a request: the audio bytes (null for a closing post), its index (negative for
 * the last one) and the request id (sn).
 */
final class AudioChunk {
    final byte[] data;
    final int index;
    final String sn;

    AudioChunk(byte[] data, int index, String sn) {
        this.data = data;
        this.index = index;
        this.sn = sn;
    }
}
