/*
 * Click listener that dismisses its day-of-month popup; the popup attaches it to its full-screen
 * root layout.
 */
package com.baidu.dida.widget;

import android.view.View;

final class DayOfMonthDismissListener implements View.OnClickListener {
    final DayOfMonthPopup popup;

    DayOfMonthDismissListener(DayOfMonthPopup dayOfMonth) {
        popup = dayOfMonth;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
