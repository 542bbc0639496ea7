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

import com.baidu.dida.R;

/**
 * Popup that picks a repeat by the names RemindSettings maps to repeat codes: once, every day,
 * week, month or year, or custom. Callers read and set the name.
 */
public final class OptionPickerDialog extends PopupWindow {

    private final String[] options;
    private final NumberPicker optionPicker;

    /**
     * Both buttons share the caller's listener, which tells them apart by view id.
     */
    public OptionPickerDialog(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.setContentView(inflater.inflate(R.layout.option_picker_popup_window, null));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        options = new String[] {
                context.getString(R.string.only_once),
                context.getString(R.string.every_day),
                context.getString(R.string.every_week),
                context.getString(R.string.every_month),
                context.getString(R.string.every_year),
                context.getString(R.string.custom)};
        optionPicker = (NumberPicker) getContentView().findViewById(R.id.np_option);
        optionPicker.setDisplayedValues(options);
        optionPicker.setMinValue(0);
        optionPicker.setMaxValue(options.length - 1);

        ImageButton btnClose = (ImageButton) getContentView().findViewById(R.id.btn_close);
        ImageButton btnSure = (ImageButton) getContentView().findViewById(R.id.btn_sure);
        btnClose.setOnClickListener(itemsOnClick);
        btnSure.setOnClickListener(itemsOnClick);
        update();
    }

    public final void showAt(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public final String getSelectedValue() {
        return options[optionPicker.getValue()];
    }

    /**
     * A name that matches none leaves the picker where it was.
     */
    public final void setSelectedValue(String value) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                optionPicker.setValue(i);
                break;
            }
        }
    }
}
