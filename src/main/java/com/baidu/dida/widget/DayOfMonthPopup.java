/*
 * Full-screen popup window offering a day-of-month wheel from 1 to 31, with close and confirm
 * buttons. Tapping the root layout dismisses it, and both buttons go to the caller's listener. The
 * chosen day is converted to and from display text through the RemindSettings singleton.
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
import com.baidu.dida.reminder.RemindSettings;

/**
 * 选择每月哪一天的弹出框
 */
public final class DayOfMonthPopup extends PopupWindow {
    private NumberPicker dayPicker;
    private ImageButton btnClose;
    private ImageButton btnSure;

    public DayOfMonthPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // 设置转本Menu的视图
        this.setContentView(inflater.inflate(R.layout.dayofmonth_picker_popup_window, null));
        // Matching the parent in both directions makes the popup fill the window, so a tap outside
        // the picker hits the dismissing root layout.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow可获得焦点

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // PopupWindow needs a background drawable to handle outside touches and the back key on
        // older platforms; this empty one draws nothing.
        this.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout back = (RelativeLayout) getContentView().findViewById(R.id.layout_whole);
        back.setOnClickListener(new DayOfMonthDismissListener(this));
        // 设置按钮监听
        dayPicker = (NumberPicker) getContentView().findViewById(R.id.np_day);
        // The range is 1 to 31 for every month; getDayText formats whatever value the wheel holds.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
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

    public final String getDayText() {
        return RemindSettings.getInstance().formatMonthDay(dayPicker.getValue());
    }

    /**
     * The parsed value goes straight to the wheel, so it should lie in the wheel's 1 to 31 range.
     */
    public final void setDayText(String day) {
        int value = RemindSettings.getInstance().parseMonthDay(day);
        dayPicker.setValue(value);
    }
}
