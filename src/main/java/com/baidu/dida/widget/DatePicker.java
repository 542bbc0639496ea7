/*
 * Shows a date as day, month and year wheels, which hold either solar numbers or lunar names, with
 * year and weekday labels and a checkbox that picks the calendar kind. The Calendar field holds
 * the solar date, and the CalendarHelper built from it supplies the lunar year, month, day and
 * name arrays. updateDate copies a date in, then redraws through updateSolarPickers or
 * updateLunarPickers and updateWeekLabel. Wheel changes go to one shared DatePickerValueListener
 * and checkbox changes to LunarToggleListener, both built with this widget, and the
 * package-visible wheels, inputs and calendars are open to such same-package code. getDate,
 * getShortDate and getCalendarType read the result according to the checkbox, and saved state
 * keeps only the solar year, month and day.
 */
package com.baidu.dida.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.dida.R;
import com.baidu.dida.reminder.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DatePicker extends FrameLayout {
    Context context = null;

    private final TextView yearLabel;

    private final TextView weekLabel;

    private final TextView dayLabel;

    /**
     * 日选择器
     */
    final NumberPicker dayPicker;

    /**
     * 月选择器
     */
    final NumberPicker monthPicker;

    /**
     * 年选择器
     */
    final NumberPicker yearPicker;

    final EditText dayInput;

    final EditText monthInput;

    final EditText yearInput;

    final CheckBox lunarCheckBox;

    /**
     * Holds the selected solar date. setLocale creates it and replaces it with a new object,
     * carrying the time over, on each locale change, so an object taken earlier from getCalendar
     * stops following the widget after that.
     */
    Calendar calendar;

    /**
     * Built once from calendar; only the lunar branch of updateDate refreshes it through setDate.
     */
    CalendarHelper lunarCalendar;

    private boolean enabled = true;

    private Locale locale;

    /**
     * 最小日期
     */
    static final Calendar minDate;

    /**
     * 最大日期
     */
    static final Calendar maxDate;

    private static final String TAG = DatePicker.class.getSimpleName();

    /**
     * 日期选择监听器
     */
    ValueChangeListener valueChangeListener = new DatePickerValueListener(this);

    CompoundButton.OnCheckedChangeListener lunarCheckListener = new LunarToggleListener(this);

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DatePicker(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.datePickerStyle);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 默认样式
     */
    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // initialization based on locale
        this.setLocale(Locale.getDefault());

        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.DatePicker, defStyle, 0);
        // the attribute at index 6 holds the layout to inflate
        int layoutId = attributesArray.getResourceId(6, R.layout.date_picker_holo);
        // A TypedArray must be recycled once read; layoutId already holds the value needed.
        attributesArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);

        dayPicker = (NumberPicker) findViewById(R.id.day);
        dayPicker.setFormatter(NumberPicker.getTwoDigitFormatter());
        // The month wheel gets twice the long-press update interval of the day and year wheels.
        dayPicker.setOnLongPressUpdateInterval(100L);
        dayPicker.setOnValueChangedListener(valueChangeListener);
        // Each wheel's inner text field is kept so hideSoftInput can check which one holds the
        // keyboard.
        dayInput = (EditText) dayPicker.findViewById(R.id.np__numberpicker_input);

        monthPicker = (NumberPicker) findViewById(R.id.month);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setOnLongPressUpdateInterval(200L);
        monthPicker.setOnValueChangedListener(valueChangeListener);
        monthInput = (EditText) monthPicker.findViewById(R.id.np__numberpicker_input);

        yearPicker = (NumberPicker) findViewById(R.id.year);
        yearPicker.setOnLongPressUpdateInterval(100L);
        yearPicker.setOnValueChangedListener(valueChangeListener);
        yearInput = (EditText) yearPicker.findViewById(R.id.np__numberpicker_input);

        yearLabel = (TextView) findViewById(R.id.tv_year);
        weekLabel = (TextView) findViewById(R.id.tv_week);
        dayLabel = (TextView) findViewById(R.id.tv_day);

        lunarCheckBox = (CheckBox) findViewById(R.id.cb_lunar);
        lunarCheckBox.setOnCheckedChangeListener(lunarCheckListener);

        // initialize to current date
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Created only after calendar holds the current time, so the lunar and solar dates start
        // out the same.
        lunarCalendar = new CalendarHelper(calendar);

        // now set up the range
        minDate.clear();
        // clear() comes first so the time-of-day fields do not keep the current time; Calendar
        // months count from 0, so month 1 here is February.
        minDate.set(1901, 1, 19);
        maxDate.clear();
        maxDate.set(2050, 0, 1);

        // The widget always starts in solar mode; lunar names appear only through updateDate.
        updateSolarPickers();
        updateWeekLabel();

        // If not explicitly specified this view is important for accessibility.
        if (Build.VERSION.SDK_INT >= 16) {
            if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Compares with the widget's own flag, so super and the three wheels are touched only when
        // the state really changes.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        dayPicker.setEnabled(enabled);
        monthPicker.setEnabled(enabled);
        yearPicker.setEnabled(enabled);
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returns true without passing the event to child views, so it carries only the whole-date
        // text added in onPopulateAccessibilityEvent.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        final int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        // Always speaks the solar date from calendar, with year and date shown, even when lunar
        // names are displayed.
        String selectedDateUtterance = DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(DatePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DatePicker.class.getName());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setLocale returns early if the new configuration keeps the same locale.
        setLocale(newConfig.locale);
    }

    /**
     * Sets the current locale.
     *
     * @param locale The current locale.
     */
    private void setLocale(Locale locale) {
        // On the first call this.locale is null, equals returns false, and a calendar gets
        // created.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;

        Calendar newCalendar;
        if (this.calendar == null) {
            newCalendar = Calendar.getInstance(locale);
        } else {
            // Copying the millis keeps the selected date when the calendar is swapped for one in
            // the new locale.
            long currentTimeInMillis = this.calendar.getTimeInMillis();
            newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTimeInMillis);
        }
        this.calendar = newCalendar;
    }

    /**
     * Sets the shown date.
     *
     * @param calendar The date to show.
     * @param type     1 for a solar date, otherwise a lunar date.
     * @param hideYear Whether the year is hidden.
     */
    public final void updateDate(Calendar calendar, int type,
                                 Boolean hideYear) {
        // setChecked fires lunarCheckListener only when the state changes; in the solar branch it
        // runs before calendar takes the new time, and in the lunar branch after.
        if (type == 1) {
            lunarCheckBox.setChecked(false);
            this.calendar.setTimeInMillis(calendar.getTimeInMillis());
            updateSolarPickers();
        } else {
            this.calendar.setTimeInMillis(calendar.getTimeInMillis());
            lunarCheckBox.setChecked(true);
            lunarCalendar.setDate(calendar);
            updateLunarPickers();
        }
        updateWeekLabel();
        // hideYear must not be null, since negating it unboxes the Boolean.
        this.setYearVisible(!hideYear);
    }

    public final Calendar getCalendar() {
        // Returns the live object, so changes made by the caller change the widget's date without
        // redrawing the wheels.
        return this.calendar;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Thaws only this view, so the wheels and checkbox do not restore their own state;
        // onRestoreInstanceState rebuilds them from SavedState.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Month is stored zero-based, as Calendar returns it; the byte 0 only picks the
        // package-visible SavedState constructor.
        return new SavedState(superState, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), (byte) 0);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // set(year, month, day) leaves the time-of-day fields unchanged, and the wheels are then
        // redrawn in solar form.
        calendar.set(savedState.year, savedState.month, savedState.day);
        updateSolarPickers();
    }

    /**
     * Shows the solar date in the pickers.
     */
    final void updateSolarPickers() {
        // update day picker up to 31 days
        dayLabel.setVisibility(View.VISIBLE);
        // Clears any lunar names left by updateLunarPickers so the day wheel shows plain numbers
        // again.
        dayPicker.setDisplayedValues((String[]) null);
        dayPicker.setMinValue(1);
        // The upper bound follows the current month, so a 30-day month gives 1–30 and the wheel
        // never offers 31.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setWrapSelectorWheel(true);

        // update month picker range
        monthPicker.setDisplayedValues((String[]) null);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(true);

        // update year picker label range
        yearPicker.setDisplayedValues((String[]) null);
        yearPicker.setMinValue(1901);
        yearPicker.setMaxValue(2049);
        yearPicker.setWrapSelectorWheel(true);

        // Values are set only after all ranges are in place; Calendar months count from 0, so
        // MONTH 0 shows as 1.
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setValue(calendar.get(Calendar.DATE));
    }

    final void updateLunarPickers() {
        // update day picker with the lunar day names
        dayLabel.setVisibility(View.GONE);
        dayPicker.setDisplayedValues((String[]) null);
        dayPicker.setMinValue(1);
        // The range size comes from the name array, so with 30 day names the wheel runs 1–30 and
        // value n shows name n−1.
        dayPicker.setMaxValue(lunarCalendar.getDayNames().length);
        dayPicker.setDisplayedValues(lunarCalendar.getDayNames());
        dayPicker.setWrapSelectorWheel(true);

        // update month picker names
        monthPicker.setDisplayedValues((String[]) null);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(lunarCalendar.getMonthNames().length);
        monthPicker.setDisplayedValues(lunarCalendar.getMonthNames());
        monthPicker.setWrapSelectorWheel(true);

        // update year picker label range
        yearPicker.setMinValue(1901);
        yearPicker.setMaxValue(2049);
        yearPicker.setWrapSelectorWheel(true);

        // The wheels take the helper's lunar year, month and day, not the fields of calendar.
        yearPicker.setValue(lunarCalendar.getYear());
        monthPicker.setValue(lunarCalendar.getMonth());
        dayPicker.setValue(lunarCalendar.getDay());
    }

    final void updateWeekLabel() {
        String week = "";
        // Calendar numbers weekdays 1 for Sunday through 7 for Saturday, matching these cases.
        switch (this.calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = this.getResources().getString(R.string.lunar_sunday);
                break;
            case 2:
                week = this.getResources().getString(R.string.lunar_monday);
                break;
            case 3:
                week = this.getResources().getString(R.string.lunar_tuesday);
                break;
            case 4:
                week = this.getResources().getString(R.string.lunar_wednesday);
                break;
            case 5:
                week = this.getResources().getString(R.string.lunar_thursday);
                break;
            case 6:
                week = this.getResources().getString(R.string.lunar_friday);
                break;
            case 7:
                week = this.getResources().getString(R.string.lunar_saturday);
                break;
            default:
                break;
        }
        // Any value outside 1–7 leaves the label empty.
        weekLabel.setText(week);
    }

    // 初始化最大日期和最小日期
    static {
        // Runs once when the class loads; constructors only reset these shared objects.
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
    }

    public final String getDate() {
        String date = null;
        // The checkbox, not calendar, decides which format is returned.
        if (lunarCheckBox.isChecked()) {
            date = lunarCalendar.getDateString();
        } else {
            Date currentDate = this.calendar.getTime();
            // Gives a four-digit year and two-digit month and day, so month 3 day 5 ends in
            // "-03-05", using the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(currentDate);
        }
        return date;
    }

    public final String getShortDate() {
        String date = null;
        if (lunarCheckBox.isChecked()) {
            date = lunarCalendar.getShortDateString();
        } else {
            Date currentDate = this.calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            date = sdf.format(currentDate);
        }
        return date;
    }

    /**
     * @return 2 for lunar, 1 for solar
     */
    public final int getCalendarType() {
        // Uses the same codes as updateDate's type argument: 1 for solar, otherwise lunar.
        int calendarType = 1;
        if (lunarCheckBox.isChecked()) {
            calendarType = 2;
        }
        return calendarType;
    }

    /**
     * 控制年的显示
     *
     * @param visibility 是否显示
     */
    public final void setYearVisible(Boolean visibility) {
        // Must not be null, since the if unboxes it; the weekday label is shown or hidden with the
        // year.
        if (visibility) {
            yearPicker.setVisibility(View.VISIBLE);
            yearLabel.setVisibility(View.VISIBLE);
            weekLabel.setVisibility(View.VISIBLE);
        } else {
            yearPicker.setVisibility(View.GONE);
            yearLabel.setVisibility(View.GONE);
            weekLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Clears focus from the active input field and hides the soft keyboard.
     */
    static void hideSoftInput(DatePicker picker) {
        // getSystemService may return null, which the check below allows for.
        InputMethodManager inputMethodManager = (InputMethodManager) picker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Checks year, month, then day, and acts only on the first field the input method
            // reports as active.
            if (inputMethodManager.isActive(picker.yearInput)) {
                picker.yearInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(picker.getWindowToken(), 0);
            } else if (inputMethodManager.isActive(picker.monthInput)) {
                picker.monthInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(picker.getWindowToken(), 0);
            } else if (inputMethodManager.isActive(picker.dayInput)) {
                picker.dayInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(picker.getWindowToken(), 0);
            }
        }
    }

/**
 * 用于保存和恢复状态的类
 */
static class SavedState extends View.BaseSavedState {

    /**
     * Month is stored zero-based, as Calendar uses it.
     */
    final int year;

    final int month;

    final int day;

    // package-visible entry point to the private constructor
    SavedState(Parcelable superState, int year, int month, int day, byte dummy) {
        // The extra byte only sets this signature apart from the private constructor so DatePicker
        // can reach it.
        this(superState, year, month, day);
    }

    /**
     * Constructor called from {@link DatePicker#onSaveInstanceState()}
     */
    private SavedState(Parcelable superState, int year, int month, int day) {
        super(superState);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    // package-visible entry point to the private constructor
    SavedState(Parcel in, byte dummy) {
        // Same byte overload, giving the Parcel constructor a package-visible route for the
        // creator.
        this(in);
    }

    /**
     * Constructor called from {@link #CREATOR}
     */
    private SavedState(Parcel in) {
        // Reads must match the writeToParcel order: year, month, day.
        super(in);
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild a SavedState from a Parcel.
     */
    public static final Creator<SavedState> CREATOR = new SavedStateCreator2();
}
}
