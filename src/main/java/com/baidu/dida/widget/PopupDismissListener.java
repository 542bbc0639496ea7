/*
 * Closes the given AlarmOffsetPopup whenever the view this listener is attached to is clicked.
 */
package com.baidu.dida.widget;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {

	PopupDismissListener(AlarmOffsetPopup pop) {
		super();
		this.pop = pop;
	}

	final AlarmOffsetPopup pop;

	@Override
	public final void onClick(View v) {
		pop.dismiss();
	}
}
