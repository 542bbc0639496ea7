package com.baidu.didaalarm.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 网络超时任务
 * 
 */
final class ActiveWebViewProgressTask extends TimerTask {
    final ActiveWebViewClient client;
    ActiveWebViewProgressTask(ActiveWebViewClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void run() {
        // Runs once the timeout elapses. If progress is under 100, it posts message 1 to the
        // activity handler and stops the timer.
        if (client.activity.webView.getProgress() < 100) {
            Message message = new Message();
            message.what = 1;
            client.activity.handler.sendMessage(message);
            client.activity.timer.cancel();
            client.activity.timer.purge();
        }
    }
}
