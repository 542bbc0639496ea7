/*
 * Fade-out step for OutlineContainer, repeated about every 16 ms. Alpha is the container's
 * interpolator applied to the remaining fraction of 500 ms, so at 250 ms elapsed the input is 0.5.
 * At 500 ms or later, alpha is set to 0 and the container is redrawn and stopped.
 */
package com.baidu.didaalarm.utils;

import android.view.animation.AnimationUtils;

final class OutlineAnimator implements Runnable {
    final OutlineContainer container;

    OutlineAnimator(OutlineContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        final long now = AnimationUtils.currentAnimationTimeMillis();
        final long elapsed = now - this.container.startTime;

        if (elapsed >= 500) {
            this.container.alpha = 0.0f;
            this.container.invalidate();
            this.container.stop();
        } else {
            this.container.alpha = this.container.interpolator
                    .getInterpolation(1.0f - elapsed / 500.0f);
            this.container.invalidate();
            this.container.postDelayed(this.container.animRunnable, 16);
        }
    }
}
