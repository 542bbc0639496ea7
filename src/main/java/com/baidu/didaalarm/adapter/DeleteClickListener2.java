/*
 * Runs when delete is chosen in the long-press dialog. It records an analytics event, sets the
 * first owner's status to 4, deletes the clock and removes it from the adapter's list. The list
 * mixes clocks with section headers, which have view type 0, so a header left with no clock under
 * it is removed too. It then redraws, closes the dialog and, if the list is empty, asks the
 * RemindOtherListActivity to show its empty tip.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.RemindOtherListActivity;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class DeleteClickListener2 implements View.OnClickListener {
	final ClockListAdapter3 adapter;
	@SuppressWarnings("all")
    private final Clock clock;
	private final int position;
	private final ConfirmDialog dialog;


    DeleteClickListener2(ClockListAdapter3 adapter, Clock clock, int position, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.clock = clock;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		com.baidu.mobstat.StatService.onEvent(adapter.context, "RemindOtherAd_longCl_delete",
				adapter.context.getString(R.string.RemindOtherAd_longCl_delete));

		Context context = adapter.context;
		ClockOwnerManager.getInstance().updateStatus((ClockOwner) clock.getClockOwner().get(0),
                4);

		ClockManager.getInstance().deleteClock(clock);


        int size = adapter.clocks.size();

        // Drop the section header above the clock when the clock is the last one of its section
        if (position <= 0) {

        } else {
            Clock clock1 = (Clock) adapter.clocks.get(position - 1);
            // The header at position - 1 is dropped when the next item is also a header, e.g. [H,
            // C, H] deleting C at 1 removes index 0. It is also dropped when the clock is the last
            // item, e.g. [H, C] deleting C at 1.
            if (
                    ((clock1.getViewType() == 0 &&  position < size - 1 && ((Clock) adapter.clocks.get(position + 1)).getViewType() == 0)
                            || (position == size - 1 && ((Clock) adapter.clocks.get(position - 1)).getViewType() ==  0))
                     ) {
                adapter.clocks.remove(position - 1);
            }
        }
		// Removal is by object, so the index shift caused by removing the header first does not
		// matter.
		adapter.clocks.remove(clock);
		adapter.notifyDataSetChanged();
		dialog.dismiss();

		// The context must be a RemindOtherListActivity for the cast to succeed.
		if (adapter.clocks == null || adapter.clocks.isEmpty()) {
			((RemindOtherListActivity) adapter.context).showEmptyTip();
		}
	}
}
