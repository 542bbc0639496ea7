/*
 * On a click, opens a confirm dialog about the countdown. Only confirming it, through
 * CountdownDeleteDialogListener, cancels the countdown on the detail activity.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class CountdownDeleteClickListener implements View.OnClickListener {
    final CountdownDetailActivity activity;

    CountdownDeleteClickListener(CountdownDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new ConfirmDialog(activity, R.string.confirm_countdown, new CountdownDeleteDialogListener(this)).show();
    }
}
