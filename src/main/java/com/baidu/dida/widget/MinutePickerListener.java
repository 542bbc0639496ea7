/*
 * Reacts to any change on the minute wheel by reading the ClockPicker's current hour, minute and
 * second and passing them to its listener.
 */
package com.baidu.dida.widget;

final class MinutePickerListener implements ValueChangeListener {
    final ClockPicker picker;

    MinutePickerListener(ClockPicker clockPicker) {
        picker = clockPicker;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.listener.onDateChanged(this.picker.getHour(),
                this.picker.getMinute(), this.picker.getSecond());
    }
}
