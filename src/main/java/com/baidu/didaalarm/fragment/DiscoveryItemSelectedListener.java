/*
 * Receives item selection events on behalf of a DiscoveryCardBoxFragment, which it holds; both
 * callbacks have empty bodies, so selecting an item or clearing the selection changes nothing.
 */
package com.baidu.didaalarm.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DiscoveryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final DiscoveryCardBoxFragment fragment;

    DiscoveryItemSelectedListener(DiscoveryCardBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
