package com.baidu.voicerecognition.android;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * Input from AudioPipe instead of the microphone: 16-bit little-endian mono PCM written to the
 * pipe is read here as samples, and the volume is reported as AudioRecorder does.
 */
final class SoftAudioRecord extends AudioRecord {
    final VoiceRecorderListener listener;
    final VoiceRecorder session;
    private byte[] bytes = new byte[0];

    SoftAudioRecord(VoiceRecorderListener listener, int sampleRate, int bufferSize, VoiceRecorder session) {
        super(1, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void startRecording() {
    }

    @Override
    public void stop() {
    }

    /**
     * Blocks until sizeInShorts samples are in the pipe or its input is finished. At the end of
     * input it returns AudioRecorder's stopped value, -2147483548.
     */
    @Override
    public int read(short[] audioData, int offsetInShorts, int sizeInShorts) {
        if (bytes.length < sizeInShorts * 2) {
            bytes = new byte[sizeInShorts * 2];
        }
        int n = AudioPipe.getInstance().read(bytes, sizeInShorts * 2);
        if (n == 0) {
            return -2147483548;
        }
        if (n < 0) {
            return n;
        }
        long sum = 0L;
        int samples = n / 2;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
            audioData[offsetInShorts + i] = s;
            sum += s * s;
        }
        if (samples > 0 && listener != null) {
            listener.onVolumeUpdate(session, (long) Math.sqrt(sum / samples));
        }
        return samples;
    }
}
