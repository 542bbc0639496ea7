/*
 * Fetches the alarm category list from the server and reads the cached copy from the local
 * database. syncCategories sends the request, and CategorySyncHandler replaces the table with the
 * reply; queryCategories reads it back sorted. Both open the DAO session from the context stored
 * by setContext, so that context has to be set first.
 */
package com.baidu.didaalarm.manager;

import android.content.Context;

import com.baidu.didaalarm.activity.AlarmMyselfActivity;
import com.baidu.didaalarm.data.CategoryDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.List;

import org.apache.http.client.params.HttpClientParams;

/**
 * 同步服务器端闹钟类别，保存到本地缓存表中
 */
public final class CategoryLoader {
    private static CategoryLoader instance = null;
    private static HttpClient httpHelper = HttpClientFactory.createClient();
    /**
     * Only the first setContext call stores a context; later calls are ignored.
     */
    private static Context context = null;
    /**
     * Replaced on every getInstance call, even with null, so CategorySyncHandler refreshes
     * whichever activity is stored when the reply arrives.
     */
    static AlarmMyselfActivity activity = null;

    public static CategoryLoader getInstance(AlarmMyselfActivity act) {
        activity = act;
        if (instance == null) {
            instance = new CategoryLoader();
        }
        return instance;
    }

    public static void setContext(Context appContext) {
        if (context == null) {
            context = appContext;
        }
    }

    private CategoryLoader() {
    }

    /**
     * Returns false without sending anything when the network is down; true only means the request
     * was issued, since CategorySyncHandler handles the outcome.
     */
    public final boolean syncCategories() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        CategoryDao dao = DaoMaster.getDefaultDaoSession(context).getCategoryDao();
        HttpClientFactory.addHeaders(httpHelper);
        HttpClientParams.setCookiePolicy(httpHelper.getHttpClient().getParams(), "compatibility");
        RequestParams nvp = HttpClientFactory.buildCommonParams();
        // Unregistered users send an empty number rather than leaving the field out.
        if (UserAccount.isRegistered()) {
            nvp.put("number", PreferenceUtil.getString("phone_num"));
        }else{
            nvp.put("number","");
        }
        httpHelper.request("https://alarm.example/clock/api/category_list", nvp, new CategorySyncHandler(this, dao));
        return true;
    }

    /**
     * Static, so it works without getInstance, but it still needs setContext; rows come back in
     * ascending OrderNum.
     */
    public static List queryCategories(){
        CategoryDao dao = DaoMaster.getDefaultDaoSession(context).getCategoryDao();
        de.greenrobot.dao.query.QueryBuilder qb = dao.queryBuilder();
        qb.orderAsc(CategoryDao.Properties.OrderNum);
        return qb.list();
    }

}
