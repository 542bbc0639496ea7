/*
 * Reverses the expand listener on the custom template page: the "..." entry comes back and the
 * advance, ring and collapse rows hide.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

/**
 * @Description 折叠点击事件(点击"折叠"收起详细)
 * 
 */
final class CustomTemplateCollapseClickListener implements
        View.OnClickListener {

    final CustomTemplateActivity activity;

    CustomTemplateCollapseClickListener(CustomTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.expandLayout.setVisibility(View.VISIBLE);
        activity.advanceLayout.setVisibility(View.GONE);
        // The ring row is hidden here in every case, although expand shows it only for reminders
        // set for oneself.
        activity.ringLayout.setVisibility(View.GONE);
        activity.collapseLayout.setVisibility(View.GONE);
    }
}
