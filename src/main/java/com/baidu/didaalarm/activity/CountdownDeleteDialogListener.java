/*
 * Callback for the countdown delete prompt. Confirming cancels the countdown of the activity held
 * by the click listener that created it; cancelling does nothing.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.DialogCallback;

final class CountdownDeleteDialogListener implements DialogCallback {
    final CountdownDeleteClickListener clickListener;

    CountdownDeleteDialogListener(CountdownDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm() {
        CountdownDetailActivity.cancelCountdown(clickListener.activity);
    }

    @Override
    public final void onCancel() {
    }
}
