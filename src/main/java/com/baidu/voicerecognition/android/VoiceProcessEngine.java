/*
 * Drives one recognition pass: startEngine creates a VoiceRecorder whose recording thread calls
 * back here. onStart sets up the JNI front end for the sample rate and mode, may play a start
 * tone, and returns whether setup succeeded. onAudioData feeds each chunk through mfeSendData and
 * mfeDetect and passes the result and callback bytes to the RecognitionListener, stopping the
 * recorder once a result exceeds 1. onEnd flushes a final detect while speech is in progress, then
 * stopEngine closes the front end.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.baidu.android.common.logging.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * manage processing pipe
 * 
 */
final class VoiceProcessEngine implements VoiceRecorderListener {
    private static final String TAG = VoiceProcessEngine.class.getSimpleName();;
    MediaPlayer player = null;

    final int STATE_UNSET = -1;
    final int STATE_IDLE = 0;
    final int STATE_ACTIVE = 1;
    /**
     * While a start tone is configured and the microphone is used, audio is ignored until this
     * becomes STATE_ACTIVE.
     */
    int state = STATE_UNSET;
    /**
     * Ensures state 2 is reported at most once per recording; onEnd clears it.
     */
    boolean finished = false;
    private Context context;
    private VoiceRecorder recorder;
    RecognitionListener listener;
    RecognitionParams params;

    static {
        // JNI is a Java stand-in (stubs/) for the native library, so nothing is loaded by name.
        // A .so is loaded only from a directory the property names.
        String libpath = System.getProperty("com.baidu.voicerecognition.android.VoiceProcessEngine.libpath");
        if (!TextUtils.isEmpty(libpath)) {
            System.load(libpath + "/libBDVoiceRecognitionClient_V1.so");
        }
    }
    /**
     * The same array is handed to every onResult call, so its contents hold only until the next
     * detect.
     */
    private byte[] buffer = new byte[8192];
    private boolean running = false;
    private boolean initialized = false;
    /**
     * The previous detect result, set to 0 on init; onEnd uses it to decide how to finish.
     */
    private int lastResult = 0;
    private int mode = -1;
    /**
     * -1 means no value; only 0 to 255 is kept, and it is passed to mfePutCvn as a byte.
     */
    private int cvn = -1;
    private JNI engine;
    private String startTimestamp;

    public VoiceProcessEngine() {
        engine = new JNI();
        startTimestamp = new SimpleDateFormat("MM_dd_HH_mm_ss").format(new Date());
    }

    public final void setListener(RecognitionListener list) {
        listener = list;
    }

    public final void setCvn(int input) {
        // Out-of-range input keeps the previous cvn; for example, 300 leaves it unchanged.
        if (input >= 0 && input <= 255) {
            cvn = input;
        }
    }

    /**
     * execute on recording thread
     */
    @Override
    public final boolean onStart(VoiceRecorder rec, boolean success) {
        // suc becomes true only on the uninitialized path, and any nonzero return from init, open
        // or start turns it false again.
        boolean suc = false;
        // update timestamp
        startTimestamp = new SimpleDateFormat("MM_dd_HH_mm_ss").format(new Date());

        if (success) {
            int mode = this.mode;
            if (!initialized) {
                suc = true;
                int sample = rec.getAudioRecord().getSampleRate();
                // The rate code for mfeInit is 0 for 8000 Hz, 0x4 for 16000 Hz, and 0 for any
                // other rate.
                int bits = 0;
                if (sample == 8000) {
                    bits = 0;
                } else if (sample == 16000) {
                    bits = 0x4;
                }
                engine.mfeSetParam(8, 0);
                // Modes 0 and 1 run the same init, cvn, open and start sequence; mode 1 first sets
                // extra parameters, adding 17 when extendedVad is on. Any other mode fails.
                if (mode == 0) {
                    engine.mfeSetParam(10, 0);
                    int ret = engine.mfeInit(sample, bits);
                    if (ret != 0) {
                        suc = false;
                    }
                    if (cvn >= 0 && cvn < 256) {
                        engine.mfePutCvn((byte) cvn);
                        Log.e(TAG, "...." + (int) (byte) cvn);
                    }
                    ret = engine.mfeOpen();
                    if (ret != 0) {
                        suc = false;
                    }
                    ret = engine.mfeStart();
                    if (ret != 0) {
                        suc = false;
                    }
                } else if (mode == 1) {
                    if (sample == 16000) {
                        engine.mfeSetParam(12, 5);
                    } else if (sample == 8000) {
                        engine.mfeSetParam(12, 5);
                    }
                    engine.mfeSetParam(10, 1);
                    engine.mfeSetParam(1, 250);
                    engine.mfeSetParam(2, 625);
                    engine.mfeSetParam(3, 10);
                    engine.mfeSetParam(4, 5);
                    engine.mfeSetParam(8, 0);
                    if (params.extendedVad) {
                        engine.mfeSetParam(17, 1);
                    }
                    int ret = engine.mfeInit(sample, bits);
                    if (ret != 0) {
                        suc = false;
                    }
                    if (cvn >= 0 && cvn < 256) {
                        engine.mfePutCvn((byte) cvn);
                        Log.e(TAG, "...." + (int) (byte) cvn);
                    }
                    ret = engine.mfeOpen();
                    if (ret != 0) {
                        suc = false;
                    }
                    ret = engine.mfeStart();
                    if (ret != 0) {
                        suc = false;
                    }
                } else {
                    suc = false;
                }
                // initialized follows suc, so after a failed init stopEngine does nothing and the
                // next start can initialize again.
                initialized = suc;
                lastResult = 0;
            }
            // The recorder is kept only on success; onAudioData, onEnd and onVolumeUpdate ignore
            // any other recorder.
            if (suc) {
                recorder = rec;
            }
        }

        if (success && !suc) {
            Log.e(TAG, "init engine failure");
        }

        // State 3 is reported for any unsuccessful start, including when the recorder itself
        // failed.
        if (listener != null && !suc) {
            listener.onState(3);
        }
        // The tone plays whether or not setup succeeded; PlaybackCompletionListener moves state to
        // active once it ends.
        if (params.playStartTone) {
            player = MediaPlayer.create(context, params.startToneResId);
            if (player != null) {
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                player.start();
                state = STATE_IDLE;
                listener.onState(0);
            }
        }
        return suc;
    }

    @Override
    public final void onAudioData(VoiceRecorder rec, short[] data, int dataLen) {

        if (state == STATE_ACTIVE || !params.playStartTone || !params.useMic) {
            // The first processed chunk reports state 2, unless the tone's completion already did.
            if (listener != null && !finished) {
                finished = true;
                listener.onState(2);
            }
            // Chunks from a replaced recorder, or arriving after stopRecorder has cleared running,
            // are dropped.
            if (rec != recorder || !running) {
                return;
            }
            if (listener != null && data != null && dataLen > 0) {
                listener.onAudio(data, dataLen);
            }
            // A send failure stops recording at once through a force stop.
            int ret = engine.mfeSendData(data, dataLen);
            if (ret != 0) {
                stopRecorder();
                return;
            }

            // Results 0, 1 and 2 fetch callback bytes; any other result passes read as -1 with the
            // buffer's old contents.
            int result = engine.mfeDetect();
            int read = -1;
            if (result == 0) {
                read = engine.mfeGetCallbackData(buffer, buffer.length);
            } else if (result == 1) {
                read = engine.mfeGetCallbackData(buffer, buffer.length);
            } else if (result == 2) {
                read = engine.mfeGetCallbackData(buffer, buffer.length);
            }

            if (listener != null) {
                listener.onResult(result, lastResult, buffer, read);
            }
            // A result above 1 ends the pass with a force stop, yet lastResult still records it.
            if (result > 1) {
                stopRecorder();
            }
            lastResult = result;
        }
    }

    /**
     * notified when audio recorder terminates execute on recording thread
     */
    @Override
    public final void onEnd(VoiceRecorder rec) {
        if (recorder == rec) {
            // A force stop through stopRecorder clears running, so only a soft stop or a loop that
            // ended on its own gets a final result here.
            if (running) {
                // If speech was in progress (1), a null send flushes the front end and a final
                // detect is reported; if nothing was detected (0), result 3 is reported with
                // length 0.
                if (lastResult == 1) {
                    engine.mfeSendData(null, 0);
                    int result = engine.mfeDetect();
                    int ar = 0;
                    ar = engine.mfeGetCallbackData(buffer, buffer.length);
                    if (listener != null) {
                        listener.onResult(result, lastResult, buffer, ar);
                    }
                } else if (lastResult == 0) {
                    if (listener != null) {
                        listener.onResult(3, lastResult, buffer, 0);
                    }
                }
            }
            // recorder is cleared before the front end is closed, so late callbacks from this
            // recorder are ignored.
            recorder = null;
            // kill engine
            stopEngine();
        }
        finished = false;
    }

    @Override
    public final void onVolumeUpdate(VoiceRecorder rec, long volume) {
        if (recorder == rec && running && listener != null) {
            listener.onVolume(volume);
        }
    }

    @Override
    public final void onError(int errorType) {
        // The front end is closed before the listener hears of the error.
        stopEngine();
        listener.onError(errorType);
        recorder = null;
    }

    /**
     * This is synchronized and guarded by initialized, so stop, close and exit run once even if
     * onEnd, onError and startEngine overlap.
     */
    private synchronized void stopEngine() {
        if (initialized) {
            engine.mfeStop();
            engine.mfeClose();
            engine.mfeExit();
            initialized = false;
        }
    }

    final void startEngine(Context context, RecognitionParams params) {
        // Any previous front end is closed first, and running is set before the recorder starts so
        // its first chunks are not dropped.
        if (initialized) {
            stopEngine();
        }
        int mode = params.mode;
        running = true;
        this.mode = mode;
        this.context = context;
        this.params = params;
        recorder = new VoiceRecorder(context, this, params);
        recorder.start2();
    }

    final void stopRecorder() {
        // This is a force stop: clearing running makes onEnd skip the final result, and
        // stopRecording(true) releases the device at once.
        running = false;
        if (recorder != null) {
            recorder.stopRecording(true);
        }
    }

    final void pauseRecorder() {
        // This is a soft stop: running stays true, so audio up to now is still processed and onEnd
        // reports a final result.
        if (recorder != null) {
            recorder.stopRecording(false);
        }
    }
}
