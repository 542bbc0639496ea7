/*
 * Handles a tap on one video's check box by editing the adapter's shared item maps. Ticking a box
 * clears the flag at the previously selected position, marks this one and moves selectedPosition.
 * Unticking clears only this item.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.HashMap;

final class CheckBoxClickListener implements View.OnClickListener {
    final VideoBrowserAdapter adapter;
    private final int position;

    CheckBoxClickListener(VideoBrowserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean isSelected = ((CheckBox) v).isChecked();
        // The box has already toggled when onClick runs, so isChecked gives the new state; flags
        // are stored as the strings "true" and "false", which getView parses back.
        if (isSelected) {
            ((HashMap) adapter.items.get(adapter.selectedPosition)).put(adapter.checkedKey, "false");
            ((HashMap) adapter.items.get(position)).put(adapter.checkedKey, "true");
            adapter.selectedPosition = position;
            adapter.listener.onSelectionChanged(true);
        } else {
            ((HashMap) adapter.items.get(position)).put(adapter.checkedKey, "false");
            adapter.listener.onSelectionChanged(false);
        }
        // Redraws the list so that a box cleared at the old position also shows as unticked.
        adapter.notifyDataSetChanged();
    }
}
