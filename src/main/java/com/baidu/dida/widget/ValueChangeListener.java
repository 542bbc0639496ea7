package com.baidu.dida.widget;

/**
 * Told of every value change of a NumberPicker made by the user.
 */
public interface ValueChangeListener {

    void onValueChange(NumberPicker picker, int oldVal, int newVal);
}
