/*
 * Forwards a tap on the Monday icon to WeekPickerPopup.toggleDay, which flips it, adjusts the
 * weekday counters and resyncs the repeat options.
 */
package com.baidu.dida.widget;

import android.view.View;

final class MondayClickListener implements View.OnClickListener {

    MondayClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        pop.toggleDay(pop.mondayIcon);
    }

}
