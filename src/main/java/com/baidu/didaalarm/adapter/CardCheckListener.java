/*
 * Handles taps on a discovery card's checkbox. Checking the box turns the card into a clock with
 * CardManager.cardToClock, saves it, shows the remaining-time toast and stores the outcome in the
 * adapter's checkedStates. Unchecking stores false, then takes every clock queried for the card,
 * sets its first owner's status to 3 and deletes it.
 */
package com.baidu.didaalarm.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.manager.AlarmScheduler;
import com.baidu.didaalarm.manager.CardManager;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockOwnerManager;
import com.baidu.rp.lib.util.LogUtil;

import java.util.List;

final class CardCheckListener implements View.OnClickListener {

    final DiscoveryCardAdapter adapter;
    /**
     * This is the row position at bind time; the card is looked up in adapter.cards only when the
     * tap happens.
     */
    private final int position;

    CardCheckListener(DiscoveryCardAdapter discoveryCardAdapter, int position) {
        adapter = discoveryCardAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Card c = (Card) adapter.cards.get(position);
        ClockManager clockManager = ClockManager.getInstance();
        CheckBox checkBox = (CheckBox) v;

        // The CheckBox has already toggled itself before onClick runs, so isChecked reports the
        // new state.
        if (checkBox.isChecked()) {
            LogUtil.log("A21724,checked");

            Clock clock = CardManager.cardToClock(c, adapter.suppressClockCount);// 由card生成clock
            boolean success = clockManager.saveClock(clock, null, null);

            AlarmScheduler scheduler = AlarmScheduler.getInstance();
            scheduler.showRemainingToast(clock);

            // With suppressClockCount set, the box is forced back to unchecked even after the
            // save, matching the adapter rule that boxes always start in their initial state.
            if (adapter.suppressClockCount) {
                success = false;
            }
            adapter.checkedStates.put(c.getCardId(), success);
            // If the save failed, the box reverts to unchecked.
            checkBox.setChecked(success);
        } else {
            LogUtil.log("A21724,un-checked");
            adapter.checkedStates.put(c.getCardId(), false);

            List clockList = CardManager.queryClocks(c.getCardId()).list();// 查找到该卡片对应的对应的闹钟
            for (int i = 0; i < clockList.size(); i++) {
                Clock clock = (Clock) clockList.get(i);
                ClockOwnerManager.getInstance().updateStatus(
                        (ClockOwner) clock.getClockOwner().get(0),
                        3);
                clockManager.deleteClock(clock);
            }
        }
    }
}
