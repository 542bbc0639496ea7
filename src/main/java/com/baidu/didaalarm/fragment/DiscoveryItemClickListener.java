/*
 * Handles taps on the discovery tab by reading the Category at the tapped position from the
 * fragment's list and passing its name and category id to the fragment's static starter for that
 * category's cards.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.data.model.Category;

/**
 * The discovery tab's tiles: each opens its category's cards.
 */
final class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryCardBoxFragment fragment;

    DiscoveryItemClickListener(DiscoveryCardBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes fragment.categories directly, so that list must be the same one the
        // adapter shows and in the same order; the cast assumes every element is a Category.
        Category category = (Category) fragment.categories.get(position);
        DiscoveryCardBoxFragment.startDiscoveryCard(fragment, category.getName(), category.getCategoryId());
    }
}
