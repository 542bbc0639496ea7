/*
 * Caches the letter TextView of a section-header row, stored as that row view's tag by
 * ContactListAdapter2.getView.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

/**
 * 联系人列表字母标题ViewHolder
 * <p/>
 */
public final class AlphaViewHolder {

    TextView label;
    final ContactListAdapter2 adapter;

    public AlphaViewHolder(ContactListAdapter2 adapter) {
        this.adapter = adapter;
    }

}
