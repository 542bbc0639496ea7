/*
 * Opens the matching detail page for a tapped missed reminder, after logging a statistics event.
 */
package com.baidu.didaalarm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.R;

/**
 * 提醒列表事件
 * 
 */
final class MissRemindItemClickListener implements AdapterView.OnItemClickListener {
	
	final MissRemindActivity activity;
	MissRemindItemClickListener(MissRemindActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        com.baidu.mobstat.StatService.onEvent(activity, "MissRemind_onItemClick",
                activity.getResources().getString(R.string.MissRemind_onItemClick));
        // Rows whose view type is not 1 are logged but open nothing.
        if (activity.clocks.get(position).getViewType() == 1) {
            Intent intent = new Intent();
            // getTemplateId returns a boxed Long, so each branch checks for null before the
            // compare unboxes it. Template 1 opens EarlyDetail, 5 opens Countdown and 6 opens
            // CardDetail; null or any other id, for example 2, opens CustomDetail.
            if (activity.clocks.get(position).getTemplateId() != null
                    && 1L == activity.clocks.get(position).getTemplateId()) {
                intent.setClass(activity, EarlyDetailActivity.class);
            } else if (activity.clocks.get(position).getTemplateId() != null
                    && 5L == activity.clocks.get(position).getTemplateId()) { // 倒计时
                intent.setClass(activity, CountdownDetailActivity.class);
            } else if (activity.clocks.get(position).getTemplateId() != null
                    && 6L == activity.clocks.get(position).getTemplateId()) { // 信用卡模板
                intent.setClass(activity, CardDetailActivity.class);
            } else {
                intent.setClass(activity, CustomDetailActivity.class);
            }
            // The detail page gets the clock id, and the edit extra false opens it for viewing
            // only.
            intent.putExtra("intent_extra_alarm_id",
            		activity.clocks.get(position).getId());
            intent.putExtra("intent_extra_alarm_edit", false);
            activity.startActivity(intent);
        }
    }
}
