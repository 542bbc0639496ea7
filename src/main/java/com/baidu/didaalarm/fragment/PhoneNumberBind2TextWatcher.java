/*
 * Watches the phone-number field of the second binding step. Depending on whether the field is
 * empty, it switches the clear button's visibility and the get-code button between enabled and
 * disabled states, colours and backgrounds.
 */
package com.baidu.didaalarm.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.didaalarm.R;

final class PhoneNumberBind2TextWatcher
    implements TextWatcher {

    final PhoneNumberBindFragment2 fragment;

    PhoneNumberBind2TextWatcher(PhoneNumberBindFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        // This guard comes first because the getResources calls below need the fragment attached
        // to an activity.
        if (fragment.isFragmentAdded()) {
            // Empty text hides the clear button and disables the get-code button, with the
            // disabled colour and background. Any non-empty text reverses all of these settings.
            if (s.toString().length() == 0) {
                fragment.clearPhoneButton.setVisibility(View.GONE);
                fragment.getCodeButton.setEnabled(false);
                fragment.getCodeButton.setTextColor(fragment.getResources().getColor(R.color.text_black_4));
                fragment.getCodeButton.setBackgroundResource(R.drawable.btn_bind_disable);
            } else if (s.toString().length() > 0) {
                fragment.clearPhoneButton.setVisibility(View.VISIBLE);
                fragment.getCodeButton.setEnabled(true);
                fragment.getCodeButton.setTextColor(fragment.getResources().getColor(R.color.text_white));
                fragment.getCodeButton.setBackgroundResource(R.drawable.btn_bind_selector2);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
