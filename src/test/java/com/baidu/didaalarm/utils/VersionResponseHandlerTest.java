/*
 * Feeds VersionResponseHandler three answers in turn and checks the flag it leaves on the
 * AppUpdater instance. The installed version again is no update. A non-zero errno is ignored even
 * with a higher version. A higher version sets the flag and stores the upgrade notice.
 */
package com.baidu.didaalarm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.didaalarm.FreshAppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionResponseHandlerTest {
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /**
     * Builds a version_latest answer; in the JSON text the notice holds an escaped backslash
     * followed by n, which the last assertion expects to come out as a real line break.
     */
    private static String answer(int errno, String version) {
        return "{\"errno\":" + errno + ",\"data\":{\"id\":1,\"platform\":\"3\",\"version\":\"" + version
                + "\",\"lowestVersion\":\"1\",\"upgradeNotice\":\"1. 快\\\\n2. 稳\",\"upgradeUrl\":\"u\",\"createTime\":\"0\"}}";
    }

    /** The installed version code is 1: only a higher number from the server is an update. */
    @Test
    public void onlyAHigherVersionThanTheInstalledOneIsAnUpdate() {
        AppUpdater updater = AppUpdater.getInstance(RuntimeEnvironment.getApplication());
        VersionResponseHandler handler = new VersionResponseHandler(updater);

        // All three answers go to the same updater, so each check sees the flag as left by the
        // answers before it.
        handler.onSuccess(answer(0, "1"));
        assertFalse(updater.getUpdateAvailable());
        handler.onSuccess(answer(1, "2"));
        assertFalse(updater.getUpdateAvailable());
        handler.onSuccess(answer(0, "10"));
        assertTrue(updater.getUpdateAvailable());
        assertEquals("1. 快\n2. 稳", updater.versionInfo.getUpGradeNotice());
    }
}
