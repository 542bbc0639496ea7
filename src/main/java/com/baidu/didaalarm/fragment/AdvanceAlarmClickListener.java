/*
 * Opens the advance-reminder picker for NewRemindFragment. Each click builds a fresh
 * AlarmOffsetPopup wired to the fragment's advanceItemListener, preselects the label now shown,
 * anchors the popup to the clicked view and logs a statistics event.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.dida.widget.AlarmOffsetPopup;

final class AdvanceAlarmClickListener implements View.OnClickListener {

    final NewRemindFragment fragment;

    AdvanceAlarmClickListener(final NewRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Dismissing first stops the old popup from staying on screen when the field is replaced.
        if (fragment.advancePopup != null) {
            fragment.advancePopup.dismiss();
        }
        fragment.advancePopup = new AlarmOffsetPopup(fragment.activity, fragment.advanceItemListener);
        fragment.advancePopup.setSelectedText(fragment.advanceAlarmText.getText().toString());
        fragment.advancePopup.show(v);
        //百度统计
        com.baidu.mobstat.StatService.onEvent(fragment.activity, "NewRemindFrag_mAdvanceAlarm",
                fragment.getString(R.string.NewRemindFrag_mAdvanceAlarm));
    }
}
