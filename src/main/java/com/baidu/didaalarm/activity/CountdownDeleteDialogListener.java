package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.widget.DialogCallback;

final class CountdownDeleteDialogListener implements DialogCallback {
    final CountdownDeleteClickListener clickListener;

    CountdownDeleteDialogListener(CountdownDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm() {
        clickListener.activity.deleteCountdown();
    }

    @Override
    public final void onCancel() {
    }
}
