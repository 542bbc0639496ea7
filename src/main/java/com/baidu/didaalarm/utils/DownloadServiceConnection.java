/*
 * Receives the bind callbacks for the update download service and mirrors them into the
 * AppUpdater's downloadBinder and serviceBound fields.
 */
package com.baidu.didaalarm.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.didaalarm.service.DownloadBinder;
import com.baidu.rp.lib.util.LogUtil;

final class DownloadServiceConnection implements ServiceConnection {
    final AppUpdater updater;

    DownloadServiceConnection(AppUpdater appUpdater) {
        this.updater = appUpdater;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.updater.serviceBound = false;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a DownloadBinder; the binder is stored
        // before serviceBound turns true.
        this.updater.downloadBinder = (DownloadBinder) service;
        LogUtil.logInfo("服务启动");
        this.updater.serviceBound = true;
    }
}
