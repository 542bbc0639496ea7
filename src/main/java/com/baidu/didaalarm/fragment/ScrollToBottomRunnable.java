/*
 * Scrolls the step-three fragment's ScrollView to its bottom. As a Runnable, it can be posted to
 * run later.
 */
package com.baidu.didaalarm.fragment;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {

    final PhoneNumberBindFragment3 fragment;
    
    ScrollToBottomRunnable(PhoneNumberBindFragment3 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
