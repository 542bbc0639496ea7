/*
 * Button handler in the activity dialog that opens ActiveWebViewActivity and then dismisses the
 * dialog it was given.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.didaalarm.widget.ConfirmDialog;

final class MainActiveOpenListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    MainActiveOpenListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ActiveWebViewActivity.class);
        activity.startActivity(intent);
        // The dialog is dismissed after the new activity is started, so the new page appears even
        // if dismissing fails.
        dialog.dismiss();
    }
    final MainActivity activity;
}
