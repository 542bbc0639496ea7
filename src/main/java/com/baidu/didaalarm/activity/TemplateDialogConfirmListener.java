/*
 * Confirm handler for the time picker. The confirm button writes the picked time into the time
 * field, and the picker is dismissed after any button.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class TemplateDialogConfirmListener implements View.OnClickListener {
    final TemplateBaseActivity activity;

    TemplateDialogConfirmListener(TemplateBaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_sure:
                activity.timeValueView.setText(activity.timeWheel.getTime());
                break;
            default:
                break;
        }
        activity.timeWheel.dismiss();
    }

}
