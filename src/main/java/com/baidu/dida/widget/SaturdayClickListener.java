/*
 * Handles a tap on the Saturday icon of a WeekPickerPopup. It flips the icon's selection, moves
 * weekendCount and selectionTotal by one in the same direction, then resyncs the repeat options
 * and day label colours.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.ImageView;

final class SaturdayClickListener implements View.OnClickListener {


    SaturdayClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }
    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        ImageView iconView = pop.saturdayIcon;

        iconView.setSelected(!iconView.isSelected());

        if (iconView.isSelected()) {
            pop.weekendCount++;
            pop.selectionTotal++;
        } else {
            pop.weekendCount--;
            pop.selectionTotal--;
        }

        // The counters must already be updated here, because syncSelection picks the repeat option
        // from them.
        pop.syncSelection();

        pop.updateLabelColors();
    }

}
