/*
 * On a long press of a sent-reminder row, shows a confirm dialog. Its delete button removes the
 * clock, and its resend button sends the clock again.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class ClockLongClickListener2 implements View.OnLongClickListener {
	final ClockListAdapter3 adapter;
	private final int position;
    @SuppressWarnings("all")
	private final Clock clock;

    ClockLongClickListener2(ClockListAdapter3 adapter, int position, Clock clock) {
		this.adapter = adapter;
		this.position = position;
		this.clock = clock;
	}

	@Override
	public boolean onLongClick(View v) {
        ConfirmDialog builder = new ConfirmDialog(adapter.context, R.layout.dialog_delete_resend_clock);
        builder.findViewById(R.id.delete_clock).setOnClickListener(new DeleteClickListener2(adapter, clock, position, builder));
        // The resend button gets a listener only while the clock's sync value is 0; otherwise
        // tapping it does nothing here.
        if(clock.getIsSync() == 0)
            builder.findViewById(R.id.resend_clock).setOnClickListener(new ResendClickListener(adapter, builder, clock));
        builder.show();
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}

}
