/*
 * Button handler for the period popup. The confirm button copies the selected period into the date
 * field, and the popup is then dismissed after any button.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class PeriodDialogConfirmListener implements View.OnClickListener {

    final TemplateBaseActivity activity;

    PeriodDialogConfirmListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_sure:
                activity.dateValueView.setText(activity.repeatWheel.getSelectedPeriod());
                break;
            default:
                break;
        }
        activity.repeatWheel.dismiss();
    }
}
