package com.baidu.dida.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.dida.R;
import com.baidu.dida.res.StyleableIds;

import java.util.Locale;

/**
 * A wheel over the values minValue to maxValue, shown as numbers, through a Formatter or as the
 * displayed labels. The current value sits in an editable field between the previous value on the
 * decrement button and the next one on the increment button. Tapping or holding a button, or
 * dragging and flinging the wheel, steps the value; a wrapping wheel goes from the last value on
 * to the first. Only changes made by the user reach the ValueChangeListener.
 */
public class NumberPicker extends LinearLayout {
    /**
     * The wheel shows this many values; fewer values than that plus one never wrap.
     */
    private static final int SELECTOR_WHEEL_ITEM_COUNT = 3;

    /**
     * Turns a value into the text shown for it.
     */
    public interface Formatter {
        String format(int value);
    }

    private static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    final EditText inputText;

    private final Button incrementButton;

    private final Button decrementButton;

    private final FlingScroller flingScroller;

    private final int touchSlop;

    private final int minFlingVelocity;

    private final int maxFlingVelocity;

    private int minValue;

    private int maxValue;

    private int value;

    private String[] displayedValues;

    private Formatter formatter;

    private boolean wrapSelectorWheel;

    private long longPressUpdateInterval = 300;

    private boolean longPressIncrement;

    private ValueChangeListener onValueChangeListener;

    private VelocityTracker velocityTracker;

    private float lastMotionY;

    /**
     * Distance dragged or flung that has not yet made a whole step.
     */
    private int scrollOffset;

    private int lastFlingY;

    private final Runnable longPressCommand = new Runnable() {
        @Override
        public void run() {
            changeValueByOne(longPressIncrement);
            postDelayed(this, longPressUpdateInterval);
        }
    };

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.NumberPicker);
        int layoutId = attributes.getResourceId(StyleableIds.NumberPicker_internalLayout, R.layout.number_picker);
        attributes.recycle();
        LayoutInflater.from(context).inflate(layoutId, this, true);

        incrementButton = (Button) findViewById(R.id.np__increment);
        decrementButton = (Button) findViewById(R.id.np__decrement);
        PickerButtonClickListener clickListener = new PickerButtonClickListener(this);
        PickerButtonLongClickListener longClickListener = new PickerButtonLongClickListener(this);
        incrementButton.setOnClickListener(clickListener);
        incrementButton.setOnLongClickListener(longClickListener);
        decrementButton.setOnClickListener(clickListener);
        decrementButton.setOnLongClickListener(longClickListener);

        inputText = (EditText) findViewById(R.id.np__numberpicker_input);
        inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    applyTypedText();
                }
            }
        });

        flingScroller = new FlingScroller(context, null);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        updateInputText();
    }

    public static Formatter getTwoDigitFormatter() {
        return TWO_DIGIT_FORMATTER;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateInputText();
    }

    public void setOnValueChangedListener(ValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setOnLongPressUpdateInterval(long intervalMillis) {
        longPressUpdateInterval = intervalMillis;
    }

    public int getValue() {
        return value;
    }

    /**
     * Sets the value without telling the listener; a wrapping wheel wraps a value out of range,
     * any other wheel cuts it to the range.
     */
    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (minValue > value) {
            value = minValue;
        }
        wrapSelectorWheel = maxValue - minValue > SELECTOR_WHEEL_ITEM_COUNT;
        updateInputText();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (maxValue < value) {
            value = maxValue;
        }
        wrapSelectorWheel = maxValue - minValue > SELECTOR_WHEEL_ITEM_COUNT;
        updateInputText();
    }

    /**
     * Labels for the values minValue to maxValue, one each; null shows the values themselves.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        updateInputText();
    }

    /**
     * Wrapping is only taken up when the range holds more values than the wheel shows.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel && maxValue - minValue >= SELECTOR_WHEEL_ITEM_COUNT;
        updateInputText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        incrementButton.setEnabled(enabled);
        decrementButton.setEnabled(enabled);
        inputText.setEnabled(enabled);
    }

    void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive(inputText)) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    void changeValueByOne(boolean increment) {
        setValueInternal(increment ? value + 1 : value - 1, true);
    }

    /**
     * Steps the value at once and then every longPressUpdateInterval until the touch ends.
     */
    void startLongPressChange(boolean increment) {
        longPressIncrement = increment;
        removeCallbacks(longPressCommand);
        post(longPressCommand);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressCommand);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressCommand);
        super.onDetachedFromWindow();
    }

    /**
     * A vertical drag beyond the touch slop is taken from the buttons and the field.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastMotionY = event.getY();
            flingScroller.forceFinished();
            scrollOffset = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(event.getY() - lastMotionY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                flingScroller.forceFinished();
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy((int) (event.getY() - lastMotionY));
                lastMotionY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // The scroller keeps Y at 0 or above, so an upward fling starts from the top.
                    lastFlingY = velocityY > 0 ? 0 : Integer.MAX_VALUE;
                    flingScroller.fling(lastFlingY, 0, velocityY);
                    invalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (flingScroller.computeScrollOffset()) {
            int currY = flingScroller.getCurrY();
            moveBy(currY - lastFlingY);
            lastFlingY = currY;
            invalidate();
        }
    }

    /**
     * Moving down by one row shows the previous value, moving up the next one.
     */
    private void moveBy(int dy) {
        int rowHeight = inputText.getHeight() > 0 ? inputText.getHeight() : touchSlop * 4;
        scrollOffset += dy;
        while (scrollOffset >= rowHeight) {
            scrollOffset -= rowHeight;
            changeValueByOne(false);
        }
        while (scrollOffset <= -rowHeight) {
            scrollOffset += rowHeight;
            changeValueByOne(true);
        }
    }

    private void setValueInternal(int current, boolean notify) {
        if (wrapSelectorWheel) {
            current = minValue + Math.floorMod(current - minValue, maxValue - minValue + 1);
        } else {
            current = Math.max(minValue, Math.min(current, maxValue));
        }
        int previous = value;
        value = current;
        updateInputText();
        if (notify && previous != current && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, previous, current);
        }
    }

    /**
     * Typed text is taken when it names a value in range, by its label or its number; otherwise
     * the field shows the current value again.
     */
    private void applyTypedText() {
        String text = inputText.getText().toString().trim();
        for (int i = minValue; i <= maxValue; i++) {
            if (formatValue(i).equals(text) || String.valueOf(i).equals(text)) {
                setValueInternal(i, true);
                break;
            }
        }
        updateInputText();
    }

    private void updateInputText() {
        inputText.setText(formatValue(value));
        boolean hasPrevious = wrapSelectorWheel || value > minValue;
        boolean hasNext = wrapSelectorWheel || value < maxValue;
        decrementButton.setText(hasPrevious ? formatValue(value == minValue ? maxValue : value - 1) : "");
        incrementButton.setText(hasNext ? formatValue(value == maxValue ? minValue : value + 1) : "");
    }

    private String formatValue(int v) {
        if (displayedValues != null) {
            return displayedValues[v - minValue];
        }
        return formatter != null ? formatter.format(v) : String.valueOf(v);
    }
}
