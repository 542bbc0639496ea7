/*
 * Bound service that owns the state of one update download and shares it, through package-visible
 * fields, with DownloadBinder, StartDownloadThread, DownloadTask and UpdateHandler. onCreate fixes
 * the APK path. Each bind copies the version info and update URL from the intent, then asks the
 * binder to install or download. The handler is created with the service object on the main
 * thread, so UpdateHandler applies progress there while DownloadTask writes the file on its own
 * thread.
 */
package com.baidu.didaalarm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.didaalarm.ClockApp;
import com.baidu.didaalarm.data.model.VersionInfo;

import java.io.File;

public class DownloadService extends Service {
    private DownloadBinder binder;

    int progress;

    Notification notification;

    NotificationManager notificationManager;

    ClockApp app;

    Thread downloadThread;

    /**
     * Loop flag for DownloadTask: StartDownloadThread sets it false before each run, and the task
     * sets it true at end of stream.
     */
    boolean downloadFinished;

    String updateUrl = null;

    String dataDir = "";

    String apkPath = "";

    boolean completed = false;

    VersionInfo versionInfo = null;

    Context context = this;

    Handler handler = new UpdateHandler(this);

    /**
     * Last percentage sent to the handler; DownloadTask sends a new one only after it has risen by
     * at least one.
     */
    int lastNotifiedProgress = 0;

    Runnable downloadTask = new DownloadTask(this);

    @Override
    public IBinder onBind(final Intent intent) {
        handleIntent(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationManager != null) {
            notificationManager.cancel(1000);
        }
        app.setAppReady(false);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        handleIntent(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        String datadir = "";
        // Mounted external storage gives <storage>/Android/data/<package>/; otherwise the folder
        // under the system data directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            datadir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                    + context.getPackageName() + "/";
        } else {
            datadir = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/";
        }
        File dataDir = new File(datadir);
        if (!dataDir.isDirectory()) {
            dataDir.mkdirs();
        }
        this.dataDir = datadir;
        this.apkPath = this.dataDir + "update/";
        File apkDir = new File(this.apkPath);
        if (!apkDir.exists()) {
            apkDir.mkdir();
        }
        // The final path is the data directory plus update/AlarmUpdate.apk; mkdir on update/
        // relies on the parent created just above.
        this.apkPath = this.apkPath + "AlarmUpdate.apk";
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        binder = new DownloadBinder(this);
        app = (ClockApp) getApplication();
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            versionInfo = (VersionInfo) intent.getSerializableExtra("versionInfo");
            updateUrl = intent.getStringExtra("updateUrl");
            binder.startOrInstall();

        }
    }
}
