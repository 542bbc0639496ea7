package com.baidu.didaalarm.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ActiveWebViewHandler extends Handler {
    final ActiveWebViewActivity activity;

    ActiveWebViewHandler(ActiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 1 shows the network failure view while the page is under 100; other codes
        // change no view.
        if (msg.what == 1 && activity.webView.getProgress() < 100) {
            activity.netFailedView.setVisibility(View.VISIBLE);
        }
        super.handleMessage(msg);
    }
}
