/*
 * Expands the advanced options on the credit card template screen. It logs a stat event, hides the
 * expand control and shows the advanced and collapse layouts.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

final class CreditcardExpandClickListener implements View.OnClickListener {
    final CreditcardTemplateActivity activity;

    CreditcardExpandClickListener(CreditcardTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.baidu.mobstat.StatService.onEvent(activity, "CreditcardTemplate_setExpand",
                activity.getString(R.string.CreditcardTemplate_setExpand));
        activity.expandLayout.setVisibility(View.GONE);
        activity.advanceLayout.setVisibility(View.VISIBLE);
        // The ring layout is shown only when not reminding someone else; otherwise it keeps
        // whatever visibility it already had.
        if (!activity.isRemindOther) {
            activity.ringLayout.setVisibility(View.VISIBLE);
        }
        activity.collapseLayout.setVisibility(View.VISIBLE);
    }
}
