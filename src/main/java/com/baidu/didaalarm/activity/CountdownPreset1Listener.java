package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset1Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset1Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All presets are cleared before this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 1.
        activity.clearPresetSelection();
        activity.toggleSelection(activity.oneMinButton);
        if (activity.oneMinButton.isSelected()) {
            activity.selectPresetMinutes(1);
        } else {
            activity.clearPresetMinutes();
        }
    }
}
