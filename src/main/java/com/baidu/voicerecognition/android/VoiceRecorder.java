package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

class VoiceRecorder {
    static final String TAG = VoiceRecorder.class.getSimpleName();
    private boolean isRecording = false;
    /**
     * Shared by all recorders and guarded by bufferLock. It is true while any RecordThread owns
     * the audio device.
     */
    volatile static boolean recording = false;
    /**
     * Set once the AudioRecord is stopped and released, so stopRecording and RecordThread never
     * release it twice.
     */
    volatile boolean stopped = false;

    private long stopTime = 0L;

    AudioRecord audioRecord;
    Context context;
    VoiceRecorderListener listener;
    RecognitionParams params;
    long startTime;
    HandlerThread recordThread;
    Handler handler;

    int sentBytes = 0;

    /**
     * Monitor that RecordThread instances wait on for each other.
     */
    static byte[] bufferLock = new byte[0];

    public VoiceRecorder(Context context, VoiceRecorderListener listener, RecognitionParams params) {
        this.context = context;
        // context may be null. listener and params are required.
        if (listener == null || params == null) {
            throw new IllegalArgumentException("When creating a VoiceRecorder, " + "VoiceRecorderListener SHOULD NOT " + "be null");
        }
        this.listener = listener;
        this.params = params;
        // recorded data is delivered to the listener on this thread
        recordThread = new HandlerThread("SendDataThread");
        recordThread.start();
        handler = new RecorderHandler(this, recordThread.getLooper());
    }

    final AudioRecord getAudioRecord() {
        return audioRecord;
    }

    /**
     * 开始录音
     */
    public final void start2() {
        // No-op while this recorder is already recording.
        if (!isRecordingActive()) {
            setRecording(true);
            new RecordThread(this).start();
        }
    }

    /**
     * A force stop releases the device at once, ends the read loop and quits the looper, which
     * drops chunks not yet delivered. A soft stop records stopTime, so the loop keeps reading up
     * to it, and RecordThread quits the looper once those chunks are delivered.
     */
    public final synchronized void stopRecording(boolean forceStop) {
        if (isRecording) {
            isRecording = false;
            if (forceStop) {
                if (!stopped && audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException e) {

                    }
                    audioRecord.release();
                    audioRecord = null;
                    stopped = true;
                }
            } else {
                stopTime = System.currentTimeMillis();
            }
            if (!params.useMic && audioRecord != null) {
                AudioRecord ar = audioRecord;
                if (ar instanceof SoftAudioRecord) {
                    // Tells the pipe feeding SoftAudioRecord that no more input comes.
                    AudioPipe.getInstance().finishInput();
                }
            }
            // 停止子线程
            if (forceStop && recordThread != null) {
                recordThread.quit();
            }
        }
    }

    private synchronized boolean isRecordingActive() {
        return isRecording;
    }

    /**
     * While recording returns fixedLen; after a soft stop returns the bytes still to read up to
     * stopTime, otherwise -1.
     */
    synchronized int adjustLength(int fixedLen) {
        if (!isRecording) {
            if (stopped) {
                return -1;
            }
            // Milliseconds recorded until the soft stop, converted by AudioMath.bytesFor, minus
            // the amount already counted in sentBytes. Zero or less ends the read loop.
            if (stopTime > startTime) {
                int len = AudioMath.bytesFor((int) (stopTime - startTime), audioRecord.getSampleRate(), audioRecord.getAudioFormat()) - sentBytes;
                return (int) len;
            }
            return -1;
        }
        return fixedLen;
    }

    final synchronized void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }
}
