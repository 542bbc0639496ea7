/*
 * Timer task behind the 60-second resend countdown. Each run posts a CountdownUpdateRunnable to
 * the fragment's handler, which reads and decrements the counter kept here.
 */
package com.baidu.didaalarm.fragment;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final PhoneNumberBindFragment3 fragment;

    int remainingSeconds = 60;
    
    String originalButtonText;

    CountdownTask(PhoneNumberBindFragment3 fragment) {
        this.fragment = fragment;
        
        // Saved before any countdown text replaces it, so the update runnable can restore the
        // label when the counter reaches zero.
        originalButtonText = fragment.getCodeText.getText().toString();
    }

    @Override
    public final void run() {
        try {
            fragment.handler.post(new CountdownUpdateRunnable(this));
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

}
