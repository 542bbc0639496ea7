package com.baidu.didaalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.didaalarm.manager.NumberDrawables;

/**
 * Shows a time or date text as a row of digit images from {@link NumberDrawables}; each setter
 * picks one digit set.
 */
public class NumberView extends LinearLayout {
    private static final int SMALL = 0;
    private static final int SMALL_GRAY = 1;
    private static final int SMALL_BLACK = 2;
    private static final int MEDIUM = 3;
    private static final int LARGE_BLACK = 4;
    private static final int LARGE_WHITE = 5;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Two digits of the countdown ("HH", "mm" or "ss"). */
    public void setNumber(String number) {
        show(number, LARGE_BLACK);
    }

    /** "HH:mm", or date and time with spaces and hyphens. */
    public void setNumberText(String text) {
        show(text, SMALL_BLACK);
    }

    /** "HH:mm" of the ringing and the card screens. */
    public void setTimeText(String time) {
        show(time, LARGE_WHITE);
    }

    /** "yyyy-MM-dd". */
    public void setDateText(String date) {
        show(date, MEDIUM);
    }

    public void setTime(String time) {
        show(time, LARGE_BLACK);
    }

    public void setDate(String date) {
        show(date, MEDIUM);
    }

    /** "HH:mm" of a reminder that is on. */
    public void showActive(String time) {
        show(time, SMALL);
    }

    /** "HH:mm" of a reminder that is off or paused. */
    public void showInactive(String time) {
        show(time, SMALL_GRAY);
    }

    public void showPlain(String text) {
        show(text, SMALL_BLACK);
    }

    private void show(String text, int set) {
        removeAllViews();
        setContentDescription(text);
        NumberDrawables digits = NumberDrawables.getInstance();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int resId;
            switch (set) {
            case SMALL:
                resId = digits.getSmallDigit(c);
                break;
            case SMALL_GRAY:
                resId = digits.getSmallGrayDigit(c);
                break;
            case SMALL_BLACK:
                resId = digits.getSmallBlackDigit(c);
                break;
            case MEDIUM:
                resId = digits.getMediumDigit(c);
                break;
            case LARGE_BLACK:
                resId = digits.getLargeBlackDigit(c);
                break;
            default:
                resId = digits.getLargeWhiteDigit(c);
                break;
            }
            ImageView digit = new ImageView(getContext());
            digit.setImageResource(resId);
            addView(digit);
        }
    }
}
