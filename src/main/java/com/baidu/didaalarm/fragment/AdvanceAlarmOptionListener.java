/*
 * Handles the buttons of the advance-reminder popup. On the confirm button it copies the chosen
 * label into the fragment's text, greys the text for the no-reminder label, and stores on the
 * clock the offset numbers that RemindSettings maps that label to. Every button, confirm or not,
 * closes the popup.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.dida.reminder.RemindSettings;

import java.util.List;

final class AdvanceAlarmOptionListener implements View.OnClickListener {

    final NewRemindFragment fragment;

    AdvanceAlarmOptionListener(final NewRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_sure: {
                if (fragment.advancePopup.getSelectedText().equals("不提醒")) {
                    fragment.advanceAlarmText.setTextColor(fragment.activity.getResources().getColor(R.color.gray_hight));
                } else {
                    fragment.advanceAlarmText.setTextColor(fragment.activity.getResources().getColor(R.color.text_black_2));
                }
                fragment.advanceAlarmText.setText(fragment.advancePopup.getSelectedText());
                // The list holds the offset type at index 0 and the offset value at index 1, which
                // is the order the two setters below read them in.
                List<Integer> types = RemindSettings.getInstance().getAlarmValues(fragment.advanceAlarmText.getText().toString());
                fragment.clock.setOffsetType(types.get(0));
                fragment.clock.setOffsetValue(types.get(1));
                break;
            }
            default:
                break;
        }
        fragment.advancePopup.dismiss();
    }
}
