/*
 * Toggles the every-day repeat option of a WeekPickerPopup, deselects the other repeat options and
 * recolours all four labels. It then either selects all seven days or clears the whole selection.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.TextView;

import java.util.List;

final class EverydayClickListener implements View.OnClickListener {

    EverydayClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        TextView everydayView = pop.everydayView;

        everydayView.setSelected(!everydayView.isSelected());
        WeekPickerPopup.updateLabelColor(everydayView);

        List repeatOptions = pop.repeatOptions;

        for (TextView repeatOption : (List<TextView>) repeatOptions) {
            // The clicked view is skipped so it keeps the state just toggled, but it is still
            // recoloured.
            if (repeatOption != everydayView) {
                repeatOption.setSelected(false);
            }

            WeekPickerPopup.updateLabelColor(repeatOption);
        }

        // Selected means selectEveryday sets counters to 5/2/7; deselected means clearSelection
        // resets days, options and counters.
        if (pop.everydayView.isSelected()) {
            pop.selectEveryday();
        } else {
            pop.clearSelection();
        }
    }
}
