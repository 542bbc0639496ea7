/*
 * Lists contacts with a label showing whether each is whitelisted or blacklisted, and opens
 * ContactItemClickListener's dialog when a row is tapped. The listener classes read the public
 * context field, and the contacts list holds the same Contact objects those listeners change
 * before calling notifyDataSetChanged.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.utils.CacheManager;

import java.util.ArrayList;

/**
 * 联系人页面列表视图适配器
 */
public final class ContactListAdapter extends BaseAdapter {
	public Context context;
	public ArrayList contacts;
	public CacheManager helper;

	public ContactListAdapter(Context context, ArrayList contacts) {
		this.context = context;
		this.contacts = contacts;
		helper = new CacheManager(context);
	}


	//返回数据的总数
	public final int getCount() {
		return contacts.size();
	}

	//获取指定position对象
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	//返回指定位置的id
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = null;
		View view = convertView;

		// Only new rows inflate the layout and build a holder; the holder is then always read back
		// from the tag.
		if (view == null) {
			view = View.inflate(context, R.layout.activity_contact_list_item2,
					null);
			viewHolder = new ContactViewHolder(this);
			viewHolder.avatarView = (ImageView) view
					.findViewById(R.id.iv_headimg);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.fromView = (TextView) view.findViewById(R.id.tv_from);
			viewHolder.actionView = (TextView) view
					.findViewById(R.id.btn_action);
			viewHolder.infoView = (TextView) view.findViewById(R.id.tv_info);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_action);

			view.setTag(viewHolder);
		}

		// Positions past the end return the view unbound.
		if (position < contacts.size()) {
			viewHolder = (ContactViewHolder) view.getTag();

			Contact contact = (Contact) contacts.get(position);
			viewHolder.nameView.setText(contact.getName());
			viewHolder.avatarView.setTag(contact.getNumber());
			// Each bind hides the action button and shows the info text, because a recycled row
			// keeps the visibility it last had.
			viewHolder.actionView.setVisibility(View.GONE);
			viewHolder.infoView.setVisibility(View.VISIBLE);
            
			// Type 1 clears the text so a recycled row does not keep an old label; types 2 and 3
			// show the whitelist and blacklist labels, and any other type leaves the text as it
			// was.
			if (contact.getType().intValue() == 1) {
				viewHolder.infoView.setText("");
			} else if (contact.getType().intValue() == 2) {
				viewHolder.infoView.setText(R.string.belong_to_whitelist);
			} else if (contact.getType().intValue() == 3) {
				viewHolder.infoView.setText(R.string.belong_to_blacklist);
			}

			// A new listener per bind ties the row to its current contact.
			view.setOnClickListener(new ContactItemClickListener(this, contact));
		}

		return view;
	}

}
