/*
 * Keeps the DatePicker's solar calendar and lunarCalendar in step as the year, month or day wheel
 * changes. The lunar checkbox decides which calendar is edited first. That calendar's time is then
 * copied into the other one, and the week label is refreshed.
 */
package com.baidu.dida.widget;

import java.util.Calendar;

final class DatePickerValueListener implements ValueChangeListener {
    final DatePicker datePicker;

    DatePickerValueListener(DatePicker picker) {
        datePicker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        DatePicker.hideSoftInput(datePicker);

        if (datePicker.lunarCheckBox.isChecked()) {
            if (picker == datePicker.dayPicker) {
                datePicker.lunarCalendar.set(Calendar.DAY_OF_MONTH, newVal);
            } else if (picker == datePicker.monthPicker) {
                datePicker.lunarCalendar.set(Calendar.MONTH, newVal);
            } else if (picker == datePicker.yearPicker) {
                datePicker.lunarCalendar.set(Calendar.YEAR, newVal);
            } else {
                // Any picker other than the three wheels is a programming error and throws.
                throw new IllegalArgumentException();
            }
            datePicker.calendar.setTimeInMillis(datePicker.lunarCalendar.getTimeInMillis());
            datePicker.updateLunarPickers();
        } else {
            if (picker == datePicker.dayPicker) {
                datePicker.calendar.set(Calendar.DAY_OF_MONTH, newVal);
            } else if (picker == datePicker.monthPicker) {
                // Picker months are 1-based while Calendar.MONTH is 0-based; add is used instead
                // of set so the day clamps, e.g. Jan 31 with newVal 2 adds one month and gives Feb
                // 28 or 29.
                datePicker.calendar.add(Calendar.MONTH, newVal - 1 - datePicker.calendar.get(Calendar.MONTH));
                datePicker.updateSolarPickers();
            } else if (picker == datePicker.yearPicker) {
                datePicker.calendar.add(Calendar.YEAR, newVal - datePicker.calendar.get(Calendar.YEAR));
                datePicker.updateSolarPickers();
            } else {
                throw new IllegalArgumentException();
            }
            datePicker.lunarCalendar.setTimeInMillis(datePicker.calendar.getTimeInMillis());
        }
        datePicker.updateWeekLabel();
    }
}
