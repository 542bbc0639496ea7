/*
 * Main-thread side of the download, fed by DownloadTask. Message 1 carries a percentage in arg1
 * and updates the notification's text and bar; at 100 it makes the notification auto-cancel,
 * schedules message 0 and stops the service. Message 0 releases the AppUpdater lock and removes
 * notification 1000. If the APK file exists, it also opens the package installer and calls
 * setReleased. Other message codes are ignored.
 */
package com.baidu.didaalarm.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.AppUpdater;

import java.io.File;

final class UpdateHandler extends Handler {
    final DownloadService service;

    UpdateHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                service.app.setAppReady(false);
                File apkFile;
                AppUpdater.getInstance(service.context).setContextLocked(false);

                service.notificationManager.cancel(1000);

                apkFile = new File(service.apkPath);
                if (apkFile.exists()) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                            "application/vnd.android.package-archive");
                    service.context.startActivity(intent);
                    AppUpdater.getInstance(service.context).setReleased();
                }
                break;
            case 1:
                int rate = msg.arg1;
                service.app.setAppReady(true);
                if (rate < 100) {
                    // Reuses the content view that DownloadBinder attached when the download
                    // began, so startOrInstall must have built the notification first.
                    RemoteViews contentView = service.notification.contentView;
                    contentView.setTextViewText(R.id.tv_progress, rate + "%");
                    contentView.setProgressBar(R.id.progressbar, 100, rate, false);
                    service.notificationManager.notify(1000, service.notification);
                } else {
                    service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    service.notification.contentView = null;
                    // Message 0 comes back through this same handler 200 ms later, after stopSelf
                    // below has been requested.
                    service.handler.sendEmptyMessageDelayed(0, 200);
                    service.completed = true;
                    service.stopSelf();
                }
                break;
        }
    }
}
