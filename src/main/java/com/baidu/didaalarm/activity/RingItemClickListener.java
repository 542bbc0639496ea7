/*
 * Handles taps on a ring list by playing the tapped sound and, only if playback starts, redrawing
 * both ring lists and moving the check mark to the tapped row. The selection is cleared in the
 * other list, so at most one row is checked across the two adapters the activity holds.
 */
package com.baidu.didaalarm.activity;

import android.view.View;
import android.widget.AdapterView;

public final class RingItemClickListener implements AdapterView.OnItemClickListener {
    final RingActivity activity;
    private SoundListAdapter soundAdapter = null;

    public RingItemClickListener(RingActivity pActivity,SoundListAdapter adapter) {
        this.activity = pActivity;
        soundAdapter = adapter;
    }

    /**
     * Plays through the adapter this listener was built with.
     */
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // 播放声音
        if (!this.soundAdapter.playSound(position)) {
            // A failed play leaves both lists and their selection unchanged.
            return;
        }
        // 刷新列表
        this.activity.firstRingAdapter.notifyDataSetChanged();
        this.activity.secondRingAdapter.notifyDataSetChanged();
        // 当前列表中的选中状态
        if (this.activity.firstRingAdapter == this.soundAdapter) {
            this.activity.firstRingAdapter.setSelectedIndex(position);
            this.activity.secondRingAdapter.setSelectedIndex(-1);
        } else {
            // The adapters are compared by identity, so an adapter that is neither of the
            // activity's two changes no selection.
            if (this.activity.secondRingAdapter == this.soundAdapter) {
                this.activity.secondRingAdapter.setSelectedIndex(position);
                this.activity.firstRingAdapter.setSelectedIndex(-1);
            }
        }

    }
}
