/*
 * Handles a tap on a contact row's checkbox. The CompoundButton has already flipped when onClick
 * runs, so isChecked() gives the new state. The listener then asks the adapter whether the
 * selection limit blocks a check, writes the state into checkedStates, updates the adapter's
 * counts, reports the new checked count to the listener and may show the one-time SMS tip.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

import com.baidu.didaalarm.activity.ContactSelectActivity;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.rp.lib.util.PreferenceUtil;
import com.baidu.didaalarm.widget.ConfirmDialog;

final class CheckBoxClickListener2 implements View.OnClickListener {

	private final View rowView;

	private final int position;

	final ContactSelectAdapter3 adapter;

	CheckBoxClickListener2(ContactSelectAdapter3 adapter3, int position, View rowView) {
		this.adapter = adapter3;
		this.position = position;
		this.rowView = rowView;
	}

	@Override
	public final void onClick(View view) {
		ContactViewHolder3 cvh3 = (ContactViewHolder3) this.rowView.getTag();
		if (cvh3.checkBox.isChecked()) {
			cvh3.checkBox.setChecked(true);
			// A refused check is undone and returns before checkedStates, the counts or the
			// listener are touched.
			if (cvh3.checkBox.isChecked() && this.adapter.isSelectionLimitReached(this.position)) {
				cvh3.checkBox.setChecked(false);
				return;
			}

			// In search mode the row position is not used directly: syncSelection finds the
			// contact in contactsOnly by id, updates the counts itself and returns that index for
			// checkedStates.
			if (((ContactSelectActivity) this.adapter.context).isSearchMode()) {
				int idx = this.adapter.syncSelection(this.position, true);
				adapter.checkedStates.set(idx, true);
			} else {
				adapter.checkedStates.set(position, true);
				adapter.updateSelectedCount(((Boolean) adapter.checkedStates.get(this.position)).booleanValue(), (Contact) adapter.items.get(this.position));
			}

		} else {
			cvh3.checkBox.setChecked(false);
			if (cvh3.checkBox.isChecked() && this.adapter.isSelectionLimitReached(this.position)) {
				cvh3.checkBox.setChecked(false);
				return;
			}

			if (((ContactSelectActivity) adapter.context).isSearchMode()) {
				int idx = this.adapter.syncSelection(this.position, false);
				adapter.checkedStates.set(idx, false);
			} else {
				adapter.checkedStates.set(position, false);

				adapter.updateSelectedCount(((Boolean) adapter.checkedStates.get(this.position)).booleanValue(), (Contact) adapter.items.get(this.position));
			}

		}

		if (adapter.listener != null) {
			this.adapter.listener.onCountChanged(this.adapter.getSelectedCount());
		}

		// The tip only appears when a number-only contact (getListUser() of 0) ends up checked,
		// and only until SmsTipDismissListener sets the preference to false.
		if (adapter.items.get(this.position) instanceof Contact && ((Contact) this.adapter.items.get(this.position)).getListUser() == 0
				&& PreferenceUtil.getBoolean("is_first_select_sms", true)
				&& cvh3.checkBox.isChecked()) {
			ConfirmDialog dialog = new ConfirmDialog(adapter.context,
					new SmsTipDismissListener(adapter));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

	}

}
