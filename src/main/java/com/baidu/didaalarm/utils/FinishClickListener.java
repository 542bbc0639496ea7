/*
 * Click handler that finishes the activity it was given; NavBar uses it as the default back
 * action.
 */
package com.baidu.didaalarm.utils;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
