/*
 * Reacts to the update dialog: confirming binds DownloadService with the parsed version details,
 * and cancelling does nothing.
 */
package com.baidu.didaalarm.utils;

import android.content.Intent;

import com.baidu.didaalarm.service.DownloadService;
import com.baidu.didaalarm.widget.DialogCallback;

final class UpdateDialogListener implements DialogCallback {
    final AppUpdater updater;

    UpdateDialogListener(AppUpdater appUpdater) {
        this.updater = appUpdater;
    }

    @Override
    public final void onConfirm() {
        // The intent carries the VersionInfo and its upgrade URL; binding uses the current
        // context, which is also recorded as boundContext.
        Intent intent = new Intent(this.updater.context, DownloadService.class);
        intent.putExtra("versionInfo", this.updater.versionInfo);
        intent.putExtra("updateUrl", this.updater.versionInfo.getUpGradeUrl());
        this.updater.boundContext = this.updater.context;
        this.updater.context.bindService(intent, this.updater.serviceConnection, 1);
    }

    @Override
    public final void onCancel() {
    }
}
