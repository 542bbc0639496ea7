/*
 * Handles a tap on the "..." entry of the custom template page: it logs a statistics event, then
 * swaps the entry for the detailed option rows and the collapse control.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

import com.baidu.didaalarm.R;

/**
 * @Description 展开点击事件(点击"..."显示详细)
 * 
 */
final class CustomTemplateExpandClickListener implements View.OnClickListener {

    final CustomTemplateActivity activity;

    CustomTemplateExpandClickListener(CustomTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        com.baidu.mobstat.StatService.onEvent(activity, "CustomTemplate_setExpand",
                activity.getString(R.string.CustomTemplate_setExpand));
        activity.expandLayout.setVisibility(View.GONE);
        activity.advanceLayout.setVisibility(View.VISIBLE);
        // Reminders for someone else never show the ring row, so expanding them reveals only the
        // advance row and the collapse control.
        if (!activity.isRemindOther) {
            activity.ringLayout.setVisibility(View.VISIBLE);
        }
        activity.collapseLayout.setVisibility(View.VISIBLE);
    }
}
