/*
 * Shows a full-screen popup with a picker over seven advance-reminder labels taken from string
 * resources. A tap on the backdrop dismisses it through PopupDismissListener, while the close and
 * confirm buttons go to the caller's listener. Callers read and write the choice as label text,
 * which maps to a picker index by its place in advanceOptions.
 */
package com.baidu.dida.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.dida.R;

/**
 * Popup that picks how long before the alarm time to remind, by the labels RemindSettings keys its
 * alarm options with. Callers read and set the label; the picker value is its index.
 */
public final class AlarmOffsetPopup extends PopupWindow {

    private final String[] advanceOptions;
    private final NumberPicker advancePicker;

    /**
     * Both buttons share the caller's listener, which tells them apart by view id.
     */
    public AlarmOffsetPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.setContentView(inflater.inflate(R.layout.alarm_offset_popup_window, null));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // PopupWindow handles outside touches through its background, so an empty drawable that
        // draws nothing is set alongside setOutsideTouchable.
        this.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout back = (RelativeLayout) getContentView().findViewById(R.id.layout_whole);
        back.setOnClickListener(new PopupDismissListener(this));

        // Array order fixes the picker values, from 0 for no alarm up to 6 for one week, and
        // getSelectedText and setSelectedText depend on it.
        advanceOptions = new String[] {
                context.getString(R.string.no_alarm),
                context.getString(R.string.advance_five_minutes),
                context.getString(R.string.advance_fifteen_minutes),
                context.getString(R.string.advance_thirty_minutes),
                context.getString(R.string.advance_one_hour),
                context.getString(R.string.advance_one_day),
                context.getString(R.string.advance_one_week)};
        advancePicker = (NumberPicker) getContentView().findViewById(R.id.np_advance);
        // The labels are set before the range, so formatValue reads advanceOptions[0] while the
        // value is still 0.
        advancePicker.setDisplayedValues(advanceOptions);
        advancePicker.setMinValue(0);
        // A max of 6 gives 6 - 0 > 3, so NumberPicker makes this wheel wrap from one week back to
        // no alarm.
        advancePicker.setMaxValue(advanceOptions.length - 1);

        ImageButton btnClose = (ImageButton) getContentView().findViewById(R.id.btn_close);
        ImageButton btnSure = (ImageButton) getContentView().findViewById(R.id.btn_sure);
        btnClose.setOnClickListener(itemsOnClick);
        btnSure.setOnClickListener(itemsOnClick);
        update();
    }

    public final void show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public final void toggle(View parent) {
        if (!isShowing()) {
            show(parent);
        } else {
            this.dismiss();
        }
    }

    public final String getSelectedText() {
        // The picker keeps its value within 0 to advanceOptions.length - 1, so this index stays
        // inside the array.
        return advanceOptions[advancePicker.getValue()];
    }

    /**
     * A label that matches none leaves the picker where it was.
     */
    public final void setSelectedText(String text) {
        for (int i = 0; i < advanceOptions.length; i++) {
            // Labels are compared exactly, so text from another locale or with different wording
            // matches no option.
            if (advanceOptions[i].equals(text)) {
                advancePicker.setValue(i);
                break;
            }
        }
    }

    public final String getSelectedAdvance() {
        return getSelectedText();
    }

    public final void selectAdvance(String advance) {
        setSelectedText(advance);
    }
}
