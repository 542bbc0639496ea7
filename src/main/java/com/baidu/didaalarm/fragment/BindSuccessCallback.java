/*
 * Finishes the phone-binding screen once account registration reports success. It marks the
 * hosting activity's result as OK, hides the keyboard from the code field, then closes the
 * activity.
 */
package com.baidu.didaalarm.fragment;

import android.app.Activity;

import com.baidu.didaalarm.utils.RegisterListener;
import com.baidu.rp.lib.util.KeyboardUtil;

final class BindSuccessCallback implements RegisterListener {

    final VerifyCodeResponseHandler callback;

    BindSuccessCallback(VerifyCodeResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onRegistered() {
        this.callback.fragment.activity.setResult(Activity.RESULT_OK);
        KeyboardUtil.hideSoftInput(this.callback.fragment.codeEdit);
        this.callback.fragment.activity.finish();
    }
}
