/*
 * Receives the camera's autofocus result for a FocusClickListener tap and ignores it, so the
 * outcome changes nothing.
 */
package com.baidu.didaalarm.utils;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final FocusClickListener clickListener;

    AutoFocusListener(FocusClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
