/*
 * Builds the grid for the common tab. It shows one tile per card in the choice-card registry, then
 * one tile per discovery category held by the card loader, padded with empty tiles to a multiple
 * of three. Clock owners, phone numbers and the activity sit in static fields set by newInstance,
 * so every instance sees the values from the latest call. onCreateView and refresh both rebuild
 * the tile list through buildCardList and pass it to the adapter. startDiscoveryCard opens a
 * category's own card screen and forwards the owner data.
 */
package com.baidu.didaalarm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.manager.CardLoader;
import com.baidu.didaalarm.manager.ChoiceCardRegistry;
import com.baidu.didaalarm.activity.DiscoveryCardActivity;
import com.baidu.didaalarm.adapter.CardBoxAdapter;
import com.baidu.didaalarm.data.model.Category;
import com.baidu.rp.lib.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonCardBoxFragment extends BaseFragment {

    View rootView = null;
    List cards = null;
    private List commonCards = null;
    private List discoveryCards = null;
    private List categories = new ArrayList();
    private CardBoxAdapter adapter = null;
    private CardLoader cardLoader = null;
    static int[] clockOwners = null;
    static String[] ownerPhoneNumbers = null;
    static Activity activity = null;

    public static CommonCardBoxFragment newInstance(Activity activity, int[] clockOwners, String[] ownerPhoneNumbers) {
        CommonCardBoxFragment cardBoxFragment = new CommonCardBoxFragment();
        CommonCardBoxFragment.clockOwners = clockOwners;
        CommonCardBoxFragment.ownerPhoneNumbers = ownerPhoneNumbers;
        CommonCardBoxFragment.activity = activity;
        return cardBoxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card_box, container, false);

        // These lists and the adapter are created here, and buildCardList clears and refills them.
        // refresh therefore relies on onCreateView having run first.
        cards = new ArrayList<Map<String, Object>>();
        commonCards = new ArrayList<Map<String, Object>>();
        discoveryCards = new ArrayList<Map<String, Object>>();

        adapter = new CardBoxAdapter(rootView.getContext());

        cardLoader = CardLoader.getInstance(this);
        cardLoader.loadCategories();

        buildCardList();
        adapter.updateItems(cards);

        GridView gridView = (GridView) rootView.findViewById(R.id.gv_alarm);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);

        gridView.setOnItemSelectedListener(new CommonItemSelectedListener(this));
        gridView.setOnItemClickListener(new CommonItemClickListener(this));
        return rootView;
    }

    /**
     * A category with a null id is ignored. Otherwise the new screen receives the numeric category
     * id and name, plus the shared owner arrays under the same extra keys the host activity reads.
     */
    static void startDiscoveryCard(CommonCardBoxFragment fragment, Category category) {
        if (category.getId() != null) {
            String name = category.getName();
            int categoryId = category.getCategoryId();
            Intent intent = new Intent();
            intent.putExtra("categoryID", categoryId);
            intent.putExtra("intent_extra_clock_owner", clockOwners);
            intent.putExtra("owner_phone_number", ownerPhoneNumbers);
            intent.putExtra("categoryName", name);
            intent.setClass(fragment.rootView.getContext(), DiscoveryCardActivity.class);
            fragment.startActivity(intent);
        }
    }

    public final void refresh() {
        buildCardList();
        adapter.updateItems(cards);
        adapter.notifyDataSetChanged();
    }

    private void buildCardList() {
        Map cardMaps;
        cardMaps = ChoiceCardRegistry.getInstance().getCards();
        cards.clear();

        commonCards.clear();

        // Common tiles appear in the order the registry map yields its keys.
        Set<Long> keys = (Set<Long>) cardMaps.keySet();
        for (Long cardId : keys) {

            // 有闹钟所有者或手机号时，不显示 cardId 为 5 的卡片
            if (!((clockOwners == null && ownerPhoneNumbers == null) || cardId != 5)) {
                continue;
            }

            Map<String, Object> cardMap = new HashMap<String, Object>();
            cardMap.put("CARD_ID_ATTRI", cardId);
            cardMap.put("IMAGE_ATTRI", ChoiceCardRegistry.getInstance().getCardImage(cardId));
            // The name needs resources from an attached host. When the fragment is detached, the
            // tile map is built without a name entry.
            if (isAdded()) {
                cardMap.put("NAME_ATTRI", getResources().getString(ChoiceCardRegistry.getInstance().getCardName(cardId)));
            }
            commonCards.add(cardMap);
        }

        loadDiscoveryCategories();

        cards.addAll(commonCards);
        cards.addAll(discoveryCards);

        // Pads the last row to three tiles. For example, 7 tiles give 7 % 3 = 1, so 3 - 1 = 2
        // empty maps are added for 9 in all. A multiple of three leaves cnt at 0 and adds none.
        int cnt = cards.size() % 3;
        if (cnt > 0) {
            cnt = 3 - cnt;
        }

        for (int i = 0; i < cnt; i++) {
            HashMap<String, Object> cardMap = new HashMap<String, Object>();
            cards.add(cardMap);
        }
    }

    private void loadDiscoveryCategories() {
        // The field is replaced by the loader's current list. Null or empty leaves no discovery
        // tiles, so only common cards and padding are shown.
        categories = CardLoader.getCategories();
        discoveryCards.clear();
        if (categories == null || categories.isEmpty()) {
            return;
        }
        for (Category category : (List<Category>)categories) {
            HashMap<String, Object> cardMap = new HashMap<String, Object>();
            cardMap.put("DISCOVERY_ID", category);
            discoveryCards.add(cardMap);
        }
    }

    /**
     * Returns the Long stored under CARD_ID_ATTRI, or 0 for maps without that key, such as
     * category and padding tiles.
     */
    public static long getCardId(Map map) {
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (key.equals("CARD_ID_ATTRI")) {
                return (Long) map.get(key);
            }
        }

        return 0;
    }
}
