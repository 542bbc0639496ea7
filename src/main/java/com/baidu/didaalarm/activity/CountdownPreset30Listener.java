package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset30Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset30Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All presets are cleared before this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 30.
        activity.clearPresetSelection();
        activity.toggleSelection(activity.thirtyMinButton);
        if (activity.thirtyMinButton.isSelected()) {
            activity.selectPresetMinutes(30);
        } else {
            activity.clearPresetMinutes();
        }
    }
}
