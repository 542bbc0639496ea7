/*
 * Handles the hide message posted by ToastHideTask: what 1 cancels the shared toast and clears
 * ToastUtil.showing, so the same text can show again.
 */
package com.baidu.didaalarm.utils;

import android.os.Handler;
import android.os.Message;

final class ToastHandler extends Handler {
    ToastHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (ToastUtil.toast != null) {
                    ToastUtil.toast.cancel();
                }
                ToastUtil.showing = false;
                break;
        }
        super.handleMessage(msg);
    }
}
