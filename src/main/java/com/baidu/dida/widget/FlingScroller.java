package com.baidu.dida.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * FlingScroller封装了scroll和fling两种滚动的位置计算
 */
public final class FlingScroller {
  private static final int        SCROLL_MODE     = 0;
  private static final int        FLING_MODE      = 1;

  /**
   * Exponent used by fling, about 2.73, since ln 0.75 / ln 0.9 ≈ -0.288 / -0.105. Duration grows
   * with speed to the power 1/(2.73 - 1) ≈ 0.58, and distance to the power 2.73 / 1.73 ≈ 1.58.
   */
  private static final float      fFlingDeceleration = (float) (Math.log(0.75) / Math.log(0.9));
  private static final float      fReferenceVelocity = 800.0f;
  private static final float      SPLINE_P1 = 0.4f;
  private static final float      SPLINE_P2 = 1.0f - SPLINE_P1;
  /**
   * 101 samples. Entry i is the fraction of the fling distance covered at time i/100, so entry 100
   * is 1.
   */
  private static final float[]    SPLINE_POSITIONS = new float[100 + 1];
  private static float            sviscousFluidScale;
  private static float            sviscousFluidNormalize;

  private int                     mode;
  private int                     startX;
  private int                     startY;
  private int                     finalX;
  private int                     finalY;
  private int                     minX;
  private int                     maxX;
  private int                     minY;
  private int                     maxY;
  private int                     currX;
  private int                     currY;
  private long                    startTime;
  private int                     duration;
  private float                   invDuration;
  private float                   deltaX;
  private float                   deltaY;
  private float                   velocity;
  private boolean                 finished = true;
  private Interpolator            interpolator;
  private final float             pixelsPerInch;
  private float                   deceleration;
  private boolean                 useFlywheel;

  // 预先计算fling曲线上各时间点对应的位置
  static {
    // startMin is not reset for each sample. The target i/100 only grows and the curve rises, so
    // the previous root is a valid lower bound. Each sample bisects the curve parameter until its
    // x lies within 1e-5 of i/100.
    float startMin = 0.0f;
    for (int i = 0; i <= 100; ++i) {
      float index = i / 100.0f;
      float startMax = 1.0f;
      float currentTime;
      float waveExpected;
      while (true) {
        currentTime = (startMax - startMin) / 2.0f + startMin;
        waveExpected = 3.0f * currentTime * (1.0f - currentTime);
        float position = ((1.0f - currentTime) * SPLINE_P1 + SPLINE_P2 * currentTime) * waveExpected
            + currentTime * currentTime * currentTime;
        if (Math.abs(position - index) < 1e-05) {
          break;
        }
        if (position > index) {
          startMax = currentTime;
        } else {
          startMin = currentTime;
        }
      }
      // Stores the curve's y at the parameter found for x = i/100.
      SPLINE_POSITIONS[i] = currentTime * currentTime * currentTime + waveExpected;
    }
    // Pins the last sample to exactly 1, so a fling that runs its full table ends on
    // finalX/finalY.
    SPLINE_POSITIONS[100] = 1.0f;

    // Normalize must be 1 during the call below, or viscousFluid(1) would be scaled by the unset
    // value. After it, viscousFluid(1) returns 1.
    sviscousFluidScale = 8.0f;
    sviscousFluidNormalize = 1.0f;
    sviscousFluidNormalize = 1.0f / viscousFluid(1.0f);
  }

  /**
   * Default easing for startScroll. The input is scaled by 8. Below scaled 1 it rises as x - (1 -
   * e^-x); above that it approaches 1 exponentially. Both branches give 1/e at scaled 1, so the
   * curve is continuous.
   */
  private static float viscousFluid(float x) {
    x *= sviscousFluidScale;
    final float result;
    if (x < 1.0f) {
      result = x - (1.0f - (float) Math.exp(-x));
    } else {
      result = (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f + 0.36787945f;
    }
    return result * sviscousFluidNormalize;
  }

  /**
   * Creates a scroller with flywheel enabled.
   * @param context {@link Context}.
   * @param interpolator The scroller's interpolator. If null, a default
   *            (viscous fluid) will be used.
   */
  public FlingScroller(Context context, Interpolator interpolator) {
    // The byte argument only selects the three-argument constructor; its value is never read.
    this(context, interpolator, (byte) 0);
  }

  /**
   * Creates a scroller with flywheel enabled.
   * @param context {@link Context}.
   * @param interpolator The scroller's interpolator. If null, a default
   *            (viscous fluid) will be used.
   * @param reserved Not used.
   */
  public FlingScroller(Context context, Interpolator interpolator, byte reserved) {
    finished = true;
    this.interpolator = interpolator;
    // Pixels per inch from display density, e.g. density 2.0 gives 320. The deceleration below is
    // in pixels per second squared and is read only by the flywheel branch of fling.
    pixelsPerInch = context.getResources().getDisplayMetrics().density * 160.0F;
    // 386.0878 约为以英寸/秒²为单位的重力加速度
    deceleration = ViewConfiguration.getScrollFriction() * (386.0878F * pixelsPerInch);
    useFlywheel = true;
  }

  /**
   * @return Whether the scroller has finished scrolling.
   */
  public final boolean isFinished() {
    return finished;
  }

  /**
   * Marks the scroller as finished.
   */
  public final void forceFinished() {
    finished = true;
  }

  /**
   * @return The final Y.
   */
  public final int getFinalY() {
    return finalY;
  }

  /**
   * @return The current Y.
   */
  public final int getCurrY() {
    return currY;
  }

  /**
   * @return The Y the current scroll or fling started from.
   */
  public final int getStartY() {
    return startY;
  }

  /**
   * Call this when you want to know the new location. Returns false if the
   * scroller had already finished, otherwise updates the current position
   * and returns true.
   */
  public final boolean computeScrollOffset() {
    if (finished) {
      return false;
    }

    // Milliseconds elapsed since the last startScroll or fling.
    int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

    if (systemClock < duration) {
      switch (mode) {
      case SCROLL_MODE: {
        // Fraction of duration, in [0, 1) because this branch requires elapsed < duration.
        float sc = systemClock * invDuration;
        float cc = interpolator == null ? viscousFluid(sc) : interpolator
            .getInterpolation(sc);
        currX = startX + Math.round(cc * deltaX);
        currY = startY + Math.round(cc * deltaY);
        break;
      }
      case FLING_MODE: {
        final float t1 = (float) systemClock / duration;
        // idx stays in 0..99 because t1 < 1, so idx + 1 is at most 100. The position is
        // interpolated linearly between samples, e.g. t1 = 0.257 reads entries 25 and 26 and goes
        // 70% of the way.
        final int idx = (int) (100 * t1);
        final float x1 = idx / 100.0f;
        final float y1 = SPLINE_POSITIONS[idx];

        final float t = (t1 - x1) / ((idx + 1) / 100.0f - x1) * (SPLINE_POSITIONS[idx + 1] - y1) + y1;
        currX = startX + Math.round(t * (finalX - startX));
        // Clamps to the bounds set by fling. Both X bounds are 0, so X stays 0.
        currX = Math.min(currX, maxX);
        currX = Math.max(currX, minX);

        currY = startY + Math.round(t * (finalY - startY));
        currY = Math.min(currY, maxY);
        currY = Math.max(currY, minY);

        // A clamped fling can reach its final position before duration runs out and finishes
        // early.
        if (currX == finalX && currY == finalY) {
          finished = true;
        }
        break;
      }
      default:
        break;
      }

    } else {
      // Time is up: snap to the final position in either mode.
      currX = finalX;
      currY = finalY;
      finished = true;
    }
    // Also true on the call that finishes, so the caller still applies the final position. The
    // next call returns false.
    return true;
  }

  /**
   * Start scrolling vertically from y = 0.
   * @param dy Change in Y position to reach the desired state.
   * @param duration Duration in milliseconds.
   */
  public final void startScroll(final int dy, final int duration) {
    mode = SCROLL_MODE;
    finished = false;
    // With duration 0, the first computeScrollOffset jumps straight to dy. invDuration is then
    // infinite but unread.
    this.duration = duration;
    startTime = AnimationUtils.currentAnimationTimeMillis();
    startX = 0;
    startY = 0;
    finalX = 0;
    finalY = dy;
    deltaX = 0.0f;
    deltaY = dy;
    invDuration = 1.0f / this.duration;
  }

  /**
   * Start scrolling based on a fling gesture. The distance travelled will
   * depend on the initial velocity of the fling. X stays at 0 and Y is kept
   * at 0 or above.
   * @param startY Starting point of the scroll (Y)
   * @param velocityX Initial velocity of the fling (X) measured in pixels per
   *            second.
   * @param velocityY Initial velocity of the fling (Y) measured in pixels per
   *            second
   */
  public final void fling(final int startY, int velocityX, int velocityY) {
    // Flywheel: while a fling is still running, its remaining speed along the old direction is
    // added to the new one when the signs agree.
    if (useFlywheel && !finished) {
      final float velocityTotal = velocity - (deceleration * (int) (AnimationUtils.currentAnimationTimeMillis() - startTime) / 2000.0f);
      float velocitySquared = finalX - this.startX;
      float velocityPenalty = finalY - this.startY;
      float sum_squared = (velocitySquared * velocitySquared) + (velocityPenalty * velocityPenalty);

      float distance = (float) Math.sqrt(sum_squared);

      float dX = velocitySquared / distance;
      float dY = velocityPenalty / distance;

      float newVx = velocityTotal * dX;
      float newVy = velocityTotal * dY;

      // 方向一致时叠加上一次fling剩余的速度
      if (Math.signum(0.0f) == Math.signum(newVx) && Math.signum(velocityY) == Math.signum(newVy)) {
        velocityX = (int) (newVx + 0.0f);
        velocityY = (int) (newVy + velocityY);
      }
    }

    mode = FLING_MODE;
    finished = false;

    velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

    // Worked numbers: speed 2000 px/s makes this log(1) = 0, so duration is 1000 ms and distance
    // is 800 px. Zero speed gives -infinity here, so both become 0.
    double log = Math.log(SPLINE_P1 * velocity / fReferenceVelocity);
    duration = (int) (1000.0 * Math.exp(log / (fFlingDeceleration - 1.0)));

    startTime = AnimationUtils.currentAnimationTimeMillis();
    this.startX = 0;
    this.startY = startY;

    int totalDistance = (int) (Math.exp(fFlingDeceleration / (fFlingDeceleration - 1.0) * log) * fReferenceVelocity);

    // The velocity == 0 check avoids 0/0; the distance is 0 in that case anyway.
    final float totalDistanceX = totalDistance * (velocity == 0 ? 1.0f : velocityX / velocity);
    final float totalDistanceY = totalDistance * (velocity == 0 ? 1.0f : velocityY / velocity);

    // X is pinned to 0. Y is kept at 0 or above, with no practical upper limit.
    minX = 0;
    maxX = 0;
    minY = 0;
    maxY = Integer.MAX_VALUE;

    finalX = Math.round(totalDistanceX);
    finalX = Math.min(finalX, maxX);
    finalX = Math.max(finalX, minX);

    // finalY is absolute: startY plus the travel, then clamped to 0 or above.
    finalY = Math.round(totalDistanceY) + startY;
    finalY = Math.min(finalY, maxY);
    finalY = Math.max(finalY, minY);
  }
}
