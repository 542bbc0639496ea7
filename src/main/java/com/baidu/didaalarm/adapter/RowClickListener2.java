/*
 * Handles a tap on the parent view of a contact row's checkbox. Nothing has toggled yet, so it
 * reads the current state and flips it itself. The remaining steps match CheckBoxClickListener2:
 * limit check, the write into checkedStates, count update, listener callback and the one-time SMS
 * tip.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.activity.ContactSelectActivity;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class RowClickListener2 implements View.OnClickListener {

	private final View rowView;

	private final int position;

	final ContactSelectAdapter3 adapter;

	RowClickListener2(ContactSelectAdapter3 adapter, int position, View rowView) {
		this.adapter = adapter;
		this.position = position;
		this.rowView = rowView;
	}

	@Override
	public final void onClick(View view) {
		ContactViewHolder3 holder = (ContactViewHolder3) this.rowView.getTag();
		// newState holds the state before the tap, so !newState is the state being set.
		boolean newState = holder.checkBox.isChecked();
		if (holder.checkBox.isChecked()) {
			holder.checkBox.setChecked(false);
			if (holder.checkBox.isChecked() && this.adapter.isSelectionLimitReached(this.position)) {
				holder.checkBox.setChecked(false);
				return;
			}

			if (((ContactSelectActivity) this.adapter.context).isSearchMode()) {
				int idx = this.adapter.syncSelection(this.position, false);
				adapter.checkedStates.set(idx, false);
			} else {
				adapter.checkedStates.set(position, false);
				this.adapter.updateSelectedCount(((Boolean) this.adapter.checkedStates.get(this.position)).booleanValue(), (Contact) this.adapter.items.get(this.position));
			}

		} else {
			holder.checkBox.setChecked(!newState);
			// Only a new check can hit the limit. If isSelectionLimitReached returns true, the box
			// is unchecked again and nothing else changes.
			if (holder.checkBox.isChecked() && this.adapter.isSelectionLimitReached(this.position)) {
				holder.checkBox.setChecked(false);
				return;
			}

			// syncSelection maps the row to its contactsOnly index by id and updates the counts
			// there. If nothing matches, it returns 0.
			if (((ContactSelectActivity) this.adapter.context).isSearchMode()) {
				int idx = this.adapter.syncSelection(this.position, !newState);
				adapter.checkedStates.set(idx, !newState);
			} else {
				adapter.checkedStates.set(position, !newState);

				this.adapter.updateSelectedCount(((Boolean) this.adapter.checkedStates.get(this.position)).booleanValue(), (Contact) this.adapter.items.get(this.position));
			}

		}

		if (this.adapter.listener != null) {
			this.adapter.listener.onCountChanged(this.adapter.getSelectedCount());
		}

		// The tip is shown only when a number-only contact becomes checked and is_first_select_sms
		// is still true, which is its default.
		if (this.adapter.items.get(this.position) instanceof Contact && ((Contact) this.adapter.items.get(this.position)).getListUser() == 0
				&& PreferenceUtil.getBoolean("is_first_select_sms", true)
				&& holder.checkBox.isChecked()) {

			ConfirmDialog dialog = new ConfirmDialog(adapter.context,
					new SmsTipDismissListener(adapter));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

	}
}
