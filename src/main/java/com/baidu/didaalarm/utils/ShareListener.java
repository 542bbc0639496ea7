/*
 * Receives share results and shows a dialog for each: every onComplete variant shows the success
 * dialog, onError shows the error dialog, and cancel does nothing. Each dialog is built once per
 * listener and then reused. The success dialog is dismissed by DismissSuccessTask 2000 ms after
 * each show; the error dialog closes on a tap on its image.
 */
package com.baidu.didaalarm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.rp.lib.util.KeyboardUtil;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareListener implements IBaiduListener {
    /**
     * Both dialog fields are package-visible so DismissErrorClickListener and DismissSuccessTask
     * can close them.
     */
    ConfirmDialog shareErrorDialog;

    ConfirmDialog shareSuccessDialog;

    private Context ctx;

    public ShareListener(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void onCancel() {
        // do nothing
    }

    @Override
    public final void onComplete(JSONObject arg0) {
        showSuccessDialog();
    }

    @Override
    public final void onComplete(JSONArray arg0) {
        showSuccessDialog();

    }

    @Override
    public final void onComplete() {
        showSuccessDialog();
    }

    @Override
    public final void onError(BaiduException ex) {
        if (this.shareErrorDialog == null) {
            KeyboardUtil.hideKeyboard();
            KeyboardUtil.showKeyboard();

            final Rect rect = new Rect();
            ((Activity) this.ctx).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);

            final int top = rect.top;
            this.shareErrorDialog =
                    new ConfirmDialog(this.ctx, R.layout.dialog_note_share_error);
            this.shareErrorDialog.findViewById(R.id.note_share_error_img).setOnClickListener(
                    new DismissErrorClickListener(this));
        }
        // The isShowing check avoids calling show again while the dialog is already up, as when
        // errors repeat.
        if (!this.shareErrorDialog.isShowing()) {
            this.shareErrorDialog.show();

        }
    }

    private void showSuccessDialog() {
        // clean cache
        SocialShare.clean();
        LogUtil.log("");
        if (this.shareSuccessDialog == null) {
            KeyboardUtil.hideKeyboard();
            KeyboardUtil.showKeyboard();

            final Rect rect = new Rect();
            ((Activity) this.ctx).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);

            final int top = rect.top;
            this.shareSuccessDialog =
                    new ConfirmDialog(this.ctx, R.layout.dialog_note_share_success);
        }
        if (!this.shareSuccessDialog.isShowing()) {
            this.shareSuccessDialog.show();
        }
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread. Each call posts its own dismiss, so every completion
        // closes the dialog 2000 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new DismissSuccessTask(this), 2000);
    }
}
