/*
 * Caches the child views of one contact row, stored as the row's tag by ContactListAdapter2. Each
 * subclass's bindItem can then fill whichever views it uses without findViewById.
 */
package com.baidu.didaalarm.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 联系人列表ViewHolder
 * <p/>
 */
public final class ContactViewHolder2 {

    RelativeLayout container;
    TextView nameView;
    TextView fromView;
    TextView actionView;
    TextView infoView;
    CheckBox checkBox;
    final ContactListAdapter2 adapter;

    public ContactViewHolder2(ContactListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
