/*
 * Shows a grid of cards from a list of maps, each drawn with fragment_card_box_item in one of
 * three ways. A map with a Category under DISCOVERY_ID shows a disabled cell when the category has
 * no id. Otherwise it loads the category logo with ImageLoader and keeps the cell's icon and label
 * hidden until CardImageListener reports the image loaded. A map with neither DISCOVERY_ID nor
 * CARD_ID_ATTRI is an empty, disabled cell, and any other map draws a local image resource and a
 * name. updateItems refills the adapter's own list and redraws.
 */
package com.baidu.didaalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.model.Category;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CardBoxAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items = new ArrayList();
    /**
     * Caches loaded logos in memory and on disk, so cells scrolled back into view reuse the image
     * instead of fetching it again.
     */
    private DisplayImageOptions imageOptions;

    public CardBoxAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        items = new ArrayList();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Copies the given list's elements into the adapter's own list, so later changes to the
     * caller's list do not show until the next call. The argument must not be null, since addAll
     * needs a collection.
     */
    public final void updateItems(List list) {
        if (items != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final CardViewHolder holder;
        Map cardMap = (Map) items.get(position);

        if (cardMap.get("DISCOVERY_ID") != null) {
            if (convertView == null) {
                holder = new CardViewHolder(this);
                convertView = View.inflate(this.context, R.layout.fragment_card_box_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_alarm);
                holder.label = (TextView) convertView.findViewById(R.id.tv_alarm);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }

            Category alteredCategory = (Category) ((Map) items.get(position))
                    .get("DISCOVERY_ID");

            if (alteredCategory.getId() == null) {
                convertView.setBackgroundResource(R.drawable.style_fragment_alarm_cell_unclickable);
            } else {
                // fragment_card_box_item has no background of its own.
                convertView.setBackgroundResource(0);
                // The logo path is appended to a fixed host to form the download address.
                String parentUrl = "http://cards.example" + alteredCategory.getLogo();
                holder.label.setText(alteredCategory.getName());
                // Label and icon stay hidden until the download completes, so a recycled cell
                // never shows the previous card's logo under the new name.
                holder.label.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.INVISIBLE);

                ImageLoader.getInstance().displayImage(parentUrl, holder.icon, imageOptions,
                        new CardImageListener(this, holder));
            }

        } else if (cardMap.get("CARD_ID_ATTRI") == null) {
            // category 找不到任何数据的情况下
            if (convertView == null) {
                holder = new CardViewHolder(this);
                convertView = View.inflate(this.context, R.layout.fragment_card_box_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_alarm);
                holder.label = (TextView) convertView.findViewById(R.id.tv_alarm);
                convertView.setTag(holder);
            }
            // Only the background is set here; a recycled view keeps whatever icon and label it
            // last showed.
            convertView.setBackgroundResource(R.drawable.style_fragment_alarm_cell_unclickable);

        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_card_box_item, null);
                holder = new CardViewHolder(this);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_alarm);
                holder.label = (TextView) convertView.findViewById(R.id.tv_alarm);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            // Clears any disabled background a recycled view carried over from another kind of
            // cell.
            convertView.setBackgroundResource(0);

            Map card = (Map) items.get(position);

            if (card.get("CARD_ID_ATTRI") != null) {
                // The string form of IMAGE_ATTRI must be a decimal drawable resource id; anything
                // else makes parseInt throw NumberFormatException.
                holder.icon.setImageResource(Integer.parseInt(card.get("IMAGE_ATTRI")
                        .toString()));
                holder.label.setText(card.get("NAME_ATTRI").toString());
            }
        }
        return convertView;
    }

}
