/*
 * Collapses the birthday template's optional settings. It shows the expand control and hides the
 * period, advance, ring and collapse rows, undoing what the show listener displays.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

final class BirthdayHideListener implements View.OnClickListener {
    final BirthdayTemplateActivity activity;

    BirthdayHideListener(BirthdayTemplateActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.expandLayout.setVisibility(View.VISIBLE);
        activity.periodLayout.setVisibility(View.GONE);
        activity.advanceLayout.setVisibility(View.GONE);
        activity.ringLayout.setVisibility(View.GONE);
        activity.collapseLayout.setVisibility(View.GONE);
    }

}
