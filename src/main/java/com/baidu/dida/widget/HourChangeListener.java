/*
 * Handles hour-wheel changes of a TimePicker by notifying it and refreshing the time text, and
 * flips AM/PM across the 11–12 boundary in 12-hour mode.
 */
package com.baidu.dida.widget;

final class HourChangeListener implements ValueChangeListener {

	HourChangeListener(TimePicker picker) {
		super();
		timePicker = picker;
	}

	final TimePicker timePicker;

	/*
	 * 12小时制下小时在11和12之间切换时同时切换上午/下午
	 */
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		TimePicker.notifyValueChanged(timePicker);
		if (!timePicker.is24HourView()) {
			// Example: 11 to 12 flips isPm; 12 to 1 leaves it unchanged.
			if (oldVal == 11 && newVal == 12 || oldVal == 12 && newVal == 11) {
				timePicker.isPm = !timePicker.isPm;
				timePicker.updateAmPmDisplay();
			}
		}
		timePicker.updateTimeText();
	}
}
