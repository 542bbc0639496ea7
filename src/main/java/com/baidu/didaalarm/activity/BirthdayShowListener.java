/*
 * Expands the birthday template's optional settings by hiding the expand control and showing the
 * period, advance and collapse rows.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class BirthdayShowListener implements View.OnClickListener {
    final BirthdayTemplateActivity activity;

    BirthdayShowListener(BirthdayTemplateActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.expandLayout.setVisibility(View.GONE);
        activity.periodLayout.setVisibility(View.VISIBLE);
        activity.advanceLayout.setVisibility(View.VISIBLE);
        // When isRemindOther is set, the ring row keeps its current visibility, which after a
        // collapse means hidden.
        if (!activity.isRemindOther) {
            activity.ringLayout.setVisibility(View.VISIBLE);
        }
        activity.collapseLayout.setVisibility(View.VISIBLE);
    }

}
