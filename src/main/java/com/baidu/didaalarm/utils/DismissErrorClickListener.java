/*
 * Click handler that dismisses the owning ShareListener's error dialog; ShareListener attaches it
 * to the image in that dialog's layout.
 */
package com.baidu.didaalarm.utils;

import android.view.View;

final class DismissErrorClickListener implements View.OnClickListener {
    final ShareListener listener;

    DismissErrorClickListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.shareErrorDialog.dismiss();
    }
}
