/*
 * Click listener that dismisses its date picker popup; the popup attaches it to its full-screen
 * root layout.
 */
package com.baidu.dida.widget;

import android.view.View;

final class DatePickerDismissListener implements View.OnClickListener {
    final DatePickerPopup popup;

    DatePickerDismissListener(DatePickerPopup datePicker) {
        popup = datePicker;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
