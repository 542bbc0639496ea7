/*
 * Handles clicks on the picker's step buttons. It hides the soft keyboard and clears focus from
 * the text input, then moves the value up by one when the view id is np__increment. Any other view
 * moves it down.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.EditText;

import com.baidu.dida.R;

final class PickerButtonClickListener implements View.OnClickListener {

	final NumberPicker picker;

	PickerButtonClickListener(NumberPicker numberPicker) {
		this.picker = numberPicker;
	}

	@Override
	public void onClick(View v) {
		picker.hideSoftInput();
		final EditText textInput = picker.inputText;
		textInput.clearFocus();
		if (v.getId() == R.id.np__increment) {
			picker.changeValueByOne(true);
		} else {
			picker.changeValueByOne(false);
		}
	}
}
