/*
 * Manages cards stored through the greenDAO CardDao and the clocks that can be made from them.
 * requestCardList posts a category request on one shared static HttpClient and hands the reply to
 * CardResponseHandler. saveOrUpdateCard writes a card keyed by its card id. The query helpers read
 * cards by category or the clocks tied to a card. cardToClock copies a card onto a fresh default
 * clock. Every database call builds its session from the static context, so setContext must have
 * run first.
 */
package com.baidu.didaalarm.manager;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import android.content.Context;

import com.baidu.didaalarm.data.CardDao;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.DaoSession;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;

public final class CardManager {
	private static CardManager instance = null;
	private static HttpClient httpClient = new HttpClient();
	/**
	 * -1 until a request gets past the network check. After that it holds the category id of the
	 * latest request.
	 */
	private static int currentCategoryId = -1;

	/**
	 * Read by every database method here to get the default DAO session.
	 */
	static Context context = null;

	private CardManager() {
	}

	public static CardManager getInstance() {
		if (instance == null) {
			instance = new CardManager();
		}
		return instance;
	}

	public static void setContext(Context newContext) {
		context = newContext;
	}

	/**
	 * Returns false, with nothing sent, when no network is available. Otherwise it returns true
	 * once the request has been passed to send, so true does not mean the server has answered.
	 */
	public final boolean requestCardList(int id) {
		if (!NetworkUtil.isNetworkAvailable()) {
			return false;
		}

		currentCategoryId = id;
		DaoSession session = DaoMaster.getDefaultDaoSession(context);
		CardDao cardDao = session.getCardDao();
		HttpClientFactory.addHeaders(httpClient);
		// Headers and the cookie policy are applied to the shared client on every call, before the
		// request is built.
		HttpClientParams.setCookiePolicy(httpClient.getHttpClient().getParams(), CookiePolicy.BROWSER_COMPATIBILITY);

		RequestParams params = HttpClientFactory.buildCommonParams();
		params.put("categoryId", String.valueOf(currentCategoryId));
		// Counting first means the newest-card query below only runs when at least one row exists.
		// Calling get(0) on an empty result list would throw.
		long cardCount = cardDao.queryBuilder().where(CardDao.Properties.CategoryId.eq(Integer.valueOf(id)), new WhereCondition[0]).count();
		if(cardCount > 0){
		    // Only ask for cards changed after the latest stored one
		    Card card = (Card) cardDao.queryBuilder().where(CardDao.Properties.CategoryId.eq(Integer.valueOf(id)), new WhereCondition[0]).orderDesc(CardDao.Properties.UpdateTime).limit(1).list().get(0);
			params.put("updateTime", String.valueOf(card.getUpdateTime()));
		}
		params.put("status", String.valueOf(9));
		httpClient.send("https://alarm-api.example/clock/api/card_list", params,
				new CardResponseHandler(this));
		return true;
	}

	// Inserts the card, or updates the stored card with the same card id
	static void saveOrUpdateCard(Card card) {
		// Matches on card id, not on the local primary key. Example: an incoming card has card id
		// 42 and no local id, and the stored row has id 7 and card id 42. The card takes id 7, and
		// update rewrites row 7 instead of inserting a duplicate.
		CardDao cardDao = DaoMaster.getDefaultDaoSession(context).getCardDao();
		ArrayList existing = (ArrayList) cardDao.queryBuilder()
				.where(CardDao.Properties.CardId.eq(Long.valueOf(card.getCardId())), new WhereCondition[0]).list();
		if (existing.isEmpty()) {
			cardDao.insert(card);
		} else {
			card.setId(((Card) existing.get(0)).getId());
			cardDao.update(card);
		}
	}

	/**
	 * Returns the first card whose card id matches, or null when none does.
	 */
	public static Card findCardByCardId(long id) {
		DaoSession session = DaoMaster.getDefaultDaoSession(context);
		CardDao cardDao = session.getCardDao();
		WhereCondition condition = CardDao.Properties.CardId.eq(Long.valueOf(id));
		QueryBuilder queryBuilder = cardDao.queryBuilder();
		queryBuilder.where(condition, new WhereCondition[0]);
		List cards = queryBuilder.list();

		if ((cards != null) && (!cards.isEmpty())) {
			return (Card) cards.get(0);
		}

		return null;
	}

	/**
	 * True when at least one clock satisfies the conditions in buildClockQuery.
	 */
	public static boolean hasClocks(long cardId) {
		List clocks = buildClockQuery(cardId).list();
		return (clocks != null) && !clocks.isEmpty();
	}

	/**
	 * Hands back the query before it runs, so the caller can add ordering or limits before calling
	 * list().
	 */
	public static QueryBuilder queryClocks(long cardId) {
		return buildClockQuery(cardId);
	}

	/**
	 * The three conditions are joined with AND: matching card id, template id of at least 6, and
	 * clock type 1. cardToClock sets template 6 on every clock, but it sets type 1 only when
	 * isReminder is false. Reminder clocks of type 3 are therefore never found here.
	 */
	private static QueryBuilder buildClockQuery(long cardId) {
		DaoSession session = DaoMaster.getDefaultDaoSession(context);
		ClockDao clockDao = session.getClockDao();
		QueryBuilder localClockQuery = clockDao.queryBuilder();
		localClockQuery.where(
				ClockDao.Properties.CardId.eq(Long.valueOf(cardId)),
				ClockDao.Properties.TemplateId.ge(Long.valueOf(6L)),
				ClockDao.Properties.ClockType
						.eq(Integer.valueOf(1)));
		return localClockQuery;
	}

	/**
	 * card.getDate() must be non-null, because its long value is read before any field is copied.
	 * All other fields start from ClockManager's default clock.
	 */
	public static Clock cardToClock(Card card, boolean isReminder) {
		Clock localClock = ClockManager.getInstance().createDefaultClock();

		DateUtils2.formatFullDateTime(card.getDate().longValue());
		localClock.setBanner(card.getBanner());
		localClock.setBrief(card.getBrief());
		localClock.setCardId(card.getCardId());
		localClock.setOriDateTime(card.getDate());
		localClock.setDescription(card.getDescription());
		localClock.setLogo(card.getLogo());
		localClock.setPeriod(card.getPeriod());
		localClock.setTemplateId(Long.valueOf(6L));
		localClock.setTitle(card.getTitle());

		// isReminder chooses clock type 3; otherwise the type is 1.
		if (!isReminder) {
			localClock.setClockType(Integer.valueOf(1));
			return localClock;
		} else {
			localClock.setClockType(Integer.valueOf(3));
			return localClock;
		}
	}
	
    /**
     * Returns at most 15 cards of the category that have status 3 and a date strictly after the
     * given date. They are sorted by earliest date first, with ties broken by order number.
     */
    public static ArrayList listCardsByCategory(int id, long date) {
        CardDao cardDao = DaoMaster.getDefaultDaoSession(context).getCardDao();
        return (ArrayList) cardDao.queryBuilder()
            .where(CardDao.Properties.CategoryId.eq(Integer.valueOf(id)), CardDao.Properties.Status.eq(Integer.valueOf(3)), CardDao.Properties.Date.gt(Long.valueOf(date)))
            .orderAsc(CardDao.Properties.Date, CardDao.Properties.OrderNum)
            .limit(15)
            .list();
    }
    /**
     * Applies the same category and status filter with no date filter and no limit, so the count
     * can be larger than the listCardsByCategory result. The long count is cast down to int.
     */
    public static int countCardsByCategory(int id){
        CardDao cardDao = DaoMaster.getDefaultDaoSession(context).getCardDao();
        QueryBuilder query = cardDao.queryBuilder().where(CardDao.Properties.CategoryId.eq(Integer.valueOf(id)), CardDao.Properties.Status.eq(Integer.valueOf(3)));
        return (int)query.count();
	}
}
