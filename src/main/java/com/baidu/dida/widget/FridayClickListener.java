/*
 * Forwards a tap on the Friday icon to WeekPickerPopup.toggleDay, which flips it and updates the
 * weekday counters.
 */
package com.baidu.dida.widget;

import android.view.View;

final class FridayClickListener implements View.OnClickListener {

	FridayClickListener(WeekPickerPopup pop) {
		super();
		this.pop = pop;
	}

	final WeekPickerPopup pop;

	@Override
	public final void onClick(View v) {
		pop.toggleDay(pop.fridayIcon);
	}

}
