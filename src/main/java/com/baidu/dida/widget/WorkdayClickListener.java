/*
 * Toggles the workday repeat option of a WeekPickerPopup, deselects the other options and
 * recolours all four labels. It then either applies selectWorkday (Monday–Friday on, counters
 * 5/0/5) or clears the whole selection.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.TextView;

import java.util.List;

final class WorkdayClickListener implements View.OnClickListener {

    WorkdayClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        TextView weekdayView = pop.workdayView;

        weekdayView.setSelected(!weekdayView.isSelected());
        WeekPickerPopup.updateLabelColor(weekdayView);

        List repeatOptions = pop.repeatOptions;

        for (TextView repeatOption : (List<TextView>) repeatOptions) {
            // The clicked view is skipped so it keeps its toggled state, yet it is still
            // recoloured.
            if (repeatOption != weekdayView) {
                repeatOption.setSelected(false);
            }

            WeekPickerPopup.updateLabelColor(repeatOption);
        }

        // Deselecting calls clearSelection, which also deselects all icons and zeroes the
        // counters.
        if (pop.workdayView.isSelected()) {
            pop.selectWorkday();
        } else {
            pop.clearSelection();
        }
    }
}
