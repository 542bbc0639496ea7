/*
 * Opens the screen behind a tapped row of the owning activity's card list. A row holding a card id
 * starts the template screen for that card. A row holding a discovery entry opens that category
 * instead.
 */
package com.baidu.didaalarm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.didaalarm.data.model.Category;
import com.baidu.didaalarm.manager.ActivityRouter;

import java.util.Map;

final class AlarmMyselfItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmMyselfActivity activity;

    AlarmMyselfItemClickListener(AlarmMyselfActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt,
            long paramLong) {
        @SuppressWarnings("unchecked")
        Map<String, Object> localMap = (Map<String, Object>) activity.cards.get(paramInt);

        // The card id is checked first, so a row carrying both keys goes to the template screen. A
        // row with neither key does nothing.
        if (localMap.get("CARD_ID_ATTRI") != null) {
            ActivityRouter.getInstance().startTemplateActivity(activity,
                    AlarmMyselfActivity.getCardId(localMap), activity.fromCalendar);
        } else if (localMap.get("DISCOVERY_ID") != null) {
            AlarmMyselfActivity.openCategory(activity, (Category) localMap.get("DISCOVERY_ID"));
        }
    }

}
