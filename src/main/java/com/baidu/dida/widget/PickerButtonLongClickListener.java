/*
 * Handles long presses on the picker's step buttons. It hides the keyboard, clears input focus,
 * and starts a continuous change upward for np__increment or downward otherwise. Returning true
 * consumes the long press.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.EditText;

import com.baidu.dida.R;

final class PickerButtonLongClickListener implements View.OnLongClickListener {

	final NumberPicker picker;

	PickerButtonLongClickListener(NumberPicker numberPicker) {
		this.picker = numberPicker;
	}

	@Override
	public boolean onLongClick(View v) {
		picker.hideSoftInput();
		final EditText textInput = picker.inputText;
		textInput.clearFocus();
		if (v.getId() == R.id.np__increment) {
			picker.startLongPressChange(true);
		} else {
			picker.startLongPressChange(false);
		}
		return true;
	}
}
