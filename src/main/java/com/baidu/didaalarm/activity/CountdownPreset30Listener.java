package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset30Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset30Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The other presets are cleared as this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 30.
        CountdownTemplateActivity.toggleQuickButton(activity, activity.thirtyMinButton);
        if (activity.thirtyMinButton.isSelected()) {
            CountdownTemplateActivity.applyMinutes(activity, 30);
        } else {
            CountdownTemplateActivity.resetTime(activity);
        }
    }
}
