/*
 * Builds, once, a fixed list of four custom-alarm cards, each a map of index, template id, image
 * and name resource. getCards hands out the list itself, so any change a caller makes is seen by
 * every later caller.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡片模板资源引用的单例管理类
 */

public final class CardTemplates {
    private static CardTemplates instance = null;
    private ArrayList cards = null;

    public static CardTemplates getInstance(){
        if(instance == null){
            instance = new CardTemplates();
        }
        return instance;
    }

    private CardTemplates(){
        if(cards == null){
            cards = new ArrayList();
        }
        addCard(1L, R.drawable.card_custom_ta_sleep,R.string.custom_alarm_sleep);
        addCard(2L, R.drawable.card_custom_ta_meal,R.string.custom_alarm_meal);
        addCard(3L, R.drawable.card_custom_ta_party,R.string.custom_alarm_party);
        addCard(4L, R.drawable.card_custom_ta_add, R.string.custom_alarm);
    }

    /**
     * Every card gets CARD_ID_ATTRI 3, so all four share one template id and differ only by index,
     * image and name; list order follows the addCard calls.
     */
    private void addCard(long index, int drawable, int nameResId){
        Map card = new HashMap();
        card.put("CARD_INDEX_ATTRI", index);
        card.put("CARD_ID_ATTRI", 3L);
        card.put("IMAGE_ATTRI", drawable);
        card.put("NAME_ATTRI", nameResId);
        cards.add(card);
    }
    public final ArrayList getCards(){
        return cards;
    }
}
