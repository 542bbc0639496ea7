/*
 * Download loop run on the thread that StartDownloadThread creates. It streams the upgrade URL
 * from the service's versionInfo into apkPath in 1 KB reads. Each read turns the bytes so far into
 * a whole percentage of the content length and posts it to the service's handler as message 1. End
 * of stream posts message 0, which UpdateHandler answers by opening the installer.
 */
package com.baidu.didaalarm.service;

import android.os.Message;

import com.baidu.didaalarm.utils.AppUpdater;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
    final DownloadService service;

    DownloadTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // With no update URL there is nothing to download, and the thread ends without touching
        // the file or the notification.
        if (this.service.updateUrl == null || "".equals(this.service.updateUrl)) {
            return;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = null;
            url = new URL(com.baidu.rp.lib.http.HttpClient.resolve(this.service.versionInfo.getUpGradeUrl()));
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            int length = conn.getContentLength();
            is = conn.getInputStream();

            File file = new File(this.service.dataDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            String apkFile = this.service.apkPath;
            file = new File(apkFile);
            fos = new FileOutputStream(file);
            int count = 0;
            byte buf[] = new byte[1024];
            // Reset so that a repeated download reports progress again from its first percent.
            this.service.lastNotifiedProgress = 0;
            do {
                int numRead = is.read(buf);
                count += numRead;
                // Float division comes before scaling: with a length of 200000 and 3072 bytes
                // read, 3072 / 200000 × 100 = 1.536, stored as 1.
                this.service.progress = (int) (((float) count / length) * 100);
                Message msg = this.service.handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = this.service.progress;
                // Only a rise of at least one point is sent: after 1, a count of 4096 gives 2.048,
                // stored as 2, and is sent, while repeats of the same value are dropped.
                if (this.service.progress >= this.service.lastNotifiedProgress + 1) {
                    this.service.handler.sendMessage(msg);
                    this.service.lastNotifiedProgress = this.service.progress;
                }
                // This check follows the progress post, so the last read still reports a
                // percentage before message 0 goes out.
                if (numRead <= 0) {
                    this.service.handler.sendEmptyMessage(0);
                    this.service.downloadFinished = true;
                    break;
                }
                fos.write(buf, 0, numRead);
            } while (!this.service.downloadFinished);
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
        } catch (IOException e) {
            // A download that breaks off leaves no part to install later. Its notification goes,
            // after the progress already posted, and a new update check is allowed.
            if (!this.service.downloadFinished) {
                new File(this.service.apkPath).delete();
                this.service.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        service.notificationManager.cancel(1000);
                        AppUpdater.getInstance(service.context).setContextLocked(false);
                    }
                });
            }
        } finally {
            // On error paths these calls release the file and the response stream, and a failed
            // close is swallowed so the connection still gets disconnected.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
