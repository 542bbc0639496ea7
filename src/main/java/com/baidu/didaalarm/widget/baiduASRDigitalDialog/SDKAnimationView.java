/*
 * Paints a microphone drawable over a row of six bars and animates the bars in one of two modes,
 * chosen by recognizing. In recording mode volumeTickRunnable is posted, and updateVolumeLevel
 * sets how many bars from the left are lit. In recognizing mode invalidateLoop is posted, and
 * onDraw lights the single bar picked from the uptime clock. stopAnimation removes both runnables,
 * and each start calls it first so that callbacks from the other mode are dropped.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音动画: the microphone, and below it six bars. While recording they show the volume
 * (VolumeTicker, every 50 ms); while recognizing a lit bar runs along them (InvalidateLoop).
 */
public final class SDKAnimationView extends View {
    private static final int BARS = 6;

    int volumeLevel = 0;
    final Runnable volumeTickRunnable = new VolumeTicker(this);
    private final Runnable invalidateLoop = new InvalidateLoop(this);
    private int shownLevel = 0;
    private boolean recognizing = false;
    private final Drawable mic;
    private final Paint paint = new Paint();

    public SDKAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mic = SpeechResManager.loadDrawable(context, "bdspeech_mic");
    }

    static void updateVolumeLevel(SDKAnimationView view, int level) {
        view.shownLevel = level;
        view.invalidate();
    }

    final void startRecording() {
        stopAnimation();
        recognizing = false;
        volumeLevel = 0;
        post(volumeTickRunnable);
    }

    final void startRecognizing() {
        stopAnimation();
        recognizing = true;
        post(invalidateLoop);
    }

    final void stopAnimation() {
        removeCallbacks(volumeTickRunnable);
        removeCallbacks(invalidateLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The bottom quarter of the view holds the bars.
        int barTop = h * 3 / 4;
        if (mic != null) {
            // The mic is a square 8 px shorter than the area above the bars, centred horizontally.
            int size = barTop - 8;
            mic.setBounds((w - size) / 2, 0, (w + size) / 2, size);
            mic.draw(canvas);
        }
        // The width is split into 13 units, and bars fill the odd units. For w = 130, bar = 10, so
        // bar 0 spans 10..20 and bar 5 spans 110..120.
        int bar = w / (2 * BARS + 1);
        // The lit bar advances every 150 ms and wraps after six steps.
        int lit = (int) (SystemClock.uptimeMillis() / 150 % BARS);
        for (int i = 0; i < BARS; i++) {
            // In recording mode, the first shownLevel bars are lit.
            boolean on = recognizing ? i == lit : i < shownLevel;
            paint.setColor(on ? 0xFF1E88E5 : 0xFFDDDDDD);
            canvas.drawRect(bar * (2 * i + 1), barTop, bar * (2 * i + 2), h, paint);
        }
    }
}
