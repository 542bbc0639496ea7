/*
 * Singleton that checks a version endpoint and offers an app update. checkUpdate either shows the
 * dialog at once, when an earlier response already set updateAvailable, or sends a request whose
 * VersionResponseHandler stores versionInfo and calls showUpdateDialog. Confirming the dialog runs
 * UpdateDialogListener, which binds DownloadService, and DownloadServiceConnection then records
 * the binder and serviceBound here. Those helper classes write these package-private fields
 * directly, so the fields are the shared state of the whole update flow.
 */
package com.baidu.didaalarm.utils;

import android.content.Context;
import android.content.ServiceConnection;
import android.widget.Toast;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.VersionInfo;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.service.DownloadBinder;
import com.baidu.didaalarm.widget.ConfirmDialog;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.http.ResponseHandler;
import com.baidu.rp.lib.util.LogUtil;
import com.baidu.rp.lib.util.NetworkUtil;

import org.apache.http.client.params.HttpClientParams;

public final class AppUpdater {
    private static AppUpdater instance = null;
    Context context;
    boolean serviceBound;
    DownloadBinder downloadBinder;
    boolean updateAvailable = false;
    VersionInfo versionInfo = null;
    /**
     * Lets the response handler open the dialog at most once per checkUpdate call; checkUpdate
     * sets it back to true each time.
     */
    boolean dialogPending = true;
    private boolean contextLocked = false;
    private boolean released = false;
    Context boundContext = null;
    private Toast networkToast = null;
    private ResponseHandler versionCallback = new VersionResponseHandler(this);
    ServiceConnection serviceConnection = new DownloadServiceConnection(this);

    public static AppUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdater();
            // The toast is built only with the first context passed here, even when later calls
            // swap in another context.
            instance.networkToast = Toast.makeText(context, R.string.network_not_available, 2000);
        }
        // While contextLocked is true, later callers cannot replace the context that the dialog
        // and the service binding use.
        if (!instance.contextLocked) {
            instance.context = context;
        }
        return instance;
    }

    public final void checkUpdate() {
        this.dialogPending = true;
        if (NetworkUtil.isConnected(this.context)) {
            if (this.updateAvailable) {
                showUpdateDialog();
                return;
            }
            HttpClient client = new HttpClient();
            Context context = this.context;
            RequestParams params = HttpClientFactory.buildCommonParams();
            params.put("platform", "3");
            try {
                HttpClientFactory.addHeaders(client);
                HttpClientParams.setCookiePolicy(client.getHttpClient().getParams(), "compatibility");
                client.sendRequest("https://updates.example/clock/api/version_latest", params, this.versionCallback);
                return;
            } catch (Exception e) {
                LogUtil.logError("appupdate", "get new version");
                return;
            }
        }
        // Offline path: the toast is shown only when it is not already on screen, so repeated
        // checks do not stack it.
        if (this.networkToast != null && (this.networkToast.getView() == null || !this.networkToast.getView().isShown())) {
            this.networkToast.show();
        }
    }

    public final void showUpdateDialog() {
        if (this.updateAvailable && this.versionInfo != null) {
            try {
                String title = this.context.getString(R.string.find_new_version);
                // Failures while building or showing the dialog are swallowed, leaving the updater
                // state unchanged.
                new ConfirmDialog(this.context, R.layout.dialog_update_version, title, this.versionInfo.getUpGradeNotice(), this.context.getResources().getString(R.string.update_ok), this.context.getResources().getString(R.string.update_cancel), new UpdateDialogListener(this)).show();
            } catch (Exception e) {
            }
        }
    }

    public final boolean getUpdateAvailable() {
        return this.updateAvailable;
    }

    public final boolean getContextLocked() {
        return this.contextLocked;
    }

    public final void setContextLocked(boolean contextLocked2) {
        this.contextLocked = contextLocked2;
    }

    public final boolean getReleased() {
        return this.released;
    }

    public final void setReleased() {
        this.released = true;
    }
}
