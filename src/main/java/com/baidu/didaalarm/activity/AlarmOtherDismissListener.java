/*
 * Closes the dialog it was built with and first sets the "is_first_to_alarm_other" preference to
 * false, so later reads of that flag find the first visit already done.
 */
package com.baidu.didaalarm.activity;

import android.app.Dialog;
import android.view.View;

import com.baidu.rp.lib.util.PreferenceUtil;

final class AlarmOtherDismissListener implements View.OnClickListener {
    final AlarmOtherActivity activity;
    private final Dialog dialog;

    AlarmOtherDismissListener(AlarmOtherActivity parentActivity, Dialog parentDialog) {
        activity = parentActivity;
        dialog = parentDialog;
    }

    @Override
    public final void onClick(View paramView) {
        PreferenceUtil.putBoolean("is_first_to_alarm_other", false);
        dialog.dismiss();
    }

}
