/*
 * Opens a fresh date picker popup under the clicked view, seeded with the screen's selected date
 * and with lunar display on; the listener passed in handles the popup's buttons.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.DatePickerPopup;

/**
 * 选中日期按钮
 */
final class MonthPickerClickListener implements View.OnClickListener {
    final MonthCalendarActivity activity;
    private final View.OnClickListener listener;
    MonthPickerClickListener(MonthCalendarActivity pActivity, View.OnClickListener pListener) {
        this.activity = pActivity;
        this.listener = pListener;
    }
    public final void onClick(View v) {
        // An older popup is dismissed before the field is replaced, so only one popup shows at a
        // time.
        if (activity.panelHelper != null) {
            activity.panelHelper.dismiss();
        }
        activity.panelHelper = new DatePickerPopup(activity, this.listener);
        activity.panelHelper.setDate(activity.selectedDate, 1, false);
        activity.panelHelper.setLunar(true);
        activity.panelHelper.toggle(v);
    }
}
