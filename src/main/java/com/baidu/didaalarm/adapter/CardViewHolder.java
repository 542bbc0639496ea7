/*
 * Caches a card cell's icon ImageView and label TextView, stored as the cell's tag by
 * CardBoxAdapter.
 */
package com.baidu.didaalarm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardViewHolder {

    ImageView icon;
    TextView label;
    final CardBoxAdapter adapter;

    CardViewHolder(CardBoxAdapter adapter) {

        this.adapter = adapter;
    }

}
