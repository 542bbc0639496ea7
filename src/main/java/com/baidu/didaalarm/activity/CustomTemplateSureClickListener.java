/*
 * Handles the buttons inside the option picker opened by the option listener; memoWheel must
 * already be set.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

/**
 * @Description 选项选择框的按钮点击事件（Wheel选择）
 * 
 */
final class CustomTemplateSureClickListener implements View.OnClickListener {

    final CustomTemplateActivity activity;

    CustomTemplateSureClickListener(CustomTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        // Only the confirm button copies the chosen value into the period field and rebuilds the
        // date listeners.
        case R.id.btn_sure:
            activity.periodValueView.setText(activity.memoWheel.getSelectedValue());
            activity.initDateListeners();
            break;

        default:
            break;
        }
        // Every button closes the picker, whether or not the value was applied.
        activity.memoWheel.dismiss();
    }
}
