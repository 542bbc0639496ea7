/*
 * Loop body for a worker thread that posts message 0x0101 to the music screen's volume handler
 * every 100 ms until the thread is interrupted.
 */
package com.baidu.didaalarm.activity;

import android.os.Message;

final class VolumeUpdateRunnable implements Runnable {
	final SetMusicActivity activity;
	VolumeUpdateRunnable(SetMusicActivity pActivity) {
		this.activity=pActivity;
	}
	public final void run() {
		while (!Thread.currentThread().isInterrupted()) {
			Message msg = new Message();
			msg.what = 0x0101; 
			activity.volumeHandler.sendMessage(msg);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// sleep clears the interrupt flag when it throws, so setting the flag again is
				// what makes the loop condition end the loop.
				Thread.currentThread().interrupt();
			}
		}
	}
}
