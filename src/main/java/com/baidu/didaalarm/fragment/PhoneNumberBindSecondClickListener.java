/*
 * Second click handler of step one, with the same effect as the first: any click calls the
 * fragment's goToStepTwo.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;

final class PhoneNumberBindSecondClickListener implements View.OnClickListener {

    final PhoneNumberBindFragment1 fragment;

    PhoneNumberBindSecondClickListener(PhoneNumberBindFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.goToStepTwo();
    }
}
