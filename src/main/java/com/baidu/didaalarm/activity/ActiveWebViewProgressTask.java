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
        // Runs once the timeout elapses, on the timer's thread: it posts message 1 to the activity
        // handler, which reads the WebView's progress on the main thread, and stops the timer.
        Message message = new Message();
        message.what = 1;
        client.activity.handler.sendMessage(message);
        client.activity.timer.cancel();
        client.activity.timer.purge();
    }
}
