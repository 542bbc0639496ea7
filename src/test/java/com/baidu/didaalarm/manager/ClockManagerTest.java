/*
 * Exercises ClockManager against the fake server of ServerRule: saving, pulling clocks other users
 * sent, pulling owner status changes, and deleting. Before each test the preferences hold user 7
 * with a phone number, so the app acts as a registered user. Server calls finish only once the
 * main looper is drained, so idle() follows each call whose server-side effect is checked. Other
 * users' actions are posted straight to the server with HttpClient, and the app then fetches them.
 */
package com.baidu.didaalarm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockManagerTest {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public FreshAppRule fresh = new FreshAppRule();
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void registered() {
        // User 7 is the sender or recipient that the owner assertions below expect.
        PreferenceUtil.putString("user_id", "7");
        PreferenceUtil.putString("phone_num", "13800000007");
    }

    public static Clock newClock(String title) {
        Clock clock = ClockManager.createDefaultClock();
        clock.setTemplateId(3L);
        clock.setTitle(title);
        // A day ahead, so the new clock is never in the past.
        clock.setOriDateTime(System.currentTimeMillis() + DAY);
        return clock;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedClockIsStoredAndReachesTheServer() throws Exception {
        Clock clock = newClock("开会");
        // Null ids and phones mean no other owners.
        assertTrue(ClockManager.getInstance().saveClock(clock, null, null));
        idle();

        Clock stored = ClockManager.getClockById(clock.getId());
        assertEquals("开会", stored.getTitle());
        // isSync becomes 1 only after the server's reply has been handled during idle().
        assertEquals(1, stored.getIsSync().intValue());
        JSONObject onServer = server.server().clock(stored.getServerId());
        assertEquals("开会", onServer.getString("title"));
        assertEquals(7, onServer.getJSONArray("owners").getJSONObject(0).getInt("owner"));
    }

    @Test
    public void clocksSentToTheUserComeBackIntoTheDatabase() throws Exception {
        // Posted as user 8 to the server directly, with user 7 listed as an owner in status 5.
        RequestParams sent = new RequestParams();
        sent.put("creator", "8");
        sent.put("owner", "8");
        sent.put("creatorPhone", "13800000008");
        sent.put("title", "吃药");
        sent.put("templateId", "3");
        sent.put("clockType", "3");
        sent.put("oriDateTime", String.valueOf(System.currentTimeMillis() + DAY));
        sent.put("ownerList", "[{\"owner\":7,\"ownerPhone\":\"13800000007\",\"status\":5}]");
        new HttpClient().post("https://dida.example/clock/api/clock_add", sent, null);

        ClockManager.getInstance().fetchClockList(null);
        idle();

        // The clock is found by server id 1, the one clock on the fresh server.
        Clock received = ClockManager.getClockByServerId(1);
        assertEquals("吃药", received.getTitle());
        assertEquals(8, received.getCreator().intValue());
        ClockOwner me = received.getClockOwner().get(0);
        assertEquals(7, me.getOwner().intValue());
        assertEquals(5, me.getStatus().intValue());
        // The pull stores a sync time, and the second pull below must not duplicate the row.
        assertTrue(PreferenceUtil.getString("sync_time").length() > 0);

        // the next pull brings no second copy
        ClockManager.getInstance().fetchClockList(null);
        idle();
        assertEquals(1, DaoMaster.getDefaultDaoSession(RuntimeEnvironment.getApplication()).getClockDao()
                .queryBuilder().where(ClockDao.Properties.ServerId.eq(1)).count());
    }

    @Test
    public void ownersOfAClockSentToOthers() throws Exception {
        Clock clock = newClock("生日");
        clock.setClockType(3);
        // Three owners result, not four: the sender 7 (status 2), user 9 (status 5) and the
        // phone-only recipient under id -1000 (status 6). The 0 in the id array adds no owner of
        // its own.
        assertTrue(ClockManager.getInstance().saveClock(clock, new int[] {0, 9}, new String[] {"13900000003"}));
        idle();

        List<ClockOwner> owners = ClockManager.getClockById(clock.getId()).getClockOwner();
        assertEquals(3, owners.size());
        assertOwner(owners.get(0), 7, 2);
        assertOwner(owners.get(1), 9, 5);
        assertOwner(owners.get(2), -1000, 6);
        assertEquals("13900000003", owners.get(2).getOwnerPhone());
        // the server gets the others, not the sender twice
        JSONArray onServer = server.server().clock(clock.getServerId()).getJSONArray("owners");
        assertEquals(3, onServer.length());
        assertEquals(9, onServer.getJSONObject(1).getInt("owner"));
    }

    @Test
    public void onlyAnAnswerOfAnotherOwnerChangesItsStatus() throws Exception {
        Clock clock = newClock("生日");
        clock.setClockType(3);
        ClockManager.getInstance().saveClock(clock, new int[] {9}, new String[] {"13900000003"});
        idle();
        RequestParams answer = new RequestParams();
        answer.put("id", String.valueOf(clock.getServerId()));
        answer.put("owner", "9");
        // Owner 9 answers with status 7 on the server.
        answer.put("status", "7");
        new HttpClient().post("https://dida.example/clock/api/clock_update", answer, null);

        ClockManager.getInstance().fetchClockStatuses(null);
        idle();

        Clock stored = ClockManager.getClockById(clock.getId());
        // Clears greenDAO's cached owner list, so that getClockOwner reloads the owners from the
        // database.
        stored.resetClockOwner();
        List<ClockOwner> owners = stored.getClockOwner();
        assertOwner(owners.get(0), 7, 2);
        // Only owner 9 changed to 7; the sender and the phone-only owner keep 2 and 6, and
        // newChange flags the clock.
        assertOwner(owners.get(1), 9, 7);
        assertOwner(owners.get(2), -1000, 6);
        assertEquals(1, stored.getNewChange().intValue());
    }

    @Test
    public void deletingKeepsAnUnsyncedRowOnlyWhileRegistered() throws Exception {
        Clock clock = newClock("跑步");
        ClockManager.getInstance().saveClock(clock, null, null);
        idle();
        // The sender's own status is set to 3 before deleting, and the server is expected to store
        // that status.
        ClockOwnerManager.updateStatus(clock.getClockOwner().get(0), 3);
        ClockManager.getInstance().deleteClock(clock);
        Clock kept = ClockManager.getClockById(clock.getId());
        // While registered, deleting keeps the row, marked unsynced until the server answers.
        assertEquals(0, kept.getIsSync().intValue());
        idle();
        // the deletion reached the server, which marks the row synced again
        assertEquals(3, server.server().clock(clock.getServerId()).getJSONArray("owners")
                .getJSONObject(0).getInt("status"));
        assertEquals(1, ClockManager.getClockById(clock.getId()).getIsSync().intValue());

        // Without a user id the app acts as unregistered: deleting removes the row at once, and
        // the server never receives a second clock.
        PreferenceUtil.putString("user_id", null);
        Clock local = newClock("散步");
        ClockManager.getInstance().saveClock(local, null, null);
        ClockManager.getInstance().deleteClock(local);
        assertNull(ClockManager.getClockById(local.getId()));
        assertFalse(server.server().clock(2) != null);
    }

    static void assertOwner(ClockOwner owner, int id, int status) {
        assertEquals(id, owner.getOwner().intValue());
        assertEquals(status, owner.getStatus().intValue());
    }
}
