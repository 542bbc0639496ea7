/*
 * Checks the order in which CameraSizeHelper.getPreviewSize picks from the camera's
 * preview-size-values. The exact screen size wins first, then a 4:3 size. If the list is missing
 * or has no readable entry, the screen size rounded down to a multiple of 8 is used.
 */
package com.baidu.didaalarm.utils;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import com.baidu.rp.lib.util.KeyboardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraSizeHelperTest {

    private static String best(String values) {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The shadow camera's own list is removed first, so each case sees only the list passed
        // in; null leaves the key absent.
        parameters.remove("preview-size-values");
        if (values != null) {
            parameters.set("preview-size-values", values);
        }
        Camera.Size size = CameraSizeHelper.getPreviewSize(camera, parameters);
        camera.release();
        return size.width + "x" + size.height;
    }

    @Test
    public void theScreenSizeWinsThenTheNearest4to3SizeThenTheScreenRoundedDownTo8() {
        int w = KeyboardUtil.getScreenWidth();
        int h = KeyboardUtil.getScreenHeight();
        // If the screen were 480x800, the list would be 640x480, bad, 480x800 and 480x360, and
        // 480x800 would win; the entry "bad" shows that unreadable items are skipped.
        assertEquals(w + "x" + h, best("640x480, bad, " + w + "x" + h + ", " + w + "x" + (w * 3 / 4)));
        // a size nearer to the screen that is not 4:3 does not count
        assertEquals(w + "x" + (w * 3 / 4), best(w + "x" + (h - 1) + "," + (w * 2) + "x" + (w * 3 / 2)
                + "," + w + "x" + (w * 3 / 4)));
        assertEquals((w / 8 * 8) + "x" + (h / 8 * 8), best(null));
        // An unreadable list falls back the same way as a missing one; w / 8 * 8 rounds down, so a
        // width of 1084 gives 1080.
        assertEquals((w / 8 * 8) + "x" + (h / 8 * 8), best("1x2x3,abc"));
    }
}
