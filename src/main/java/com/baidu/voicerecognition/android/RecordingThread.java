/*
 * Runs the capture loop for an AudioRecorder. It marks the recorder busy, then, while running,
 * reads a chunk from the hardware, reports its volume to the listener and pushes the samples into
 * the ring buffer. A failed read flags end of stream. Afterwards it notifies stopLock, stops the
 * hardware and marks itself idle so release can go on.
 */
package com.baidu.voicerecognition.android;

final class RecordingThread
implements Runnable
{
final AudioRecorder recorder;

RecordingThread(AudioRecorder ar)
{
  this.recorder = ar;
}

public final void run()
{
  synchronized (this.recorder.threadLock)
  {
    this.recorder.threadIdle = false;
  }
  
  while (this.recorder.running)
  {
    int n = this.recorder.self.readHardware(this.recorder.chunk, this.recorder.chunkSize);
    if (n <= 0)
    {
      // A read of zero or less ends capture, and AudioRecorder.read then returns -1.
      this.recorder.endOfStream = true;
      break;
    }
    // Volume: root mean square over every other sample, at most 512 of them
    long vol = 0L;
    short[] chunk = this.recorder.chunk;
    int chunkSize = this.recorder.chunkSize;
    if (chunk != null) {
      System.currentTimeMillis();
      long volumeSquareSum = 0L;
      // Example: a chunkSize of 10 gives 5 samples, taken at indices 0, 2, 4, 6 and 8.
      int samples = Math.min(chunkSize / 2, 512);
      if (samples > 0)
      {
        for (int i = 0; i < samples; i++) {
          volumeSquareSum += chunk[(i * 2)] * chunk[(i * 2)];
        }
        vol = (long)Math.sqrt(volumeSquareSum / samples);
      }
    }
    this.recorder.listener.onVolumeUpdate(this.recorder.session, vol);
    this.recorder.writeBuffer(this.recorder.chunk, 0, n);
  }
  synchronized (this.recorder.stopLock)
  {
    this.recorder.stopLock.notify();
  }
  synchronized (this.recorder.threadLock)
  {
    try
    {
      this.recorder.stopHardware();
    }
    catch (IllegalStateException ignored) {}
    this.recorder.threadIdle = true;
    this.recorder.threadLock.notifyAll();
  }
}
}
