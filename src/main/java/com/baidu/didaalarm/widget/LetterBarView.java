/*
 * Draws a fixed column of 28 symbols in equal-height rows and maps the finger's y position to one
 * of those rows. ACTION_DOWN and ACTION_MOVE update touched, notify the listener and redraw, but
 * only when the row changes. ACTION_UP and ACTION_CANCEL post a LetterBarUpdateRunnable for this
 * view 300 ms later. onDraw reads touched to colour and embolden the current row, and clearTouch
 * is the package-level way to set touched back to -1.
 */
package com.baidu.didaalarm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside the contact lists: the up arrow, A to Z and "#" from top to bottom.
 * Touching or dragging over it tells the listener the letter under the finger; that letter is
 * drawn highlighted until a moment after the finger lifts.
 */
public class LetterBarView extends View {
    private static final String[] LETTERS = {"\u2191", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectionListener listener;
    /**
     * -1 means no row is highlighted; any other value is an index into LETTERS.
     */
    private int touched = -1;

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterSelectedListener(LetterSelectionListener listener) {
        this.listener = listener;
    }

    static void clearTouch(LetterBarView view) {
        view.touched = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each symbol gets an equal share of the height. For example, 560 px over 28 symbols gives
        // 20 px rows.
        float rowHeight = (float) getHeight() / LETTERS.length;
        // The text size is 80% of the smaller of row height and view width, so a glyph fits both
        // ways.
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.rgb(0x2a, 0x8c, 0xe6) : Color.DKGRAY);
            paint.setFakeBoldText(i == touched);
            // The baseline sits 0.8 of a row down. In 20 px rows, row 2 is drawn at y = 56.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 290 in a 560 px view gives 290 / 560 * 28 = 14.5, truncated to 14, which is
        // "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Dragging above or below the view gives negative or too-large indexes, so the index is
        // clamped to 0..27.
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While the finger stays in one row, no repeated callbacks or redraws happen.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(new LetterBarUpdateRunnable(this), 300);
                return true;
            default:
                return true;
        }
    }
}
