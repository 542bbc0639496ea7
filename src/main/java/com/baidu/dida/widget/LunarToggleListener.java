/*
 * Switches the DatePicker between solar and lunar entry when the lunar checkbox flips. It copies
 * the date across, or refuses the switch with a short toast when the date is outside the supported
 * range.
 */
package com.baidu.dida.widget;

import android.widget.CompoundButton;
import android.widget.Toast;

final class LunarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DatePicker datePicker;

    LunarToggleListener(DatePicker picker) {
        datePicker = picker;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 公历向农历同步
            if (datePicker.calendar.before(DatePicker.minDate)) {
                // setChecked fires this listener again with the opposite state, so the other
                // branch also runs.
                datePicker.lunarCheckBox.setChecked(false);
                Toast.makeText(datePicker.context, "此日期暂时不支持农历日期", Toast.LENGTH_SHORT).show();
            } else {
                datePicker.lunarCalendar.setTimeInMillis(datePicker.calendar.getTimeInMillis());
                datePicker.updateLunarPickers();
            }
        } else {
            // 农历向公历同步
            datePicker.calendar.setTimeInMillis(datePicker.lunarCalendar.getTimeInMillis());
            if (datePicker.calendar.after(DatePicker.maxDate)) {
                datePicker.lunarCheckBox.setChecked(true);
                Toast.makeText(datePicker.context, "此日期暂时不支持公历日期", Toast.LENGTH_SHORT).show();
            } else {
                datePicker.updateSolarPickers();
            }
        }
    }
}
