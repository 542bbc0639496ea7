/*
 * Full-screen popup window wrapping a TimePicker set to 24-hour view, with close and confirm
 * buttons that share one caller-supplied click listener. toggle shows the popup at the bottom of a
 * parent view or dismisses it if it is already showing. Tapping the surrounding layout also
 * dismisses it. getTime and setTime carry the picker's value in and out as a colon-separated hour
 * and minute string.
 */
package com.baidu.dida.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.dida.R;

/**
 * PopupWindow围绕时间
 */

public final class TimePickerPopup extends PopupWindow {
  private TimePicker    timePicker;
  private ImageButton  closeButton;
  private ImageButton  sureButton;

  public TimePickerPopup(final Activity context, final View.OnClickListener listener) {
    super(context);

    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    setContentView(inflater.inflate(R.layout.time_picker_popup_window, null));


    setWidth(LayoutParams.MATCH_PARENT);
    setHeight(LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setOutsideTouchable(true);
    setBackgroundDrawable(new BitmapDrawable());

    final RelativeLayout wholeLayout = (RelativeLayout) getContentView().findViewById(R.id.layout_whole);
    wholeLayout.setOnClickListener(new TimePopupDismissListener(this));

    timePicker = (TimePicker) getContentView().findViewById(R.id.timePicker);
    timePicker.setIs24HourView(true);

    closeButton = (ImageButton) getContentView().findViewById(R.id.btn_close);
    sureButton = (ImageButton) getContentView().findViewById(R.id.btn_sure);
    // Both buttons get the same listener, so the caller must tell them apart by the clicked view.
    closeButton.setOnClickListener(listener);
    sureButton.setOnClickListener(listener);

    update();
  }

  /**
   * 显示或关闭PopupWindow的方法
   */
  public final void toggle(final View parent) {
    if (!isShowing()) {
      showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    } else {
      dismiss();
    }
  }

  /**
   * 用来获取当前时间的文本
   */
   final public String getTime() {
    // Both fields are zero-padded to two digits: hour 7 and minute 5 give "07:05".
    return String.format("%02d:%02d", timePicker.getHour().intValue(), timePicker.getMinute().intValue());
  }

  /** 
   * 用来设置当前时间的文本
   */
   final public void setTime(final String inputDate) {
    // Expects "hour:minute"; "8:30" gives 8 and 30. Input without a colon throws
    // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
    final int hh = Integer.parseInt(inputDate.split(":")[0]);
    final int mm = Integer.parseInt(inputDate.split(":")[1]);
    timePicker.setHour(hh);
    timePicker.setMinute(mm);
  }
}
