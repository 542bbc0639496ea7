/*
 * Ease-out curve (t-1)^5+1, which maps 0 to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.baidu.didaalarm.widget;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    public final float getInterpolation(float t) {
	t -= 1.0f;
	return t * (t * t * t * t) + 1.0f;
    }
}
