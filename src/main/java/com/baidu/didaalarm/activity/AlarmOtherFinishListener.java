/*
 * Click handler that finishes the owning activity, whichever view was clicked.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class AlarmOtherFinishListener implements View.OnClickListener {
    final AlarmOtherActivity activity;

    AlarmOtherFinishListener(AlarmOtherActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.finish();
    }

}
