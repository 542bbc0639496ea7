/*
 * Checks the discovery card screens. Category tiles in the template grid open
 * DiscoveryCardActivity, whose list is filled either from the server in ServerRule or from Card
 * rows inserted straight into the local database. start waits for any thread named main-init and
 * drains the main looper, so loading has finished before the assertions run. Checking a card, or
 * calling the card page's JavaScript bridge, adds or removes a Clock, which clocks() reads back.
 * The last two tests check filtering, ordering and paging of stored cards through the titles
 * helper.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.data.model.Category;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryCardTest {
    /**
     * Milliseconds per day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Joins each live thread named main-init, if there is one, so the startup work has
        // finished. Idling afterwards runs what that work posted to the main thread.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("main-init")) {
                t.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Clock> clocks() {
        return DaoMaster.getDefaultDaoSession(RuntimeEnvironment.getApplication()).getClockDao().loadAll();
    }

    /** The template grid's tile of this category. */
    private static DiscoveryCardActivity openTile(AlarmMyselfActivity grid, String name) throws Exception {
        GridView tiles = (GridView) grid.findViewById(R.id.gv_alarm);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            // Only category tiles carry a Category under DISCOVERY_ID. Template tiles and blanks
            // give null and are skipped.
            Object category = ((Map) tiles.getAdapter().getItem(i)).get("DISCOVERY_ID");
            if (category != null && name.equals(((Category) category).getName())) {
                tiles.performItemClick(null, i, 0);
                return start(DiscoveryCardActivity.class, shadowOf(grid).getNextStartedActivity());
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void aCategoryListsTheServersCardsAndCheckingOneAddsItsReminderToHome() throws Exception {
        PreferenceUtil.putBoolean("is_first_use", false);
        PreferenceUtil.putBoolean("is_first_to_home", false);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_add_alarm).performClick();
        DiscoveryCardActivity cards = openTile(start(AlarmMyselfActivity.class, shadowOf(main).getNextStartedActivity()), "节日");
        ListView list = (ListView) cards.findViewById(R.id.lv_cards);
        // The server's category lists exactly these two cards, in this order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("春节", ((Card) list.getAdapter().getItem(0)).getTitle());
        assertEquals("中秋节", ((Card) list.getAdapter().getItem(1)).getTitle());

        // A row built with a null convertView is a fresh view. Clicking its checkbox goes through
        // the adapter's own listener.
        CheckBox check = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_alarm_action);
        check.performClick();
        // The reminder made from a card records template 6 and the card's id, 101.
        Clock clock = clocks().get(0);
        assertEquals(6L, clock.getTemplateId().longValue());
        assertEquals(101L, clock.getCardId().longValue());
        main.refreshList();
        assertEquals("春节", ((Clock) main.listView.getAdapter().getItem(1)).getTitle());

        // A second click unchecks the card and deletes its reminder, leaving no clocks.
        check.performClick();
        assertFalse(check.isChecked());
        assertTrue(clocks().isEmpty());
    }

    @Test
    public void aCardOpensItsPageWhoseBridgeAddsAndRemovesTheReminder() throws Exception {
        AlarmMyselfActivity grid = start(AlarmMyselfActivity.class, null);
        DiscoveryCardActivity cards = openTile(grid, "健康");
        ListView list = (ListView) cards.findViewById(R.id.lv_cards);
        // Clicking a card row opens its web page in CommonWebViewActivity.
        list.getAdapter().getView(0, null, list).performClick();
        CommonWebViewActivity page = start(CommonWebViewActivity.class, shadowOf(cards).getNextStartedActivity());

        WebView web = (WebView) page.findViewById(R.id.common_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.server().url() + "/clock/page/card_detail?id=201", url);
        // the page the server gives for it calls the bridge with this card
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("addToClock(201)"));
        assertEquals("喝水提醒", ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());

        // a link on the card's own site opens in the page; one to another site goes to the browser
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.server().url() + "/clock/page/about");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.test/page");
        assertEquals(server.server().url() + "/clock/page/about", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://other.test/page", shadowOf(page).getNextStartedActivity().getDataString());

        // The bridge is registered under the name android. It is called directly here as the
        // page's script would call it.
        CommonWebViewActivity.JsInterface bridge = (CommonWebViewActivity.JsInterface) shadowOf(web).getJavascriptInterface("android");
        assertFalse(bridge.getCardStatus(201));
        assertTrue(bridge.addToClock(201));
        assertEquals("喝水提醒", clocks().get(0).getTitle());
        assertTrue(bridge.getCardStatus(201));
        // Advancing 10 ms runs a delayed post after adding, which opens the home screen and
        // finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        bridge.delFromClock(201);
        assertTrue(clocks().isEmpty());
    }

    @Test
    public void aCategoryShownAgainAfterAnotherListsItsOwnCardsAndANameMayHoldAPercentSign() throws Exception {
        DiscoveryCardActivity festivals = openTile(start(AlarmMyselfActivity.class, null), "节日");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryCardActivity.class);
        // A second list screen with category 2 and a name containing %. The title must show the
        // name literally.
        DiscoveryCardActivity health = start(DiscoveryCardActivity.class, intent.putExtra("categoryID", 2).putExtra("categoryName", "健康100%"));
        assertEquals("健康100%", ((TextView) health.findViewById(R.id.tv_nav_title)).getText().toString());
        // Reloading the first screen afterwards must still list only its own category's cards.
        festivals.reloadCards();
        assertEquals("春节|中秋节|", titles((ListView) festivals.findViewById(R.id.lv_cards)));
    }

    /**
     * Inserts a card into category 9 with the given status and date. Its title is its id, so
     * titles() reads back ids.
     */
    private static void store(long cardId, int status, long date) {
        Card card = new Card();
        card.setCardId(cardId);
        card.setCategoryId(9L);
        card.setStatus(status);
        card.setDate(date);
        card.setOrderNum(1);
        card.setTitle(String.valueOf(cardId));
        DaoMaster.getDefaultDaoSession(RuntimeEnvironment.getApplication()).getCardDao().insert(card);
    }

    private static DiscoveryCardActivity openStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryCardActivity.class);
        return start(DiscoveryCardActivity.class, intent.putExtra("categoryID", 9).putExtra("categoryName", "本地"));
    }

    private static String titles(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object card = list.getAdapter().getItem(i);
            // A null item is the load-more footer, written as [more].
            sb.append(card == null ? "[more]" : ((Card) card).getTitle()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void theListShowsOnlyPublishedCardsStillToComeSoonestFirst() throws Exception {
        // Card 2 is already past and card 3 has status 2. Only cards 4 and 1, with status 3 and
        // future dates, remain, ordered by soonest date first.
        long now = System.currentTimeMillis();
        store(1, 3, now + 2 * DAY);
        store(2, 3, now - DAY);
        store(3, 2, now + DAY);
        store(4, 3, now + DAY);
        assertEquals("4|1|", titles((ListView) openStored().findViewById(R.id.lv_cards)));
    }

    @Test
    public void fifteenCardsAPageAndTheRestWhenTheListEndIsReached() throws Exception {
        long now = System.currentTimeMillis();
        // Twenty cards, card i due in i days. The first page holds cards 1 to 15 plus the footer,
        // giving 16 items.
        for (int i = 1; i <= 20; i++) {
            store(i, 3, now + i * DAY);
        }
        DiscoveryCardActivity cards = openStored();
        ListView list = (ListView) cards.findViewById(R.id.lv_cards);
        assertEquals(16, list.getAdapter().getCount());
        assertTrue(titles(list).endsWith("|15|[more]|"));

        // Selects the footer and reports the scroll as idle, which loads cards 16 to 20 after 15.
        list.setSelection(15);
        shadowOf(Looper.getMainLooper()).idle();
        cards.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(titles(list).endsWith("|15|16|17|18|19|20|[more]|"));
        // everything is shown: the footer goes
        list.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        cards.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, list.getAdapter().getView(20, null, list).getVisibility());
    }
}
