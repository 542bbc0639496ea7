/*
 * Scrolls the main list to a fixed row when run, typically after being posted.
 */
package com.baidu.didaalarm.activity;

final class MainSelectRunnable implements Runnable {

    int position;

    public MainSelectRunnable(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void run() {
        activity.listView.setSelection(position);
    }
    final MainActivity activity;
}
