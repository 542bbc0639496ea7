/*
 * Forwards a tap on the Thursday icon to WeekPickerPopup.toggleDay, which flips it, adjusts the
 * weekday counters and resyncs the options.
 */
package com.baidu.dida.widget;

import android.view.View;

final class ThursdayClickListener implements View.OnClickListener {


    ThursdayClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        pop.toggleDay(pop.thursdayIcon);
    }

}
