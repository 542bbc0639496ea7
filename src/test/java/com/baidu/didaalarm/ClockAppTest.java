/*
 * Checks ClockApp's startup under Robolectric, with FreshAppRule giving each test its own empty
 * database: the image loader is initialised, the managers work through the app, and onCreate
 * copies first_pref values into PreferenceUtil while keeping each value's type.
 */
package com.baidu.didaalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockAppTest {
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    @Test
    public void startInitialisesTheImageLoaderAndTheManagers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClockApp);
        assertTrue(ImageLoader.getInstance().isInited());
        // the managers reach the database and the ring tones through the app's context
        assertEquals(0, ClockManager.getMyClockCount());
        assertEquals(1, ClockManager.createDefaultClock().getViewType().intValue());
    }

    @Test
    public void firstRunPreferencesAreCopiedWithTheirTypes() {
        ClockApp app = (ClockApp) RuntimeEnvironment.getApplication();
        // 1L << 40 does not fit in an int, so reading it back unchanged as a long shows the long
        // type survived the copy.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putInt("count", 3)
                .putLong("since", 1L << 40).putString("name", "嘀嗒").putBoolean("is_first_use", false)
                .commit();
        // onCreate is run again by hand because these values are written after the test
        // application has already started.
        app.onCreate();
        assertEquals(3, PreferenceUtil.getInt("count"));
        assertEquals(1L << 40, PreferenceUtil.getLong("since"));
        assertEquals("嘀嗒", PreferenceUtil.getString("name"));
        // The default of true makes the check meaningful: a missing key would read as true, not
        // false.
        assertEquals(false, PreferenceUtil.getBoolean("is_first_use", true));
    }
}
