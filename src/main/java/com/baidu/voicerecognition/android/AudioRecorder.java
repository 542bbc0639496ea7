/*
 * Wraps the platform AudioRecord with a ring buffer that a background thread fills. startRecording
 * starts the hardware and a RecordingThread, which reads fixed-size chunks through readHardware
 * and pushes them in with writeBuffer; callers pull samples with read, which drains the ring
 * through readBuffer. Both buffer methods lock this object and wake each other with notifyAll.
 * stop clears running so both loops and the thread end, and release waits on threadLock until the
 * thread is idle before freeing the hardware.
 */
package com.baidu.voicerecognition.android;

import android.media.AudioRecord;

public class AudioRecorder extends AudioRecord {

	private short[] ringBuffer;
	private int bufferSize;
	private int readPos = 0;
	/**
	 * A writePos of -1 marks the ring empty, and readPos equal to a non-negative writePos marks it
	 * full.
	 */
	private int writePos = -1;
	volatile boolean running = true;
	volatile boolean threadIdle = true;
	int chunkSize;
	short[] chunk;
	boolean endOfStream = false;
	VoiceRecorderListener listener;
	AudioRecorder self;
	VoiceRecorder session;
	Object stopLock;
	Object threadLock;

	public AudioRecorder(VoiceRecorderListener l, int sampleRateInHz,
			int channelConfig, int bufferSizeInBytes,
			VoiceRecorder session) {
		// Encoding 2 is 16-bit PCM, so the ring holds bufferSizeInBytes / 2 shorts.
		super(1, sampleRateInHz, channelConfig, 2, bufferSizeInBytes);

		this.listener = l;
		this.ringBuffer = new short[bufferSizeInBytes / 2];
		this.chunkSize = AudioMath.bufferLength(
				32, sampleRateInHz, 2);
		this.self = this;
		this.chunk = new short[this.chunkSize];
		this.session = session;
		this.stopLock = new Object();
		this.threadLock = new Object();
		this.bufferSize = this.ringBuffer.length;
	}

	/**
	 * If the recording thread has not yet marked itself idle, this waits once on threadLock for
	 * its notifyAll before freeing the hardware. Call stop first, or the wait lasts until the
	 * thread ends on a failed read.
	 */
	public void release() {
		synchronized (this.threadLock) {
			if (!this.threadIdle) {
				try {
					this.threadLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.release();
		}
	}

	public void startRecording() {
		startHardware();

		Runnable r = new RecordingThread(this);
		new Thread(r).start();
	}

	protected void startHardware() {
		super.startRecording();
	}

	/**
	 * Only clears the flag and wakes buffer waiters; the recording thread stops the hardware after
	 * its loop exits.
	 */
	public void stop() {
		this.running = false;
		synchronized (this) {
			notifyAll();
		}
	}

	protected void stopHardware() {
		super.stop();
	}

	/**
	 * Returns -1 once the recording thread has seen a non-positive hardware read; until then reads
	 * come from the ring.
	 */
	public int read(short[] audioData, int offsetInShorts, int sizeInShorts) {
		return endOfStream ? -1 : readBuffer(audioData, offsetInShorts, sizeInShorts);
	}

	protected int readHardware(short[] audioData, int sizeInShorts) {
		return super.read(audioData, 0, sizeInShorts);
	}

	/**
	 * Copies totalLen shorts into the ring in pieces, each running up to readPos or to the array
	 * end, and waits while the ring is full. Example: bufferSize 8, readPos 2, writePos 6,
	 * totalLen 5 gives a piece of 2, writePos wraps to 0, then a piece of 2 up to readPos; the
	 * ring is full, so it waits for the reader. Data still left when running goes false is
	 * dropped.
	 */
	final synchronized void writeBuffer(short[] buffer, int offsetInShorts,
			int totalLen) {
		while ((totalLen > 0) && (this.running)) {
			int available;
			try {
				while ((this.readPos == this.writePos) && (this.running)) {
					notifyAll();
					wait(1000L);
				}
			} catch (InterruptedException localInterruptedException) {
			}
			if (this.writePos == -1) {
				available = this.bufferSize;
				this.writePos = 0;
			} else
                if (this.writePos < this.readPos) {
				available = this.readPos - this.writePos;
			} else
                    if (this.writePos > this.readPos) {
				available = this.bufferSize - this.writePos;
			} else
                {
				// Reached only when running cleared while the ring was full; nothing is copied.
				available = 0;
			}

			if (available > totalLen) {
				available = totalLen;
			}
			System.arraycopy(buffer, offsetInShorts, this.ringBuffer,
					this.writePos, available);
			this.writePos += available;
			if (this.writePos == this.bufferSize) {
				this.writePos = 0;
			}
			offsetInShorts += available;
			totalLen -= available;
			notifyAll();
		}
	}
    
    /**
     * Waits while the ring is empty and returns the fixed negative code below once running is
     * false. Otherwise it copies one contiguous run, capped at totalLen, so a call may return
     * fewer shorts than asked. Example: bufferSize 8, readPos 6, writePos 2, totalLen 5 gives size
     * 2 and readPos wraps to 0.
     */
    private synchronized int readBuffer(short[] buffer, int offsetInShorts, int totalLen)
    {
      int size = 0;
      try
      {
        while (this.writePos == -1) {
          if (!this.running) {
            return -2147483548;
          }
          notifyAll();
          wait(1000L);
        }
      }
      catch (InterruptedException e) { }
      
      // Equal positions here mean a full ring, so the run goes from readPos to the array end.
      if (this.writePos <= this.readPos) {
        size = this.bufferSize - this.readPos;
      } else if (this.writePos > this.readPos) {
        size = this.writePos - this.readPos;
      }
      if (size > totalLen) {
        size = totalLen;
      }
      System.arraycopy(this.ringBuffer, this.readPos, buffer, offsetInShorts, size);
      this.readPos += size;
      if (this.readPos == this.bufferSize) {
        this.readPos = 0;
      }
      // Catching up with the writer empties the ring; resetting both positions lets the writer
      // refill from index 0.
      if (this.readPos == this.writePos) {
        this.writePos = -1;
        this.readPos = 0;
      }
      notifyAll();
      return size;
    }
}
