/*
 * Caches the name, number, checkbox, divider and registered-icon views of one contact row. getView
 * stores it as the row's tag, and the click listeners read it back.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder3 {

	final ContactSelectAdapter3 adapter;

	TextView nameView;
	TextView numberView;
	CheckBox checkBox;
	View divider;
	ImageView registeredIcon;

	public ContactViewHolder3(ContactSelectAdapter3 adapter) {
		this.adapter = adapter;
	}

}
