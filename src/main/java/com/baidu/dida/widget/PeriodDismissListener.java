/*
 * Click listener that dismisses its weekday popup; the popup attaches it to its full-screen root
 * layout.
 */
package com.baidu.dida.widget;

import android.view.View;

final class PeriodDismissListener implements View.OnClickListener {
    final PeriodPopup popup;

    PeriodDismissListener(PeriodPopup period) {
        popup = period;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
