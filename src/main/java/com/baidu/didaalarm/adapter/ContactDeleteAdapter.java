/*
 * Binds the rows of a ContactListAdapter2 list with a delete action: each row shows the contact's
 * name and a visible delete button whose click opens the confirmation built by
 * DeleteClickListener.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;

import java.util.ArrayList;

/**
 * 可删除联系人的列表视图适配器
 */
public final class ContactDeleteAdapter extends ContactListAdapter2 {

	public ContactDeleteAdapter(Context context, ArrayList contacts) {
		super(context, contacts);
	}

	@Override
	protected final void bindItem(int position, View view) {
		// Positions past the end of rows leave the view as it was.
		if (position < rows.size()) {
			ContactViewHolder2 holder = (ContactViewHolder2) view.getTag();

			Contact contact = (Contact) rows.get(position);
			holder.nameView.setText(contact.getName());
			// Visibility, label, color selector and listener are all reset on each bind, so a
			// recycled row shows the button and acts on its current contact.
			holder.actionView.setVisibility(View.VISIBLE);
			holder.actionView.setText(R.string.delete_it);

			ColorStateList colorValue = context
					.getResources()
					.getColorStateList(
							R.drawable.btn_contact_remind_color_selector);
			holder.actionView.setTextColor(colorValue);
			holder.actionView.setOnClickListener(new DeleteClickListener(this,
					contact));
		}
	}
}
