/*
 * Confirm handler for the week picker. The confirm button writes the picker's week code into the
 * date field, and the picker is dismissed after any button.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class RingtoneDialogConfirmListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    RingtoneDialogConfirmListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_sure:
                activity.dateValueView.setText(activity.delayWheel.getWeekCode());
                break;
            default:
                break;
        }
        activity.delayWheel.dismiss();
    }

}
