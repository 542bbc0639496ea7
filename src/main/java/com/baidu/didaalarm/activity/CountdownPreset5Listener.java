package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset5Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset5Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All presets are cleared before this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 5.
        activity.clearPresetSelection();
        activity.toggleSelection(activity.fiveMinButton);
        if (activity.fiveMinButton.isSelected()) {
            activity.selectPresetMinutes(5);
        } else {
            activity.clearPresetMinutes();
        }
    }
}
