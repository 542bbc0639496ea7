/*
 * Opens the option picker for the period field of the custom template page, anchored to the tapped
 * view.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.dida.widget.OptionPickerDialog;

/**
 * @Description 弹出选项选择框的点击事件
 * 
 */
final class CustomTemplateOptionClickListener implements View.OnClickListener {

    final CustomTemplateActivity activity;

    CustomTemplateOptionClickListener(CustomTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View showEntrance) {
        // The keyboard is hidden first so it does not cover the picker.
        activity.hideKeyboard();
        // A new dialog is built on every tap and stored in memoWheel, which the sure listener
        // later reads and dismisses.
        activity.memoWheel = new OptionPickerDialog(activity.activity,
                activity.periodChangeListener);
        // Preselects whatever the period field currently shows.
        activity.memoWheel.setSelectedValue(activity.periodValueView.getText().toString());
        activity.memoWheel.showAt(showEntrance);
    }
}
