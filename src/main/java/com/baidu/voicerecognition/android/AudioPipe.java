/*
 * Passes audio bytes from a producer to a consumer through one shared piped stream pair. reset
 * closes any earlier pipe and connects a fresh input and output. read blocks in 50 ms waits until
 * enough bytes are buffered or finishInput marks the end. close flags the pipe closed and closes
 * both ends, and getInstance lazily creates the single shared instance.
 */
package com.baidu.voicerecognition.android;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class AudioPipe
{
  private static AudioPipe instance;
  private PipedInputStream pipeIn;
  private PipedOutputStream pipeOut;
  private int requestedSize;
  private boolean endOfInput;
  private volatile boolean closed;
  private boolean wakeFlag;
  
  private AudioPipe()
  {
    this.wakeFlag = true;
  }
  
  /**
   * Creates the instance at most once, under the class lock, and every later call returns that
   * same object.
   */
  public static AudioPipe getInstance()
  {
    if (instance == null) {
      synchronized (AudioPipe.class)
      {
        if (instance == null) {
          instance = new AudioPipe();
        }
      }
    }
    return instance;
  }
  
  /**
   * Must run before read, because read returns -1 while pipeIn is still null.
   */
  public final void reset()
  {
    close();
    this.pipeIn = new PipedInputStream();
    try
    {
      this.pipeOut = new PipedOutputStream(this.pipeIn);
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    this.endOfInput = false;
    this.closed = false;
  }
  
  public final void close()
  {
    this.closed = true;
    if (this.pipeIn != null) {
      try
      {
        this.pipeIn.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    if (this.pipeOut != null) {
      try
      {
        this.pipeOut.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public final boolean isOpen()
  {
    return !this.closed;
  }
  
  /**
   * Loops while fewer than len bytes are available, waiting up to 50 ms each pass, and leaves
   * early once endOfInput is set. It returns -1 when there is no pipe or an IOException is raised.
   */
  public final int read(byte[] b, int len)
  {
    if (this.pipeIn != null) {
      try
      {
        while (this.pipeIn.available() < len) {
          synchronized (this)
          {
            if (this.endOfInput) {
              break;
            }
            this.requestedSize = len;
            this.wakeFlag = true;
            try
            {
              wait(50L);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
          }
        }
        // Example: with endOfInput set and 0 bytes available this returns 0; with 3 bytes
        // available and len 10 it reads up to 3 bytes into b from offset 0.
        return this.pipeIn == null ? -1 : (this.endOfInput) && (this.pipeIn.available() <= 0) ? 0 : this.pipeIn.read(b, 0, len);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return -1;
  }
  
  /**
   * Sets the flag under the monitor and wakes any waiting reader, so read stops waiting for a full
   * len and drains what is left.
   */
  public final void finishInput()
  {
    synchronized (this)
    {
      this.endOfInput = true;
      notifyAll();
    }
  }
}
