/*
 * Lists blacklisted contacts using the letter-grouped rows of ContactListAdapter2. Each contact
 * row shows its name and a visible action button labelled delete_it, coloured by a colour-state
 * selector. Tapping the button opens the removal confirmation through BlacklistClickListener.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;

import java.util.ArrayList;

/**
 * 黑名单联系人Adapter
 * <p/>
 */
public final class ContactBlacklistAdapter extends ContactListAdapter2 {

    public ContactBlacklistAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    protected final void bindItem(int position, View convertView) {
        if (position < rows.size()) {

            final ContactViewHolder2 holder =
                    (ContactViewHolder2) convertView.getTag();
            final Contact contact = (Contact) rows.get(position);

            holder.nameView.setText(contact.getName());

            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText(R.string.delete_it);
            ColorStateList csl =
                    context.getResources().getColorStateList(
                            R.drawable.btn_contact_remind_color_selector);
            holder.actionView.setTextColor(csl);
            // A new listener is set on every bind, so a recycled row always acts on the contact it
            // currently shows.
            holder.actionView.setOnClickListener(new BlacklistClickListener(this, contact));

        }
    }
}
