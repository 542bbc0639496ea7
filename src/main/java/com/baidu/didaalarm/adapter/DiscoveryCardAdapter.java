/*
 * Lists discovery cards with a logo, date, time, download count and a checkbox showing whether a
 * clock exists for each card. checkedStates maps card id to that flag. It is rebuilt at
 * construction and after every notifyDataSetChanged, either from local clock counts or as all
 * false when suppressClockCount is set. CardCheckListener updates it when a box is tapped. Row
 * taps open the card detail through CardClickListener. Logos load through ImageLoader, and
 * CardImageLoadListener rounds their corners.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.DiscoveryCardActivity;
import com.baidu.didaalarm.data.ClockDao2;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.manager.CardManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.rp.lib.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发现栏目Adapter
 */
public final class DiscoveryCardAdapter extends BaseAdapter {

    /**
     * The listeners share this list and look cards up in it by position.
     */
    List cards = null;
    /**
     * 设为false,将根据是否创建了卡片对应的闹钟，决定checkbox显示选中或初始状态；
     * 设为true, 则checkbox总是为初始状态，即无选中。
     */
    boolean suppressClockCount = false;

    private CardManager cardManager = null;
    /**
     * Keys are card ids autoboxed to Long and values are Boolean. Lookups autobox getCardId the
     * same way, so equal ids match.
     */
    Map checkedStates = new HashMap();

    Context context;
    private DisplayImageOptions imageOptions;

    public DiscoveryCardAdapter(DiscoveryCardActivity discoveryCardActivity, List cards, boolean suppressClockCount) {
        super();
        this.context = discoveryCardActivity;
        this.cards = cards;
        this.suppressClockCount = suppressClockCount;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        cardManager = CardManager.getInstance();

        refreshCheckedStates(cards);
    }

    private void refreshCheckedStates(List cards) {
        // A null or empty list leaves the existing states untouched.
        if (cards == null || cards.isEmpty()) { return; }

        // The map is cleared first so that cards no longer in the list lose their entries.
        checkedStates.clear();
        Iterator cardIter = cards.iterator();
        while (cardIter.hasNext()) {
            Card card = (Card) cardIter.next();
            long cardId = card.getCardId();

            long id = card.getCardId();
            boolean checked;
            if (suppressClockCount) {
                checked = false;
            } else {
                // A card counts as checked when at least one local discovery clock exists for its
                // id: a count of 2 gives true, 0 gives false.
                checked = (ClockDao2.getInstance().getCountClockOfDiscoveryFromLocal(context, id) > 0);
            }

            checkedStates.put(cardId, checked);
        }
    }

    @Override
    public final int getCount() {
        // Requires cards to be non-null.
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DiscoveryViewHolder holder = null;
        if (convertView == null) {
            holder = new DiscoveryViewHolder(this);
            convertView = View.inflate(context, R.layout.activity_discovery_template_item, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_card_picture);
            holder.name = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.actionCheckBox = (CheckBox) convertView.findViewById(R.id.cb_alarm_action);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_alarm_date);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_alarm_time);
            holder.downloads = (TextView) convertView.findViewById(R.id.tv_card_downloads);
            convertView.setTag(holder);
        } else {
            holder = (DiscoveryViewHolder) convertView.getTag();

        }

        Card card = (Card) cards.get(position);
        // The card's logo path is appended to a fixed host.
        String logo = "http://alarm.example" + card.getLogo();
        long date = card.getDate();
        holder.dateText.setText(DateUtils2.formatWithPattern(date, "yyyy-MM-dd"));
        holder.timeText.setText(DateUtils2.formatWithPattern(date, "HH:mm"));
        holder.downloads.setText(card.getDownloads());
        holder.name.setText(card.getTitle());
        ImageLoader.getInstance().displayImage(logo, holder.picture, imageOptions,
                new CardImageLoadListener(this));

        // New listeners are made on each bind, because a recycled row may now show a different
        // position.
        convertView.setOnClickListener(new CardClickListener(this, position));

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_alarm_action);

        Card c = (Card) cards.get(position);
        // When checkedStates is empty, the checkbox is left with the state and listener from this
        // view's earlier bind.
        if (c == null || checkedStates.isEmpty()) {
            LogUtil.log("A21724:null == card,exception");
        } else {
            // Unboxing requires an entry for the card id; there is one when the card was in the
            // list at the last refresh.
            checkBox.setChecked((Boolean) checkedStates.get(c.getCardId()));
            checkBox.setOnClickListener(new CardCheckListener(this, position));
        }

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The refresh runs right after the notify on the same thread, before the ListView rebinds
        // rows on its next layout pass.
        super.notifyDataSetChanged();

        refreshCheckedStates(cards);
    }
}
