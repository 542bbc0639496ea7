/*
 * Frame layout that draws a rectangle outline over its children in JazzyViewPager.outlineColor, at
 * an opacity given by alpha (0 draws nothing). start records the start time and posts
 * animRunnable, and stop removes any posted run.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.baidu.didaalarm.widget.JazzyViewPager;

/**
 * A JazzyViewPager page that draws an outline in JazzyViewPager's outline colour. The outline is
 * opaque while the page moves; start() fades it out over 500 ms.
 */
public class OutlineContainer extends FrameLayout implements Animatable {
    private final Paint paint = new Paint();
    private boolean running = false;
    long startTime;
    float alpha = 0.0f;
    Interpolator interpolator = new EaseOutCubicInterpolator(this);
    Runnable animRunnable = new OutlineAnimator(this);

    public OutlineContainer(Context context) {
        super(context);
        // The stroke of width 4 is centred on a rectangle inset by 2, so it covers pixels 0 to 4
        // from each edge and stays inside the view.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setOutlineAlpha(float alpha) {
        // Removes any posted animation step so that it cannot run after the new value is set.
        stop();
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (alpha > 0) {
            paint.setColor(JazzyViewPager.outlineColor);
            // Maps 0–1 onto 0–255; e.g. 0.5 gives 127.
            paint.setAlpha((int) (alpha * 255));
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            post(animRunnable);
        }
    }

    @Override
    public void stop() {
        running = false;
        removeCallbacks(animRunnable);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
