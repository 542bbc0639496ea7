/*
 * Caches the views of one contact row; ContactListAdapter fills all six view fields when it
 * inflates a row and stores the holder as that row's tag.
 */
package com.baidu.didaalarm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人页面列表项视图
 */
public final class ContactViewHolder {
	ImageView avatarView;
	TextView nameView;
	TextView fromView;
	TextView actionView;
	TextView infoView;
	CheckBox checkBox;

	final ContactListAdapter adapter;

	 public ContactViewHolder(ContactListAdapter adapter2)
	    {
	        adapter = adapter2;
	    }
}
