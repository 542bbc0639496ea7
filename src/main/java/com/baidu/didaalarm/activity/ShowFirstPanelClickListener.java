/*
 * Collapse button on the credit card template editor: it hides the advance, ring and collapse rows
 * and shows the expand entry again.
 */
package com.baidu.didaalarm.activity;

import android.view.View;

/**
 * @Description  信用卡模版编辑页的折叠点击事件：显示展开入口，隐藏其余选项
 * 
 */
final class ShowFirstPanelClickListener implements View.OnClickListener {
	
	final CreditcardTemplateActivity activity;
    ShowFirstPanelClickListener(CreditcardTemplateActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.expandLayout.setVisibility(View.VISIBLE);
        activity.advanceLayout.setVisibility(View.GONE);
        // The ring row is hidden unconditionally, matching the collapsed state whatever was shown
        // before.
        activity.ringLayout.setVisibility(View.GONE);
        activity.collapseLayout.setVisibility(View.GONE);
    }
}
