/*
 * Runnable that dismisses the owning ShareListener's success dialog; ShareListener posts it 2000
 * ms after showing that dialog.
 */
package com.baidu.didaalarm.utils;

final class DismissSuccessTask implements Runnable {
    final ShareListener listener;

    DismissSuccessTask(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.shareSuccessDialog.dismiss();
    }
}
