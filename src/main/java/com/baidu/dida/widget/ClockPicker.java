/*
 * Builds an hour, minute and second selector by inflating clock_picker into this FrameLayout and
 * setting up three NumberPicker wheels with ranges 0 to 23, 0 to 59 and 0 to 59, each showing
 * two-digit labels. Each wheel reports changes to its own listener object, which is built with
 * this widget. The getters and setters pass values straight to the matching wheel, and setListener
 * stores the DateChangeListener in a field that classes in this package can read.
 */
package com.baidu.dida.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.dida.R;

public class ClockPicker extends FrameLayout {
    /**
     * 小时最小值
     */
    private final int hourMin = 0;

    /**
     * 小时最大值
     */
    private final int hourMax = 23;

    /**
     * 分钟最小值
     */
    private final int minuteMin = 0;

    /**
     * 分钟最大值
     */
    private final int minuteMax = 59;

    /**
     * 秒最小值
     */
    private final int secondMin = 0;

    /**
     * 秒最大值
     */
    private final int secondMax = 59;

    /**
     * 小时选择器
     */
    private final NumberPicker hourPicker;

    /**
     * 分钟选择器
     */
    private final NumberPicker minutePicker;

    /**
     * 秒选择器
     */
    private final NumberPicker secondPicker;

    /**
     * Package-visible and null until setListener is called; the listener objects made in the
     * constructor receive this widget, so same-package code like them can read it.
     */
    DateChangeListener listener;

    /**
     * 小时格式化数组
     */
    private String[] hourLabels;

    /**
     * 分钟格式化数组
     */
    private String[] minuteLabels;

    /**
     * 秒格式化数组
     */
    private String[] secondLabels;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public ClockPicker(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs   属性集
     */
    public ClockPicker(Context context, AttributeSet attrs) {
        // With no style given, the countdownPickerStyle theme attribute supplies the defaults.
        this(context, attrs, R.attr.countdownPickerStyle);
    }

    /**
     * 构造函数
     * 
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 默认样式
     */
    public ClockPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int layoutId = R.layout.clock_picker;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this FrameLayout, so this must
        // run before the findViewById lookups below or they would find nothing.
        inflater.inflate(layoutId, this, true);

        // Each array index equals its wheel value because every range starts at 0, so value 7
        // shows label "07"; the arrays have 24 and 60 entries to match the 0–23 and 0–59 ranges.
        hourLabels = new String[24];
        for (int i=0; i<=23; i++) {
            hourLabels[i] = String.format("%02d", i);
        }

        minuteLabels = new String[60];
        for (int i=0; i<=59; i++) {
            minuteLabels[i] = String.format("%02d", i);
        }

        secondLabels = new String[60];
        for (int i=0; i<=59; i++) {
            secondLabels[i] = String.format("%02d", i);
        }

        hourPicker = (NumberPicker) this.findViewById(R.id.np_hour);
        hourPicker.setMinValue(this.hourMin);
        hourPicker.setMaxValue(this.hourMax);
        hourPicker.setDisplayedValues(hourLabels);
        hourPicker.setOnValueChangedListener(new HourPickerListener(this));

        minutePicker = (NumberPicker) this.findViewById(R.id.np_minute);
        minutePicker.setMinValue(this.minuteMin);
        minutePicker.setMaxValue(this.minuteMax);
        minutePicker.setDisplayedValues(minuteLabels);
        minutePicker.setOnValueChangedListener(new MinutePickerListener(this));

        secondPicker = (NumberPicker) this.findViewById(R.id.np_second);
        secondPicker.setMinValue(this.secondMin);
        secondPicker.setMaxValue(this.secondMax);
        secondPicker.setDisplayedValues(secondLabels);
        // The seconds wheel uses PeriodPickerListener, not a seconds-named class like the other
        // two wheels.
        secondPicker.setOnValueChangedListener(new PeriodPickerListener(this));
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public final void setListener(DateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取小时
     *
     * @return 小时
     */
    public final int getHour() {
        return hourPicker.getValue();
    }

    /**
     * 设置小时
     *
     * @param time 小时
     */
    public final void setHour(int time) {
        // The value is passed on unchanged, so any range checking is left to NumberPicker.
        hourPicker.setValue(time);
    }

    /**
     * 获取分钟
     *
     * @return 分钟
     */
    public final int getMinute() {
        return minutePicker.getValue();
    }

    /**
     * 设置分钟
     *
     * @param time 分钟
     */
    public final void setMinute(int time) {
        minutePicker.setValue(time);
    }

    /**
     * 获取秒
     *
     * @return 秒
     */
    public final int getSecond() {
        return secondPicker.getValue();
    }

    /**
     * 设置秒
     *
     * @param time 秒
     */
    public final void setSecond(int time) {
        secondPicker.setValue(time);
    }

}
