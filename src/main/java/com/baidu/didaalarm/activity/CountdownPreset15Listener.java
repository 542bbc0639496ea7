package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset15Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset15Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All presets are cleared before this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 15.
        activity.clearPresetSelection();
        activity.toggleSelection(activity.fifteenMinButton);
        if (activity.fifteenMinButton.isSelected()) {
            activity.selectPresetMinutes(15);
        } else {
            activity.clearPresetMinutes();
        }
    }
}
