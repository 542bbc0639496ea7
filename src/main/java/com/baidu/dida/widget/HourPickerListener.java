/*
 * Ignores the changed values and reports the ClockPicker's current hour, minute and second to its
 * listener, which must be set beforehand.
 */
package com.baidu.dida.widget;

final class HourPickerListener implements ValueChangeListener {
    final ClockPicker picker;

    HourPickerListener(ClockPicker clockPicker) {
        picker = clockPicker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.listener.onDateChanged(this.picker.getHour(),
                this.picker.getMinute(), this.picker.getSecond());
    }
}
