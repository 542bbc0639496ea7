/*
 * Handles a tap on a TimePicker's AM/PM control. It takes focus, flips isPm, then refreshes the
 * AM/PM display and the time text.
 */
package com.baidu.dida.widget;

import android.view.View;

final class AmPmClickListener implements View.OnClickListener {


    AmPmClickListener(TimePicker picker) {
        super();
        timePicker = picker;
    }
    final TimePicker timePicker;

    @Override
    public final void onClick(View view) {
        view.requestFocus();
        timePicker.isPm = !timePicker.isPm;
        timePicker.updateAmPmDisplay();
        timePicker.updateTimeText();
    }
}
