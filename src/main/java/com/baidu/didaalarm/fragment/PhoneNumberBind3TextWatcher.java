/*
 * Shows the clear button of the verification-code field only while the field holds text. The other
 * two TextWatcher callbacks do nothing.
 */
package com.baidu.didaalarm.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneNumberBind3TextWatcher implements TextWatcher {

    final PhoneNumberBindFragment3 fragment;

    PhoneNumberBind3TextWatcher(PhoneNumberBindFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Unlike the step-two watcher, this runs without an attached-fragment check, since it only
        // changes visibility and reads no resources.
        if (s.toString().length() == 0) {
            fragment.clearCodeButton.setVisibility(View.GONE);
        } else if (s.toString().length() > 0) {
            fragment.clearCodeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
