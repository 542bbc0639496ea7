/*
 * Ease-out cubic curve f(t) = (t − 1)³ + 1: f(0) = 0, f(0.5) = 0.875 and f(1) = 1, so values
 * change fast early and slowly near the end.
 */
package com.baidu.didaalarm.utils;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {
    final OutlineContainer container;

     EaseOutCubicInterpolator(OutlineContainer container) {
        this.container = container;
    }

    @Override
    public final float getInterpolation(float input) {
        return (input - 1) * (input - 1) * (input - 1) + 1;
    }
}
