/*
 * Full-screen popup window offering a weekday wheel with close and confirm buttons. Weekday names
 * are loaded from resources in Monday-to-Sunday order, and the wheel's values 0 to 6 index that
 * array, so selections are read and written as localized names. Tapping the root layout dismisses
 * the popup, and both buttons go to the caller's listener.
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
 * 每周哪一天重复的弹出框
 */
public final class PeriodPopup extends PopupWindow {
    /**
     * Index 0 is Monday and index 6 is Sunday; the wheel value is the index.
     */
    private String[] weekdayNames = new String[7];
    private NumberPicker periodPicker;
    private ImageButton btnClose;
    private ImageButton btnSure;

    public PeriodPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        weekdayNames = new String[7];
        weekdayNames[0] = context.getResources().getString(R.string.monday);
        weekdayNames[1] = context.getResources().getString(R.string.tuesday);
        weekdayNames[2] = context.getResources().getString(R.string.wednesday);
        weekdayNames[3] = context.getResources().getString(R.string.thursday);
        weekdayNames[4] = context.getResources().getString(R.string.friday);
        weekdayNames[5] = context.getResources().getString(R.string.saturday);
        weekdayNames[6] = context.getResources().getString(R.string.sunday);

        // 设置转本Menu的视图
        this.setContentView(inflater.inflate(R.layout.period_picker_popup_window, null));
        // Matching the parent in both directions makes the popup fill the window, so a tap outside
        // the wheel hits the dismissing root layout.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // PopupWindow needs a background drawable to handle outside touches and the back key on
        // older platforms; this empty one draws nothing.
        this.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout back = (RelativeLayout) getContentView().findViewById(R.id.layout_whole);
        back.setOnClickListener(new PeriodDismissListener(this));

        // 设置按钮监听
        periodPicker = (NumberPicker) getContentView().findViewById(R.id.np_period);
        periodPicker.setDisplayedValues(weekdayNames);
        periodPicker.setMinValue(0);
        // maxValue is 6, so every wheel value is a valid weekdayNames index.
        periodPicker.setMaxValue(weekdayNames.length - 1);
        btnClose = (ImageButton) getContentView().findViewById(R.id.btn_close);
        btnSure = (ImageButton) getContentView().findViewById(R.id.btn_sure);
        // 为按钮绑定事件监听
        btnClose.setOnClickListener(itemsOnClick);
        btnSure.setOnClickListener(itemsOnClick);
        update();
    }

    public final void toggle(View parent) {
        if (!isShowing()) {
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public final String getSelectedPeriod() {
        return weekdayNames[periodPicker.getValue()];
    }

    /**
     * Linear search by exact string match; the first match wins, and a name that isn't found
     * leaves the wheel where it was.
     */
    public final void setSelectedPeriod(String period) {
        for (int i = 0; i < weekdayNames.length; i++) {
            if (weekdayNames[i].equals(period)) {
                periodPicker.setValue(i);
                break;
            }
        }
    }
}
