/*
 * Keeps the shown time in the hour and minute wheels plus the isPm flag, while calendar keeps the
 * date and seconds of the last setTimeInMillis. setHour turns an hour of day into a wheel value
 * for the current view and getHour turns it back, so updateHourPicker must give the hour wheel its
 * range before setHour writes into it. Every set refreshes the content description through
 * updateTimeText. Saved state holds only the hour of day and the minute, which are written back
 * into the wheels on restore.
 */
package com.baidu.dida.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.dida.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Hour and minute wheels with a colon between them, in 24-hour view or in 12-hour view with an
 * AM/PM wheel (or an AM/PM button, if the layout holds one). The date part given with
 * setTimeInMillis is kept; getTimeInMillis puts the wheels' hour and minute on it.
 */
public class TimePicker extends FrameLayout {

    private final NumberPicker hourPicker;

    private final NumberPicker minutePicker;

    private final View colonView;

    /**
     * A Button or a NumberPicker, depending on the layout; hidden in 24-hour view.
     */
    private final View amPmView;

    private final String[] amPmStrings;

    /**
     * getTimeInMillis writes the hour and minute into this same Calendar each time it is called.
     */
    private final Calendar calendar = Calendar.getInstance();

    private boolean is24HourView;

    /**
     * Only used in 12-hour view; kept when the view changes to 24-hour and set again by setHour.
     */
    boolean isPm;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view, so the findViewById calls below can find its wheels.
        LayoutInflater.from(context).inflate(R.layout.time_picker, this, true);
        amPmStrings = new String[] {context.getString(R.string.time_am), context.getString(R.string.time_pm)};

        hourPicker = (NumberPicker) findViewById(R.id.tp_hour);
        hourPicker.setOnLongPressUpdateInterval(100L);
        hourPicker.setOnValueChangedListener(new HourChangeListener(this));

        minutePicker = (NumberPicker) findViewById(R.id.tp_minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(NumberPicker.getTwoDigitFormatter());
        minutePicker.setOnLongPressUpdateInterval(100L);
        minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));

        colonView = findViewById(R.id.tp_colon);

        amPmView = findViewById(R.id.tp_am_pm);
        // Any view here that is not a Button is cast to NumberPicker.
        if (amPmView instanceof Button) {
            amPmView.setOnClickListener(new AmPmClickListener(this));
        } else {
            NumberPicker amPmPicker = (NumberPicker) amPmView;
            amPmPicker.setMinValue(0);
            amPmPicker.setMaxValue(1);
            // Wheel value 0 shows the AM string and 1 the PM string, the same indexes
            // updateAmPmDisplay uses.
            amPmPicker.setDisplayedValues(amPmStrings);
            amPmPicker.setOnValueChangedListener(new AmPmChangeListener(this));
        }

        is24HourView = DateFormat.is24HourFormat(context);
        // The hour range has to be set before setTimeInMillis calls setHour.
        updateHourPicker();
        setTimeInMillis(System.currentTimeMillis());
    }

    /**
     * The hour of day, 0 to 23, in either view.
     */
    public Integer getHour() {
        int hour = hourPicker.getValue();
        if (is24HourView) {
            return hour;
        }
        // The wheel shows 1 to 12: 12 AM gives 12 % 12 = 0, 12 PM gives 0 + 12 = 12, and 3 PM
        // gives 15.
        return isPm ? hour % 12 + 12 : hour % 12;
    }

    public void setHour(int hour) {
        if (!is24HourView) {
            isPm = hour >= 12;
            // An hour of day becomes 1 to 12: 0 gives 12 AM, 12 gives 12 PM, 13 gives 1 PM.
            hour = hour % 12 == 0 ? 12 : hour % 12;
            updateAmPmDisplay();
        }
        hourPicker.setValue(hour);
        updateTimeText();
    }

    public Integer getMinute() {
        return minutePicker.getValue();
    }

    public void setMinute(int minute) {
        minutePicker.setValue(minute);
        updateTimeText();
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    /**
     * Switching the view keeps the hour of day.
     */
    public void setIs24HourView(boolean is24HourView) {
        if (this.is24HourView == is24HourView) {
            return;
        }
        // Read in the old view, since getHour depends on is24HourView.
        int hour = getHour();
        this.is24HourView = is24HourView;
        updateHourPicker();
        setHour(hour);
    }

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
    }

    public long getTimeInMillis() {
        // Only the hour and minute change; the date, seconds and milliseconds stay as last set.
        calendar.set(Calendar.HOUR_OF_DAY, getHour());
        calendar.set(Calendar.MINUTE, getMinute());
        return calendar.getTimeInMillis();
    }

    public View getColonView() {
        return colonView;
    }

    private void updateHourPicker() {
        if (is24HourView) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setFormatter(NumberPicker.getTwoDigitFormatter());
            amPmView.setVisibility(View.GONE);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            // With no formatter the 12-hour wheel shows plain numbers such as 9, not 09.
            hourPicker.setFormatter(null);
            amPmView.setVisibility(View.VISIBLE);
        }
    }

    void updateAmPmDisplay() {
        if (amPmView instanceof Button) {
            ((Button) amPmView).setText(amPmStrings[isPm ? 1 : 0]);
        } else {
            ((NumberPicker) amPmView).setValue(isPm ? 1 : 0);
        }
    }

    /**
     * The picked time, as accessibility services read it out.
     */
    void updateTimeText() {
        // Always 24-hour form with ASCII digits: 9:05 PM reads as 21:05.
        setContentDescription(String.format(Locale.US, "%02d:%02d", getHour(), getMinute()));
    }

    /**
     * Called first on every wheel change made by the user.
     */
    static void notifyValueChanged(TimePicker picker) {
        picker.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // The wheels are set again from the saved hour and minute, not from their own states.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the hour of day, 0 to 23, so a restore gives the same time in either view.
        return new SavedState(super.onSaveInstanceState(), getHour(), getMinute());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // setHour turns the saved hour of day into the current view's wheel value and AM/PM.
        setHour(savedState.hour);
        setMinute(savedState.minute);
    }

    /**
     * The hour of day and the minute.
     */
    static class SavedState extends View.BaseSavedState {

        final int hour;

        final int minute;

        SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            this.hour = hour;
            this.minute = minute;
        }

        /**
         * The byte only tells this constructor apart from the other; the ints are read in the
         * order writeToParcel writes them.
         */
        SavedState(Parcel in, byte dummy) {
            super(in);
            hour = in.readInt();
            minute = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The superclass state comes first, then hour and minute, the order the Parcel
            // constructor reads.
            super.writeToParcel(dest, flags);
            dest.writeInt(hour);
            dest.writeInt(minute);
        }

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    }
}
