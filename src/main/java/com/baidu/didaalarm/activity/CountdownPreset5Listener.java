package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset5Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset5Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The other presets are cleared as this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 5.
        CountdownTemplateActivity.toggleQuickButton(activity, activity.fiveMinButton);
        if (activity.fiveMinButton.isSelected()) {
            CountdownTemplateActivity.applyMinutes(activity, 5);
        } else {
            CountdownTemplateActivity.resetTime(activity);
        }
    }
}
