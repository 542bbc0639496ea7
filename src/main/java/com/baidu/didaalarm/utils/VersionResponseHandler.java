/*
 * Parses the version endpoint's JSON reply into a VersionInfo on AppUpdater. When the server
 * version is higher than the installed version code, it marks an update available and shows the
 * dialog once.
 */
package com.baidu.didaalarm.utils;

import com.baidu.didaalarm.data.model.VersionInfo;
import com.baidu.rp.lib.http.ResponseHandler;
import com.baidu.rp.lib.util.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionResponseHandler extends ResponseHandler {
    final AppUpdater updater;

    VersionResponseHandler(AppUpdater appUpdater) {
        this.updater = appUpdater;
    }

    @Override
    public final void onSuccess(Object content) {
        VersionInfo info = null;
        String responseContent = (String) content;
        try {
            if (responseContent != null) {
                JSONObject object = new JSONObject(responseContent);
                // A non-zero errno leaves info null, which clears any earlier versionInfo, so
                // showUpdateDialog then shows nothing.
                if (object.getInt("errno") == 0) {
                    JSONObject data = object.getJSONObject("data");
                    if (data != null) {
                        info = new VersionInfo();
                        info.setId(data.getLong("id"));
                        info.setPlatform(data.getString("platform"));
                        info.setVersion(data.getString("version"));
                        info.setLowestVersion(data.getString("lowestVersion"));
                        info.setUpGradeNotice(data.getString("upgradeNotice"));
                        info.setUpGradeUrl(data.getString("upgradeUrl"));
                        info.setCreateTime(data.getString("createTime"));
                    }
                }
                this.updater.versionInfo = info;
                // When parsing succeeded, a notice holding the two characters backslash and n gets
                // a real line break there, and a backslash followed by r is treated the same way.
                if (this.updater.versionInfo != null) {
                    // The notice arrives with escaped line breaks
                    this.updater.versionInfo.setUpGradeNotice(this.updater.versionInfo.getUpGradeNotice().replaceAll("\\\\n", "\\\n").replaceAll("\\\\r", "\\\r"));
                    // The version field must be an integer string; a local code of 12 against "13"
                    // sets updateAvailable, while against "12" it leaves the flag unchanged.
                    if (AppInfo.getVersionCode() < Integer.valueOf(this.updater.versionInfo.getVersion()).intValue()) {
                        this.updater.updateAvailable = true;
                        if (this.updater.dialogPending) {
                            this.updater.showUpdateDialog();
                            this.updater.dialogPending = false;
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Transport failures are ignored, leaving the updater state as it was.
     */
    @Override
    public final void onFailure(Throwable error) {
    }
}
