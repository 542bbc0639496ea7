/*
 * Lists the cards of a single category and pages through more as the user scrolls. onCreate reads
 * the categoryID and categoryName extras, takes a first batch from CardManager starting at the
 * current time, and asks CardManager to request the category's card list. The adapter is given the
 * cards list itself, and later changes append to or refill that same object, then call
 * notifyDataSetChanged. When the first batch is empty, the screen shows a no-network tip or a
 * loading view until reloadCards, which onRestart also calls, shows the list again. Paging starts
 * when scrolling stops at the last row, and it stops once the count equals the category total or
 * reaches 100.
 */
package com.baidu.didaalarm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.adapter.DiscoveryCardAdapter;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.manager.CardManager;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.NavBar;
import com.baidu.didaalarm.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryCardActivity extends TemplateBaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {
    /**
     * This object is shared with the adapter, so reloadCards and paging change it in place instead
     * of replacing it.
     */
    private List cards = new ArrayList();
    private DiscoveryCardAdapter cardAdapter = null;
    private CardManager cardManager = null;
    private ListView cardListView = null;
    /**
     * This field belongs to each instance, and its own onCreate sets it.
     */
    private int categoryId = -1;
    private String categoryName = null;

    private View footerView;

    RelativeLayout netTipLayout = null;
    RelativeLayout loadingLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discovery_template);
        readIntentExtras();

        categoryId = getIntent().getIntExtra("categoryID", -1);
        categoryName = getIntent().getStringExtra("categoryName");

        // CardManager
        cardManager = CardManager.getInstance();
        // The context is set before the first listing and the network request.
        CardManager.setContext(this);

        // The first batch is listed from the current time. requestCardList is issued separately,
        // and reloadCards picks up what it brings.
        cards = CardManager.getInstance().listCardsByCategory(categoryId, DateUtils2.currentTimeMillis());
        cardManager.requestCardList(categoryId);

        // Init views
        cardListView = (ListView) findViewById(R.id.lv_cards);
        // The load-more footer is added only when the first batch has at least 15 cards, and only
        // once.
        if (cards.size() >= 15) {//15则加载更多footerview
            if (cardListView.getFooterViewsCount() == 0) {
                footerView = View.inflate(this, R.layout.activity_main_item_foot_view, null);
                cardListView.addFooterView(footerView);
            }
        } else {//小于15则去掉加载更多footerview
            if (cardListView.getFooterViewsCount() > 0) {
                cardListView.removeFooterView(footerView);
            }
        }
        cardListView.setOnScrollListener(this);
        cardAdapter = new DiscoveryCardAdapter(this, cards, isRemindOther);
        cardListView.setAdapter(cardAdapter);

        netTipLayout = (RelativeLayout) findViewById(R.id.net_tip);
        loadingLayout = (RelativeLayout) findViewById(R.id.net_loading);
        // Cards present: the tip is hidden. Empty and offline: the tip is shown and the list is
        // hidden. Empty and online: the list is hidden and the loading view is shown.
        if (cards != null && !cards.isEmpty()) {// 有数据，隐藏无网提示
            netTipLayout.setVisibility(View.GONE);
        } else {// 无网或刷不出数据，显示对应UI
            if (!NetworkUtil.isNetworkAvailable()) {
                netTipLayout.setVisibility(View.VISIBLE);
                cardListView.setVisibility(View.GONE);
            } else {
                cardListView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        NavBar.showTitleText(this, categoryName);
        com.baidu.mobstat.StatService.onEvent(this, "DiscoveryCardActivity_onCreate",
                String.format(getString(R.string.DiscoveryCardActivity_onCreate), categoryName));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reload the cards of the category and show them.
     */
    public final void reloadCards() {
        // Undoes the empty-state views that onCreate may have set.
        loadingLayout.setVisibility(View.GONE);
        cardListView.setVisibility(View.VISIBLE);
        ArrayList allCards = cardManager.listCardsByCategory(categoryId, DateUtils2.currentTimeMillis());
        // Clear and addAll keep the list object the adapter holds.
        cards.clear();
        cards.addAll(allCards);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reloadCards();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:      //当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时为2
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:    //当屏幕停止滚动时为0
                // getCount includes the footer, so this holds when the last row, footer included,
                // is on screen.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    // 最后一个item并且此时是SCROLL_STATE_IDLE状态

                    if (cards.size() >= absListView.getChildCount()) {
                        // Once every card of the category is loaded, the footer is hidden and
                        // paging stops.
                        if (cards.size() == CardManager.getInstance().countCardsByCategory(categoryId))
                        {
                            if (footerView != null)
                            {
                                footerView.setVisibility(View.GONE);
                            }
                            break;
                        }

                        // Paging stops at 100 cards.
                        if (cards.size() >= 100)
                        {
                            break;
                        }

                        // The next batch is keyed by the date of the last card held. If the last
                        // card has date T, the cards listed from T are appended.
                        ArrayList moreCards = CardManager.getInstance().listCardsByCategory(categoryId,
                                ((Card) cards.get(cards.size() - 1)).getDate());

                        //隐藏footerview
                        if (footerView != null) {
                            footerView.setVisibility(View.GONE);
                        }

                        cards.addAll(moreCards);
                        cardAdapter.notifyDataSetChanged();

                        //显示footerview
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:    //当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1
                break;
        }
    }

}
