/*
 * Decides, each time the service handles a bind intent, whether to install an update already on
 * disk or to start downloading one. When AppUpdater's getReleased() is true and the file at the
 * service's apkPath exists with non-zero length, the package installer is opened and setReleased
 * is called. Otherwise, if no download thread is alive, an ongoing notification with id 1000 is
 * posted and StartDownloadThread begins the download.
 */
package com.baidu.didaalarm.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.widget.RemoteViews;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.utils.AppUpdater;

import java.io.File;

public final class DownloadBinder extends Binder {
    /**
     * Package-visible so StartDownloadThread can reach the service's download fields through this
     * binder.
     */
    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    /**
     * start or install apk
     */
    public final void startOrInstall() {
        final File apkFile = new File(this.service.apkPath);
        if (AppUpdater.getInstance(service.context).getReleased() && apkFile.exists() && apkFile.length() > 0) {
            if (apkFile.exists()) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                        "application/vnd.android.package-archive");
                service.context.startActivity(intent);
                AppUpdater.getInstance(service.context).setReleased();
            }
        } else {
            // A live download thread means a download is already running, so repeated intents
            // neither start a second one nor reset its notification.
            if (this.service.downloadThread == null || !this.service.downloadThread.isAlive()) {
                this.service.progress = 0;
                final long when = System.currentTimeMillis();
                this.service.notification = new Notification(R.drawable.ic_launcher, "开始下载", when);

                // The ongoing flag keeps the user from clearing the notification during the
                // download; UpdateHandler later switches it to auto-cancel.
                this.service.notification.flags = Notification.FLAG_ONGOING_EVENT;
                RemoteViews contentView =
                        new RemoteViews(this.service.getPackageName(), R.layout.download_notification_layout);
                final String name = "滴答闹钟.apk ";
                contentView.setTextViewText(R.id.name, name + "正在下载...");
                this.service.notification.contentView = contentView;

                this.service.notificationManager.notify(1000, this.service.notification);

                final StartDownloadThread t = new StartDownloadThread(this);
                t.start();
            }
        }

    }
}
