/*
 * Toggles the weekend repeat option of a WeekPickerPopup, deselects the other options and
 * recolours all four labels. It then either applies selectWeekend (Saturday and Sunday on,
 * counters 0/2/2) or clears the whole selection.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.TextView;

import java.util.List;

final class WeekendClickListener implements View.OnClickListener {


    WeekendClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        TextView weekendView = pop.weekendView;

        weekendView.setSelected(!weekendView.isSelected());
        WeekPickerPopup.updateLabelColor(weekendView);

        List repeatOptions = pop.repeatOptions;

        for (TextView repeatOption : (List<TextView>) repeatOptions) {
            // The clicked view is skipped so it keeps its toggled state, yet it is still
            // recoloured.
            if (repeatOption != weekendView) {
                repeatOption.setSelected(false);
            }

            WeekPickerPopup.updateLabelColor(repeatOption);
        }

        // Deselecting calls clearSelection, which also deselects all icons and zeroes the
        // counters.
        if (pop.weekendView.isSelected()) {
            pop.selectWeekend();
        } else {
            pop.clearSelection();
        }
    }
}
