/*
 * Makes a tap anywhere on a selectable contact row flip that row's checkbox. setChecked fires the
 * checkbox's change listener only when the state actually changes, which a flip always does.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;

final class RowClickListener implements View.OnClickListener {

    private final ContactViewHolder2 holder;

    private final int position;
    final ContactSelectAdapter2 adapter;

    RowClickListener(ContactSelectAdapter2 adapter, ContactViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 选中状态的记录由复选框的 SelectionChangeListener 负责
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
