/*
 * Keeps ContactSelectAdapter2.selectedIds in step with one row's checkbox: checking adds the row
 * position as a string, and unchecking removes one equal string. With a String argument,
 * List.remove works by equality, not by index, so "3" drops the entry for row 3 rather than the
 * fourth element.
 */
package com.baidu.didaalarm.adapter;

import android.widget.CompoundButton;

final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;
    final ContactSelectAdapter2 adapter;

    SelectionChangeListener(ContactSelectAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selectedIds.add(String.valueOf(this.position));
        } else {
            adapter.selectedIds.remove(String.valueOf(this.position));
        }
    }
}
