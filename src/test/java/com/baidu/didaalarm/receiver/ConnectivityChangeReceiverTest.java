/*
 * Checks that a clock saved while offline is uploaded once the network comes back. With no active
 * network, ClockManager.saveClock leaves the clock with isSync 0. The test then registers a
 * connected wifi network on the shadow ConnectivityManager and sends a CONNECTIVITY_ACTION
 * broadcast. It expects the local clock to become isSync 1 and the ServerRule server to hold a
 * clock with the same title under the server id the local record now carries.
 */
package com.baidu.didaalarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ClockManagerTest;
import com.baidu.rp.lib.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeReceiverTest {
    @Rule
    public FreshAppRule fresh = new FreshAppRule();
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void clocksSavedOfflineAreUploadedWhenTheNetworkReturns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString("user_id", "7");
        PreferenceUtil.putString("phone_num", "13800000007");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        // A null active network makes the device look offline, so the save below cannot reach the
        // server and must stay unsynced.
        network.setActiveNetworkInfo(null);

        Clock clock = ClockManagerTest.newClock("交房租");
        ClockManager.getInstance().saveClock(clock, null, null);
        // The save posts work to the main looper; idling it runs that work before isSync is read,
        // so the 0 checked is the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ClockManager.getClockById(clock.getId()).getIsSync().intValue());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The wifi info is registered both by type and as the active network, so a lookup either
        // way finds a connected wifi.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so it must be idled before the upload
        // result can be seen.
        shadowOf(Looper.getMainLooper()).idle();

        Clock synced = ClockManager.getClockById(clock.getId());
        assertEquals(1, synced.getIsSync().intValue());
        assertEquals("交房租", server.server().clock(synced.getServerId()).getString("title"));
    }
}
