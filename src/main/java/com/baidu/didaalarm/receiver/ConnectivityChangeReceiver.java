/*
 * On a connectivity broadcast, checks whether mobile data or Wi-Fi is connected and, if so, syncs
 * with the server. For a registered user it uploads locally queued clock additions, updates and
 * deletions, in that order. It then calls fetchClockList with null for every user, and either
 * refreshes the user through updateUser or starts the push service, depending on
 * AppConfig.isBound.
 */
package com.baidu.didaalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.didaalarm.manager.AppInitializer;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.utils.AppConfig;
import com.baidu.didaalarm.utils.HttpClientHolder;
import com.baidu.didaalarm.utils.UserAccount;

import java.util.ArrayList;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        AppInitializer.initAll(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo cmInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo cmInfoWIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The sync runs when either network type reports connected, and a null NetworkInfo counts
        // as disconnected. For example, a null mobile entry with connected Wi-Fi passes the last
        // clause.
        if ((cmInfoMobile != null && cmInfoWIFI != null)
                && (cmInfoMobile.isConnected() || cmInfoWIFI.isConnected())
                || (cmInfoMobile != null && cmInfoMobile.isConnected())
                || (cmInfoWIFI != null && cmInfoWIFI.isConnected())) {
            // 确保网络数据连接已经建好
            try {

                // 初始化 HttpClient
                new HttpClientHolder(context);
                // 如同用户已经登陆，处理本地暂存已经初始化的Clock对象
                if (UserAccount.isRegistered()) {
                    // 增加过程
                    ArrayList<Clock> cs1 = ClockManager.getInstance().getSyncAddClocks();
                    // Each pending list is fetched once from ClockManager and walked by index, and
                    // each clock is passed to the matching upload call.
                    int na = cs1.size();
                    for (int i = 0; i < na; i++) {
                        ClockManager.getInstance().uploadNewClock(cs1.get(i));
                    }
                    // 更新过程
                    ArrayList<Clock> cs2 = ClockManager.getInstance().getSyncUpdateClocks();
                    int nu = cs2.size();
                    for (int i = 0; i < nu; i++) {
                        ClockManager.getInstance().uploadUpdateClock(cs2.get(i));
                    }

                    // 删除过程
                    ArrayList<Clock> cs3 = ClockManager.getInstance().getSyncDeleteClocks();
                    int nd = cs3.size();
                    for (int i = 0; i < nd; i++) {
                        ClockManager.getInstance().uploadDeleteClock(cs3.get(i));
                    }
                }
                // 后台拉取Key变更的数据
                ClockManager.getInstance().fetchClockList(null);
                // 注册百度推送并绑定到登陆用户
                if (AppConfig.isBound(context)) {
                    // 已经绑定过百度推送，重新绑定用户资源
                    UserAccount.updateUser();
                } else {
                    // 没有绑定百度推送，初始化百度推送
                    PushManager.startWork(context, 0, AppConfig.readMetaData(context,"api_key"));
                }
            } catch (Exception e) {
                // One failing step skips all later ones. For example, an exception during an
                // upload leaves the fetch and push setup undone for this broadcast.
                Log.e("ConnectivityChangeReceiver", "sync on connectivity change failed", e);
            }
        }
    }
}
