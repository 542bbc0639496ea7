/*
 * Checks VoiceRecorder's soft stop. A microphone that delivers samples at half real-time speed
 * records for one second, and then stopRecording(false) is called. onEnd must still arrive within
 * five seconds, more than 4000 must have been sent, and every sent unit must have reached
 * onAudioData.
 */
package com.baidu.voicerecognition.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    @Test
    public void aSoftStopStillDeliversTheAudioReadUpToTheStopTime() throws Exception {
        // a microphone that gives its samples at half speed, so reading lags behind the clock
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                try {
                    // Each read sleeps size / 4 ms, e.g. 200 ms for 800 samples; at 8000 samples a
                    // second those hold only 100 ms of sound, so reading falls behind the clock.
                    Thread.sleep(size / 4);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
        // delivered is written from the listener and read after the latch opens; onEnd's countDown
        // is what the await below waits for.
        final int[] delivered = {0};
        final CountDownLatch ended = new CountDownLatch(1);
        VoiceRecorder recorder = new VoiceRecorder(RuntimeEnvironment.getApplication(), new VoiceRecorderListener() {
            public boolean onStart(VoiceRecorder recorder, boolean success) {
                return success;
            }

            public void onAudioData(VoiceRecorder recorder, short[] data, int dataLen) {
                delivered[0] += dataLen;
            }

            public void onEnd(VoiceRecorder recorder) {
                ended.countDown();
            }

            public void onVolumeUpdate(VoiceRecorder recorder, long volume) {
            }

            public void onError(int errorType) {
            }
        }, new RecognitionParams());
        recorder.start2();
        Thread.sleep(1000);
        // Called after 1 s of wall time, while the slow source still has audio read but not yet
        // delivered; false selects the soft stop under test.
        recorder.stopRecording(false);

        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertTrue(recorder.sentBytes > 4000);
        // sentBytes must equal the total dataLen passed to onAudioData, so nothing counted as sent
        // was held back from the listener.
        assertEquals(recorder.sentBytes, delivered[0]);
    }
}
