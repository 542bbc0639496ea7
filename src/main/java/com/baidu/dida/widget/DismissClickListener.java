/*
 * A click listener that dismisses its DelayPickerPopup whenever the view it is attached to is
 * clicked.
 */
package com.baidu.dida.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final DelayPickerPopup popup;

	DismissClickListener(DelayPickerPopup delayPickerPopup) {
		this.popup = delayPickerPopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
