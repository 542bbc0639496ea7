/*
 * Handles minute-wheel changes of a TimePicker by notifying it and refreshing its time text; the
 * old and new values are not read.
 */
package com.baidu.dida.widget;

final class MinuteChangeListener implements ValueChangeListener {

	MinuteChangeListener(TimePicker picker) {
		super();
		timePicker = picker;
	}

	final TimePicker timePicker;

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		TimePicker.notifyValueChanged(timePicker);
		timePicker.updateTimeText();
	}

}
