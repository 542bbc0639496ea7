package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset1Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset1Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The other presets are cleared as this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 1.
        CountdownTemplateActivity.toggleQuickButton(activity, activity.oneMinButton);
        if (activity.oneMinButton.isSelected()) {
            CountdownTemplateActivity.applyMinutes(activity, 1);
        } else {
            CountdownTemplateActivity.resetTime(activity);
        }
    }
}
