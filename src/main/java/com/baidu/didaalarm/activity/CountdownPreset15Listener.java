package com.baidu.didaalarm.activity;

import android.view.View;

final class CountdownPreset15Listener implements View.OnClickListener {
    final CountdownTemplateActivity activity;

    CountdownPreset15Listener(CountdownTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The other presets are cleared as this one is toggled. If the button ends up unselected,
        // the minutes are cleared instead of set to 15.
        CountdownTemplateActivity.toggleQuickButton(activity, activity.fifteenMinButton);
        if (activity.fifteenMinButton.isSelected()) {
            CountdownTemplateActivity.applyMinutes(activity, 15);
        } else {
            CountdownTemplateActivity.resetTime(activity);
        }
    }
}
