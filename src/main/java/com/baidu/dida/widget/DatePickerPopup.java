/*
 * Full-screen popup window holding a DatePicker plus close and confirm buttons. The constructor
 * inflates the layout, makes a tap on the root layout dismiss the popup, and gives both buttons
 * the caller's single click listener. Callers show or hide it with toggle, then read the chosen
 * date back through the getters, which all delegate to the inner picker.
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

import java.util.Calendar;

/**
 * 日期选择控件弹出选择框
 */
public final class DatePickerPopup extends PopupWindow {
    private DatePicker datePicker;
    private ImageButton btnClose;
    private ImageButton btnSure;

    public DatePickerPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // 设置转本Menu的视图
        this.setContentView(inflater.inflate(R.layout.date_picker_popup_window, null));
        // Matching the parent in both directions makes the popup cover the whole window, so taps
        // beside the picker land on the dismissing root layout.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow可获得焦点
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);

        this.setOutsideTouchable(true);
        update();
        // PopupWindow needs a background drawable to handle outside touches and the back key on
        // older platforms; this empty one draws nothing.
        this.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout back = (RelativeLayout) getContentView().findViewById(R.id.layout_whole);
        back.setOnClickListener(new DatePickerDismissListener(this));
        // 设置按钮监听
        datePicker = (DatePicker) getContentView().findViewById(R.id.datePicker);
        // Both buttons share itemsOnClick, so the caller must tell them apart by the clicked
        // view's id.
        btnClose = (ImageButton) getContentView().findViewById(R.id.btn_close);
        btnSure = (ImageButton) getContentView().findViewById(R.id.btn_sure);
        // 为按钮绑定事件监听
        btnClose.setOnClickListener(itemsOnClick);
        btnSure.setOnClickListener(itemsOnClick);

    }

    /**
     * When hidden, shows the popup at the bottom of the parent's window with no offset; otherwise
     * dismisses it.
     */
    public final void toggle(View parent) {
        if (!isShowing()) {
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public final Calendar getCalendar() {
        return datePicker.getCalendar();
    }

    public final String getDateText() {
        return datePicker.getDate();
    }

    public final String getLunarText() {
        return datePicker.getShortDate();
    }

    public final void setDate(Calendar date, int displayType, Boolean isLunar) {
        datePicker.updateDate(date, displayType, isLunar);
    }

    public final void setLunar(Boolean isLunar) {
        datePicker.setYearVisible(isLunar);
    }

    public final int getPickerMode() {
        return datePicker.getCalendarType();
    }
}
