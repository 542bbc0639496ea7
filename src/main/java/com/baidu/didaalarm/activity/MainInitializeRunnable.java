/*
 * Runs the main page's first-start work in order on the thread that executes it.
 */
package com.baidu.didaalarm.activity;

import android.os.Looper;

import com.baidu.didaalarm.manager.ClockManager;

/**
 * 初次进入程序的时候进行各种初始化
 * 
 */
public final class MainInitializeRunnable implements Runnable {
    final MainActivity activity;

    public MainInitializeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Looper.prepare throws if the thread already has a looper, so each thread may run this
        // only once, and never the main thread.
        Looper.prepare();
        activity.prepareStartup();
        // Expired clocks are removed before loadStartupData runs.
        ClockManager.getInstance().removeExpiredClocks(activity);
        activity.loadStartupData();
        activity.checkStartupConfig();
        activity.finishStartup();
    }
}
