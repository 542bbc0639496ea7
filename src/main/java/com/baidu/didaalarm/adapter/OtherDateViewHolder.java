/*
 * Caches the title view of a date header row for OtherRemindAdapter's recycling.
 */
package com.baidu.didaalarm.adapter;

import android.widget.TextView;

final class OtherDateViewHolder {

    final OtherRemindAdapter adapter;
    TextView                dateTitle;

    OtherDateViewHolder(OtherRemindAdapter otherRemindAdapter) {
        adapter = otherRemindAdapter;
    }
}
