/*
 * Runnable posted by the main page to run its afterPost step later on the handler's thread.
 */
package com.baidu.didaalarm.activity;

/**
 * 通过 post 延后执行的任务
 * 
 */
final class MainPostRunnable implements Runnable {

    final MainActivity activity;

    MainPostRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.afterPost();
    }
}
