/*
 * Reacts to any change on the period wheel by reading the ClockPicker's current hour, minute and
 * second and passing them to its listener.
 */
package com.baidu.dida.widget;

final class PeriodPickerListener implements ValueChangeListener {
    final ClockPicker picker;

    PeriodPickerListener(ClockPicker clockPicker) {
        picker = clockPicker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.listener.onDateChanged(this.picker.getHour(),
                this.picker.getMinute(), this.picker.getSecond());
    }
}
