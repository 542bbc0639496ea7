/*
 * Captures audio for one VoiceRecorder on its own thread, and uses the static recording flag under
 * bufferLock so only one recorder records at a time. It picks an audio source and reports the
 * start to the listener. It then reads fixed-size chunks, packs them into a larger ShortBuffer and
 * posts each full block to the recorder's handler, which delivers it on the send-data thread. When
 * reading ends, it quits that looper after the pending chunks, joins the thread, hands any partial
 * block straight to the listener, stops and releases the device, and calls onEnd.
 */
package com.baidu.voicerecognition.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.nio.ShortBuffer;

final class RecordThread extends Thread {
  final VoiceRecorder recorder;

  public RecordThread(VoiceRecorder recorder) {
      super();
      this.recorder = recorder;
      this.setName("VoiceRecordThread");
  }

  /**
   * 关键在于限制单例的VoiceRecorder，当其他的线程录音的时候等待该录音线程完成
   */
  @Override
  public final void run() {
      // If another thread holds the static flag, this waits up to one second for the notifyAll in
      // the finally block below, then gives up.
      synchronized (VoiceRecorder.bufferLock) {
          if (VoiceRecorder.recording) {
              try {
                  if (Log.isLoggable(VoiceRecorder.TAG, Log.DEBUG)) {
                      Log.d(VoiceRecorder.TAG, this+"wait idle start:" + System.nanoTime());
                  }
                  VoiceRecorder.bufferLock.wait(1000L);
              } catch (InterruptedException e) {
                  // Interruption counts as a failed start; clearing isRecording lets start2 launch
                  // a new thread later.
                  recorder.setRecording(false);
                  recorder.listener.onStart(recorder, false);
                  com.baidu.android.common.logging.Log.w(VoiceRecorder.TAG, "AudioRecord init fail", e);
                  return;
              }
          }
          // Still busy after the wait, whether from a timeout or an early wake, is also treated as
          // a failed start.
          if (VoiceRecorder.recording) {
              if (Log.isLoggable(VoiceRecorder.TAG, Log.DEBUG)) {
                  Log.d(VoiceRecorder.TAG, this + "wait idle timeout:" + System.nanoTime());
              }
              recorder.setRecording(false);
              recorder.listener.onStart(recorder, false);
              com.baidu.android.common.logging.Log.w(VoiceRecorder.TAG, "VoiceRecordThread start timeout");
              return;
          }
          // The flag is checked and claimed under the same lock, so two threads cannot both see it
          // clear.
          VoiceRecorder.recording = true;
      }

      ScreenLockGuard guard = new ScreenLockGuard(recorder.context);
      if (recorder.params.isScreenLock()) {
          guard.acquire();
      }
      try {
          recordAudio();
      } finally {
          // release runs here whether or not acquire was called above.
          guard.release();
          synchronized (VoiceRecorder.bufferLock) {
              // Clearing the flag and notifying all waiters lets a thread blocked above proceed
              // instead of timing out.
              VoiceRecorder.recording = false;
              if (Log.isLoggable(VoiceRecorder.TAG, Log.DEBUG)) {
                  Log.d(VoiceRecorder.TAG, this + "end:" + System.nanoTime());
              }
              VoiceRecorder.bufferLock.notifyAll();
          }
      }
  }

  private void recordAudio() {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

      try {
          int sampleRateInHz = recorder.params.sampleRate;

          int minBufferSize;
          if (Build.VERSION.SDK_INT < 7) {
              minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                      AudioFormat.ENCODING_PCM_16BIT);
          } else {
              minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_IN_MONO,
                      AudioFormat.ENCODING_PCM_16BIT);
          }
          // The buffer is twice what AudioMath.bytesFor gives for 8000 at this rate, but never
          // below the platform minimum.
          int bufferSize =
                  (int) AudioMath.bytesFor(8000, sampleRateInHz,
                          AudioFormat.ENCODING_PCM_16BIT) * 2;
          if (bufferSize <= minBufferSize) {
              bufferSize = minBufferSize;
          }
          // The source is chosen in this order: an AudioRecord given in params, then a
          // SoftAudioRecord when the microphone is off, then the platform recorder, which uses the
          // legacy channel constant before API 7.
          if (recorder.params.audioRecord != null) {
              recorder.audioRecord = recorder.params.audioRecord;
          } else if (!recorder.params.useMic) {
              recorder.audioRecord =
                      new SoftAudioRecord(recorder.listener, sampleRateInHz, bufferSize, recorder);
          } else if (Build.VERSION.SDK_INT < 7) {
              recorder.audioRecord =
                      new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                              AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
          } else {
              recorder.audioRecord =
                      new AudioRecorder(recorder.listener, sampleRateInHz, 2, bufferSize, recorder);
          }
      } catch (IllegalArgumentException e) {
          // An invalid argument leaves no new record assigned, and the state check below handles
          // that.
          e.printStackTrace();
      }

      AudioRecord audioRecord = recorder.audioRecord;
      // A null or uninitialized record ends the run here with onStart(false) and no onEnd, after
      // any half-built record is freed.
      if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
          com.baidu.android.common.logging.Log.e(VoiceRecorder.TAG, "AudioRecord init fail");
          if (audioRecord != null) {
              audioRecord.release();
              recorder.audioRecord = null;
          }
          recorder.setRecording(false);
          recorder.listener.onStart(recorder, false);
          return;
      }

      // The listener can refuse the start (the engine returns false when its init fails); the
      // device is then released and onEnd is not called.
      if (!recorder.listener.onStart(recorder, true)) {
          audioRecord.release();
          recorder.audioRecord = null;
          return;
      }

      int sampleRate = audioRecord.getSampleRate();
      int audioFormat = audioRecord.getAudioFormat();
      // Each read asks for at most bytesFor(32, ...) samples, and a block is posted once
      // bytesFor(128, ...) samples have built up.
      int bytesInMS = (int) AudioMath.bytesFor(32, sampleRate, audioFormat);
      if ((recorder.params == null) || (recorder.params.mode == 0)) {
      } else if ((recorder.params == null) || (recorder.params.mode == 1)) {
      }
      int bufferInMS = (int) AudioMath.bytesFor(128, sampleRate, audioFormat);
      final short[] audioBuffer = new short[bytesInMS];
      // The capacity is one block plus one read: position is below bufferInMS before every put,
      // and a put adds at most bytesInMS. For example, with 2048 and 512 the worst case is 2047 +
      // 512 = 2559 of 2560.
      final ShortBuffer buffer2 = ShortBuffer.allocate(bufferInMS + bytesInMS);
      final short[] buffer3 = new short[buffer2.capacity()];
      // startTime anchors adjustLength, which turns stopTime - startTime into the total amount to
      // read after a soft stop.
      recorder.startTime = System.currentTimeMillis();

      try {
          // A device that will not start reports error 196610 and is released; onEnd is not called
          // on this path.
          audioRecord.startRecording();
      } catch (IllegalStateException e) {
          recorder.listener.onError(196610);
          audioRecord.release();
          return;
      }

      while (true) {
          int len = recorder.adjustLength(bytesInMS);
          // A non-positive length means the soft-stop target was reached or the recorder was
          // stopped.
          if (len <= 0) break;
          int readSize = audioRecord.read(audioBuffer, 0, Math.min(len, bytesInMS));
          if (readSize == -2147483548) {
              break;
          }
          // Any other failed read reports error 196609 and releases the device; onEnd is not
          // called on this path.
          if (readSize <= 0) {
              recorder.listener.onError(196609);
              try {
                  audioRecord.stop();
              } catch (IllegalStateException e) {

              }
              audioRecord.release();
              return;
          }

          // This re-checks after the blocking read, since a stop may have arrived meanwhile; after
          // a soft stop it trims the read so no samples past stopTime are passed on.
          readSize = Math.min(readSize, recorder.adjustLength(bytesInMS));
          if (readSize <= 0) {
              // Skipping here lets the next adjustLength call end the loop.
              continue;
          }
          if (recorder.listener != null) {
              if (buffer2.remaining() < readSize) {
                  throw new IllegalStateException("need to set right sizes for "
                          + "buffers to ensure puttingg data");
              }
              buffer2.put(audioBuffer, 0, readSize);
              int bufferNeedToBeSent = -1;
              // Once a block's worth has built up, everything buffered (possibly a little more
              // than bufferInMS) is drained into buffer3 and the buffer is emptied.
              if (buffer2.position() >= bufferInMS) {
                  bufferNeedToBeSent = buffer2.position();
                  buffer2.flip();
                  buffer2.get(buffer3, 0, buffer2.limit());
                  buffer2.clear();
              }
              if (bufferNeedToBeSent > 0) {
                  // Each message gets its own copy, because buffer3 is overwritten by the next
                  // block before the send thread may read it.
                  short[] ss = new short[bufferNeedToBeSent];
                  System.arraycopy(buffer3, 0, ss, 0, bufferNeedToBeSent);
                  recorder.handler.obtainMessage(65536, bufferNeedToBeSent, 0, ss)
                          .sendToTarget();
              }
          }
          // sentBytes counts every accepted read, including samples still buffered; adjustLength
          // subtracts it from the soft-stop target.
          recorder.sentBytes += readSize;
      }
      // The chunks still queued are delivered before the tail and onEnd, then the sending thread
      // ends. After a force stop it has quit already.
      recorder.handler.post(new Runnable() {
          @Override
          public void run() {
              recorder.handler.getLooper().quit();
          }
      });
      try {
          // join returns once the looper has quit, so the listener is never called from both
          // threads at once.
          recorder.recordThread.join();
      } catch (InterruptedException e) {
      }
      // The partial tail is delivered directly on this thread, and only when no force stop has
      // released the device.
      if (!recorder.stopped && (buffer2.position() > 0) && (recorder.listener != null)) {
          int byteLength = buffer2.position();
          buffer2.flip();
          buffer2.get(buffer3, 0, byteLength);
          buffer2.clear();
          if (byteLength > 0) {
              com.baidu.android.common.logging.Log.v(VoiceRecorder.TAG, byteLength * 2 + " bytes notified to listener");
              recorder.listener.onAudioData(recorder, buffer3, byteLength);
          }
      }

      // Locking the recorder keeps this release from overlapping a forced stopRecording, which is
      // synchronized on the same object and also sets stopped.
      synchronized (recorder) {
          if (!recorder.stopped) {
              try {
                  recorder.audioRecord.stop();
              } catch (IllegalStateException e) {

              }
              recorder.audioRecord.release();
              recorder.stopped = true;
          }
      }
      if (recorder.listener != null) {
          recorder.listener.onEnd(recorder);
          // Once the listener is cleared, RecorderHandler drops any message that arrives late.
          recorder.listener = null;
      }
  }
}
