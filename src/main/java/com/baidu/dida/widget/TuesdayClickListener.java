/*
 * Forwards a tap on the Tuesday icon to WeekPickerPopup.toggleDay, which flips it, adjusts the
 * weekday counters and resyncs the options.
 */
package com.baidu.dida.widget;

import android.view.View;

final class TuesdayClickListener implements View.OnClickListener {


    TuesdayClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        pop.toggleDay(pop.tuesdayIcon);
    }

}
