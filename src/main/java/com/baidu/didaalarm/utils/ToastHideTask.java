/*
 * Runs on the Timer thread and hands the hide work to ToastUtil.hideHandler by sending message 1.
 */
package com.baidu.didaalarm.utils;

import android.os.Message;

import java.util.TimerTask;

final class ToastHideTask extends TimerTask {
    ToastHideTask() {
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        ToastUtil.hideHandler.sendMessage(msg);
    }
}
