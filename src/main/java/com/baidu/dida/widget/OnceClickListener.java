/*
 * Toggles the once repeat option of a WeekPickerPopup, deselects the other repeat options and
 * recolours all four labels. It then either applies selectOnce or clears the whole selection.
 */
package com.baidu.dida.widget;

import android.view.View;
import android.widget.TextView;

import java.util.List;

final class OnceClickListener implements View.OnClickListener {


    OnceClickListener(WeekPickerPopup pop) {
        super();
        this.pop = pop;
    }

    final WeekPickerPopup pop;

    @Override
    public final void onClick(View v) {
        TextView onceView = pop.onceView;

        onceView.setSelected(!onceView.isSelected());
        WeekPickerPopup.updateLabelColor(onceView);

        List repeatOptions = pop.repeatOptions;

        for (TextView repeatOption : (List<TextView>) repeatOptions) {
            // The clicked view is skipped so it keeps its toggled state; all four labels are
            // recoloured.
            if (repeatOption != onceView) {
                repeatOption.setSelected(false);
            }

            WeekPickerPopup.updateLabelColor(repeatOption);
        }

        // Selected means selectOnce clears all seven icons with counters 0/0/0; deselected means
        // clearSelection does the same and also deselects every option.
        if (pop.onceView.isSelected()) {
            pop.selectOnce();
        } else {
            pop.clearSelection();
        }
    }
}
