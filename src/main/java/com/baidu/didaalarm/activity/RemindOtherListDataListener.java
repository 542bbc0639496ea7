/*
 * Called once the reminder list data has loaded; it redraws the list through the adapter, then
 * shows the empty state for zero clocks or drops the footer otherwise.
 */
package com.baidu.didaalarm.activity;

import com.baidu.didaalarm.manager.OnCompleteListener;

final class RemindOtherListDataListener implements OnCompleteListener {
    final RemindOtherListActivity activity;
    RemindOtherListDataListener(RemindOtherListActivity pActivity) {
        this.activity = pActivity;
    }

    public final void onComplete() {
        this.activity.adapter.notifyDataSetChanged();

        if (this.activity.clocks.size() == 0) {
            this.activity.showEmptyState();
        } else {
            this.activity.removeFooter();
        }
    }
}
