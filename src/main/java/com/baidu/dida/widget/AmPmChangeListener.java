/*
 * Handles a value change on a TimePicker's AM/PM wheel. It notifies the picker, focuses the wheel,
 * flips isPm, and refreshes the AM/PM display and time text.
 */
package com.baidu.dida.widget;

final class AmPmChangeListener implements ValueChangeListener {

    AmPmChangeListener(TimePicker picker) {
        super();
        timePicker = picker;
    }

    final TimePicker timePicker;

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker.notifyValueChanged(timePicker);
        picker.requestFocus();
        // isPm is flipped rather than derived from newVal, so every wheel change must reach this
        // listener to keep the flag in step.
        timePicker.isPm = !timePicker.isPm;
        timePicker.updateAmPmDisplay();
        timePicker.updateTimeText();
    }

}
