/*
 * Shows the discovery tab as a grid of category tiles, taken from the card loader's category list
 * when the fragment is created. Owner ids and phone numbers arrive through newInstance into static
 * fields shared by every instance, and startDiscoveryCard forwards them when a category is opened.
 * onCreateView chooses what is visible: the grid when categories exist, otherwise a no-network tip
 * or a loading view.
 */
package com.baidu.didaalarm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.manager.CardLoader;
import com.baidu.didaalarm.activity.DiscoveryCardActivity;
import com.baidu.didaalarm.adapter.CardBoxAdapter;
import com.baidu.didaalarm.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscoveryCardBoxFragment extends Fragment {

    View rootView = null;
    List categories = new ArrayList();
    private CardBoxAdapter adapter;
    private CardLoader cardLoader = null;
    GridView gridView = null;
    RelativeLayout netTipView =null;
    RelativeLayout loadingView =null;
    static int[] clockOwners = null;
    static String[] ownerPhoneNumbers = null;
    private static Activity activity = null;

    public static DiscoveryCardBoxFragment newInstance(int[] clockOwners, String[] ownerPhoneNumbers) {
        DiscoveryCardBoxFragment cardBoxFragment = new DiscoveryCardBoxFragment();
        DiscoveryCardBoxFragment.clockOwners = clockOwners;
        DiscoveryCardBoxFragment.ownerPhoneNumbers = ownerPhoneNumbers;
        return cardBoxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter shows the categories held at creation time, as the tiles the card box
        // adapter draws.
        categories = CardLoader.getCategories();
        adapter = new CardBoxAdapter(getActivity());
        List items = new ArrayList();
        // Each tile is a one-entry immutable map keyed DISCOVERY_ID, the same key the common tab
        // uses for its category tiles.
        for (Object category : categories) {
            items.add(Collections.singletonMap("DISCOVERY_ID", category));
        }
        adapter.updateItems(items);

        // The loader is asked to load only after the adapter is filled, so the grid starts with
        // whatever categories the loader already held.
        cardLoader = CardLoader.getInstance(this);
        cardLoader.loadCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card_box, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gv_alarm);
        gridView.setAdapter(adapter);
        netTipView = (RelativeLayout)rootView.findViewById(R.id.net_tip);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.net_loading);

        gridView.setOnItemSelectedListener(new DiscoveryItemSelectedListener(this));
        gridView.setOnItemClickListener(new DiscoveryItemClickListener(this));

        // For example, with no categories and no network, the tip shows and the grid hides. With a
        // network, the grid hides and the loading view shows, while the tip keeps its layout
        // visibility.
        if(categories != null && !categories.isEmpty()) {
            netTipView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            if(!NetworkUtil.isNetworkAvailable()) {
                netTipView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }


        return rootView;
    }

    /**
     * Unlike the common tab's version, there is no id check; the caller passes the name and id
     * directly. rootView must already be inflated because it supplies the context.
     */
    static void startDiscoveryCard(DiscoveryCardBoxFragment fragment, String name, int categoryId) {
        Intent intent = new Intent();
        intent.putExtra("categoryID", categoryId);
        intent.putExtra("intent_extra_clock_owner", clockOwners);
        intent.putExtra("owner_phone_number", ownerPhoneNumbers);
        intent.putExtra("categoryName", name);
        intent.setClass(fragment.rootView.getContext(), DiscoveryCardActivity.class);
        fragment.startActivity(intent);
    }

}
