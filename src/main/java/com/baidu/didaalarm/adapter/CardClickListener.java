/*
 * Opens CommonWebViewActivity on a fixed card-detail page for the tapped discovery card. It passes
 * the card's id and title as extras, with contentType set to 1.
 */
package com.baidu.didaalarm.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.didaalarm.activity.CommonWebViewActivity;
import com.baidu.didaalarm.data.model.Card;

final class CardClickListener implements View.OnClickListener {

    final DiscoveryCardAdapter adapter;
    private final int position;

    CardClickListener(DiscoveryCardAdapter discoveryCardAdapter, int position) {
        adapter = discoveryCardAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The position is resolved against the adapter's current card list at click time.
        Card c = (Card) adapter.cards.get(position);

        Intent intent = new Intent(adapter.context, CommonWebViewActivity.class);
        intent.putExtra("contentType", 1);

        String url = "http://alarm.example/clock/page/card_detail";
        intent.putExtra("loadURL", url);
        intent.putExtra("cardID", c.getCardId());
        intent.putExtra("title", c.getTitle());

        adapter.context.startActivity(intent);
    }
}
