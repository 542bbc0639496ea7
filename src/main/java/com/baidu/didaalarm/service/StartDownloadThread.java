/*
 * Starts a download by clearing downloadFinished and running the service's DownloadTask on a new
 * thread. That thread is kept as downloadThread, which DownloadBinder checks for liveness. The
 * AppUpdater context lock is then set.
 */
package com.baidu.didaalarm.service;

import com.baidu.didaalarm.utils.AppUpdater;

final class StartDownloadThread extends Thread {
    final DownloadBinder binder;

    StartDownloadThread(DownloadBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        this.binder.service.downloadFinished = false;
        this.binder.service.downloadThread = new Thread(this.binder.service.downloadTask);
        this.binder.service.downloadThread.start();
        AppUpdater.getInstance(this.binder.service.context).setContextLocked(true);
    }
}
