package com.baidu.didaalarm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.data.model.Category;
import com.baidu.didaalarm.manager.ActivityRouter;

import java.util.Map;

/**
 * The common tab's tiles: a template card opens its editor for the tab screen's result, a
 * category opens its discovery cards; padding does nothing.
 */
final class CommonItemClickListener implements AdapterView.OnItemClickListener {
    final CommonCardBoxFragment fragment;

    CommonItemClickListener(CommonCardBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Map map = (Map) fragment.cards.get(position);
        if (map.get("CARD_ID_ATTRI") != null) {
            ActivityRouter.getInstance().startTemplateActivity(CommonCardBoxFragment.activity,
                    CommonCardBoxFragment.getCardId(map), false);
        } else if (map.get("DISCOVERY_ID") != null) {
            CommonCardBoxFragment.startDiscoveryCard(fragment, (Category) map.get("DISCOVERY_ID"));
        }
    }
}
