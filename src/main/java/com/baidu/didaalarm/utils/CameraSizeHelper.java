/*
 * Chooses a camera preview size from the camera's parameter string of listed sizes, and falls back
 * to a size built from the screen when the string is missing or yields no usable entry.
 */
package com.baidu.didaalarm.utils;

import android.hardware.Camera;

import com.baidu.rp.lib.util.KeyboardUtil;

import java.util.regex.Pattern;

public final class CameraSizeHelper {
    private static final Pattern commaPattern = Pattern.compile(",");

    public static Camera.Size getPreviewSize(Camera camera, Camera.Parameters parameters) {
        Camera.Size previewSize = null;
        String previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            // Tries the singular key when the list key is absent; if both are absent, the
            // screen-based fallback below is used.
            previewSizeValueString = parameters.get("preview-size-value");
        }
        if (previewSizeValueString != null) {
            previewSize = parseSize(camera, previewSizeValueString);
        }
        if (previewSize == null) {
            // Rounds each screen dimension down to a multiple of 8; for example, 1083 becomes
            // 1080.
            return camera.new Size((KeyboardUtil.getScreenWidth() >> 3) << 3, (KeyboardUtil.getScreenHeight() >> 3) << 3);
        }
        return previewSize;
    }

    // Picks the exact screen size if listed, else the closest 4:3 size
    private static Camera.Size parseSize(Camera camera, CharSequence previewSizeValueString) {
        int bestRatioDifference = Integer.MAX_VALUE;
        String[] split = commaPattern.split(previewSizeValueString);
        int length = split.length;
        int bestX = 0;
        int bestY = 0;
        int i = 0;
        while (i < length) {
            String previewSize = split[i].trim();
            int dimPosition = previewSize.indexOf('x');
            i++;
            if (dimPosition < 0) {
                continue;
            }
            int newX;
            int newY;
            try {
                newX = Integer.parseInt(previewSize.substring(0, dimPosition));
                newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            // Distance is the summed absolute gap to the screen size; with a 1280x720 screen,
            // 800x600 scores 600 and 640x480 scores 880, so 800x600 wins.
            int ratioDifference = Math.abs(newX - KeyboardUtil.getScreenWidth()) + Math.abs(newY - KeyboardUtil.getScreenHeight());
            if (ratioDifference == 0) {
                bestX = newX;
                bestY = newY;
                break;
            } else if (ratioDifference < bestRatioDifference && newX * 3 == newY * 4) {
                bestX = newX;
                bestY = newY;
                bestRatioDifference = ratioDifference;
            }
        }
        // Returns null when nothing qualified, which makes getPreviewSize use its fallback.
        if (bestX > 0 && bestY > 0) {
            return camera.new Size(bestX, bestY);
        }
        return null;
    }
}
