/*
 * Drives the reminding-others flows end to end under Robolectric, against the local server that
 * ServerRule runs, with each test starting from the fresh app that FreshAppRule provides. The
 * setup binds the phone as ME and fills the address book. It registers 张三 as another phone would
 * and syncs contacts with the server's users. Helpers then act as other phones (call, storedBy),
 * as the push service (push) and as a user tapping notifications (open, start). Nearly every
 * helper idles the main looper before returning, so posted callbacks and handlers have run before
 * the next assertion. Results are checked on the server through server.server() and locally
 * through ClockManager and ContactManager.
 */
package com.baidu.didaalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import clockserver.ServerRule;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.R;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.Contact;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.manager.ContactManager;
import com.baidu.didaalarm.utils.AppConfig;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reminding others: send, track, receive, answer, push registration. */
@RunWith(RobolectricTestRunner.class)
public class RemindOtherTest {
    /**
     * The three phones in play: ME binds as user 1 in setup, 张三 registers as user 2, and 李四 never
     * registers, so he can only be reached by number.
     */
    static final String ME = "13800000001";
    static final String ZHANG = "13900000002";
    static final String LI = "13900000003";
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000. Reminder times are set this far
     * ahead so that they lie in the future.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /**
     * Serves the clock API that both the app and call() post to; server() exposes the stored
     * clocks and users for assertions.
     */
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public FreshAppRule fresh = new FreshAppRule();

    /**
     * Bound to ME (user 1) as the register callback leaves it; 张三 has an account (user 2), 李四
     * none; the address book was read and matched with the server's users on an earlier visit.
     */
    PhoneAndContactsTest.Phones phones;

    /**
     * The order matters. ME registers first and is idled so the callback binds as user 1, which
     * makes 张三's registration user 2. The book is imported before syncUserList matches it with
     * server users.
     */
    @Before
    public void boundWithContacts() {
        phones = Robolectric.setupContentProvider(PhoneAndContactsTest.Phones.class,
                ContactsContract.AUTHORITY);
        phones.add("张三", ZHANG); // the two people on this phone
        phones.add("李四", LI);
        UserAccount.register(RuntimeEnvironment.getApplication(), ME, null);
        idle();
        call("user_register", "number", ZHANG);
        ContactManager.syncContacts(null);
        ContactManager.getInstance().syncUserList(null);
        idle();
        // Marks the book as already imported; the first test sets this back to true so that the
        // contact screen imports again.
        PreferenceUtil.putBoolean("is_first_sync_phone_number", false);
    }

    /**
     * Runs every task queued on the main looper, including posted UI work and response handlers.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's API as another phone calls it. */
    static JSONObject call(String api, String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        // A one-slot array lets the anonymous handler hand back its response. If onSuccess has not
        // run by the time idle() returns, null is returned.
        final JSONObject[] answer = new JSONObject[1];
        new HttpClient().post("https://dida.example/clock/api/" + api, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int status, JSONObject response) {
                answer[0] = response;
            }
        });
        idle();
        return answer[0];
    }

    /** A reminder another user's app stored for ME; its server id. */
    static long storedBy(String phone, int creator, String name, String title) throws Exception {
        JSONObject answer = call("clock_add", "creator", String.valueOf(creator), "owner", String.valueOf(creator),
                "creatorPhone", phone, "creatorName", name, "title", title, "templateId", "3", "clockType", "3",
                "oriDateTime", String.valueOf(System.currentTimeMillis() + DAY),
                "ownerList", "[{\"owner\":1,\"ownerPhone\":\"" + ME + "\",\"status\":5}]");
        return answer.getJSONObject("data").getLong("id");
    }

    /** What the push service hands the app when a reminder's owner status changes. */
    static void push(long clockId, String creatorPhone, int creator, int owner, String ownerPhone, int status)
            throws Exception {
        JSONObject content = new JSONObject().put("clockId", String.valueOf(clockId)).put("creatorPhone", creatorPhone)
                .put("creator", creator).put("owner", owner).put("ownerPhone", ownerPhone).put("status", status);
        Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        intent.putExtra("message", new JSONObject().put("custom_content", content).toString());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** A reminder sent to others as ContactSelectActivity saves it. */
    static Clock sent(String title, int type, int[] ids, String[] numbers) {
        Clock clock = ClockManager.createDefaultClock();
        clock.setTemplateId(3L);
        clock.setTitle(title);
        clock.setClockType(type);
        clock.setBanner(String.valueOf(R.drawable.banner_defined));
        clock.setOriDateTime(System.currentTimeMillis() + DAY);
        ClockManager.getInstance().saveClock(clock, ids, numbers);
        idle();
        return clock;
    }

    /**
     * The index follows the order of the server's owners array; in the first test index 0 is the
     * creator, user 1.
     */
    JSONObject owner(long clockId, int index) throws Exception {
        return server.server().clock(clockId).getJSONArray("owners").getJSONObject(index);
    }

    /**
     * Ids seen in these tests: 1 for an incoming reminder, 2 for one accepted automatically, and 3
     * for a recipient's answer. The result is null when nothing was posted under that id.
     */
    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** Taps the notification: the screen its intent names. */
    static <T extends Activity> T open(Notification notification) throws Exception {
        return start(shadowOf(notification.contentIntent).getSavedIntent());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new, unattached row view with no recycled view, so it reflects the adapter's data
     * at the moment of the call.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Ticks a contact's row on the select screen. */
    static void check(ContactSelectActivity screen, String name) {
        ListAdapter adapter = screen.contactList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Contact && ((Contact) adapter.getItem(i)).getName().equals(name)) {
                ((View) row(screen.contactList, i).findViewById(R.id.cb_action).getParent()).performClick();
                return;
            }
        }
    }

    @Test
    public void aReminderSentToTwoContactsReachesTheServerAndTheSentList() throws Exception {
        // 王五 is only in the phone book, so the server holds no account for that number.
        phones.add("王五", "13900000004"); // a third person on this phone
        // Clearing the stored contacts and setting the first-sync flag makes the select screen
        // import the book again, the way a fresh bind leaves it.
        PreferenceUtil.putBoolean("is_first_sync_phone_number", true);
        DaoMaster.getDefaultDaoSession(RuntimeEnvironment.getApplication()).getContactDao().deleteAll();
        ContactManager.syncContactsFromPhone(); // as the bind leaves it: imported, no user ids yet
        Activity main = LaunchAndHomeTest.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_remind_other).performClick();
        AlarmOtherActivity grid = start(shadowOf(main).getNextStartedActivity());
        // The tip dialog appears on first use and must be dismissed before the grid takes clicks.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tip).performClick(); // the first-use tip
        GridView cards = (GridView) grid.findViewById(R.id.gv_alarm);
        // Position 2 is the party card; it opens the template screen for result with request code
        // 105.
        cards.getAdapter().getView(2, null, cards).performClick(); // the party card
        ShadowActivity.IntentForResult party = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(105, party.requestCode);
        CustomTemplateActivity template = start(party.intent);
        ((EditText) template.findViewById(R.id.et_caption)).setText("周末聚会");
        template.findViewById(R.id.tv_nav_right).performClick();
        ShadowActivity.IntentForResult select = shadowOf(template).getNextStartedActivityForResult();
        // The executor holds every HTTP request until the contact list exists, so server answers
        // arrive after the screen has drawn its list.
        List<Runnable> held = new ArrayList<Runnable>(); // the server answers once the list is shown
        HttpClient.setExecutor(held::add);
        ContactSelectActivity contacts;
        // Holding the ContactManager class lock while the screen starts makes any code that locks
        // on it, such as the import the comment names, wait until start returns.
        synchronized (ContactManager.class) { // its import thread stores the book after the screen's
            contacts = start(select.intent);
        }
        // Polls because the adapter comes from another thread. Each pass sleeps and then idles so
        // posted work can run; this never ends if the adapter is never built.
        while (contacts.contactAdapter == null) { // built when its import thread is done
            Thread.sleep(10);
            idle();
        }
        // Requests are run directly from here on, and the held ones are replayed in the order they
        // were queued.
        HttpClient.setExecutor(Runnable::run);
        for (Runnable request : held) {
            request.run();
        }
        idle();
        Dialog name = ShadowDialog.getLatestDialog(); // who is sending: asked once
        ((EditText) name.findViewById(R.id.tv_creator_name)).setText("小王");
        name.findViewById(R.id.btn_ok).performClick();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < contacts.contactAdapter.getCount(); i++) {
            Object item = contacts.contactAdapter.getItem(i);
            listed.append(item instanceof Contact ? ((Contact) item).getName() : item).append('|');
        }
        // Sections follow initials, L, W and Z, each followed by its contacts, so the list reads
        // 李四, 王五, 张三 rather than in insertion order.
        assertEquals("L|李四|W|王五|Z|张三|", listed.toString());
        contacts.findViewById(R.id.tv_nav_right).performClick();
        // Sending with nothing ticked only shows the toast and stays on the screen.
        assertEquals("请选择要提醒的联系人", ShadowToast.getTextOfLatestToast());
        check(contacts, "张三");
        check(contacts, "李四");
        // Ticking 李四, who has no account, asks to confirm a text message; the button then counts
        // both picks as 发送(2).
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // 李四 gets a text message
        assertEquals("发送(2)", text(contacts.getWindow().getDecorView(), R.id.tv_nav_right));
        contacts.findViewById(R.id.tv_nav_right).performClick();
        idle();

        JSONObject onServer = server.server().clock(template.clock.getServerId());
        assertEquals("周末聚会", onServer.getString("title"));
        assertEquals("小王", onServer.getString("creatorName"));
        JSONArray owners = onServer.getJSONArray("owners");
        // Three owners: the creator (user 1), 张三 by user id (2), and 李四 by phone number only.
        assertEquals(3, owners.length());
        assertEquals(1, owners.getJSONObject(0).getInt("owner"));
        assertEquals(2, owners.getJSONObject(1).getInt("owner"));
        assertEquals(LI, owners.getJSONObject(2).getString("ownerPhone"));
        // sent: the template and the grid close after it
        assertTrue(contacts.isFinishing());
        // Robolectric does not pass results back along the chain, so each result is delivered by
        // hand and each screen is checked to close in turn.
        shadowOf(template).receiveResult(select.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertTrue(template.isFinishing());
        shadowOf(grid).receiveResult(party.intent, shadowOf(template).getResultCode(), shadowOf(template).getResultIntent());
        assertTrue(grid.isFinishing());

        RemindOtherListActivity list = start(new Intent(main, RemindOtherListActivity.class));
        View first = row(list.listView, 0);
        assertEquals("周末聚会", text(first, R.id.clock_title));
        assertEquals("提醒：张三、李四", text(first, R.id.ta_member_list));
        assertEquals("多人提醒", text(first, R.id.is_multi_reminder));
    }

    @Test
    public void anAnswerShowsPerContactAndResendAndDeleteReachTheServer() throws Exception {
        // Type 6 is sent to user 2 and to 李四's number; the server id then names it in the update
        // and the push.
        Clock clock = sent("生日聚会", 6, new int[] {2}, new String[] {LI});
        long id = clock.getServerId();
        // The server is changed first, as 张三's phone would change it, and then the push the server
        // would send is replayed. Status 8 is the refusal.
        call("clock_update", "id", String.valueOf(id), "owner", "2", "status", "8"); // 张三 refuses
        push(id, ME, 1, 2, ZHANG, 8);

        Notification result = notification(3);
        assertEquals("张三拒绝了你的提醒：生日聚会", result.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        RemindOtherListActivity list = open(result);
        View first = row(list.listView, 0);
        // The orange dot marks a reminder whose answer has not yet been viewed.
        assertEquals(View.VISIBLE, first.findViewById(R.id.orange_point).getVisibility());
        // Two getParent calls reach the row container that holds the click and long-click
        // listeners.
        View rowView = (View) first.findViewById(R.id.clock_title).getParent().getParent();
        rowView.performClick();
        CustomRemindOtherDetailActivity detail = start(shadowOf(list).getNextStartedActivity());
        ListView owners = (ListView) detail.findViewById(R.id.remindotherlst_detail_lv);
        assertEquals("张三", text(row(owners, 0), R.id.contact_name));
        assertEquals("已拒绝", text(row(owners, 0), R.id.contact_status));
        assertEquals("李四", text(row(owners, 1), R.id.contact_name));
        assertEquals("已短信通知", text(row(owners, 1), R.id.contact_status));

        // a change the server has not confirmed offers to send it again
        Clock shown = (Clock) list.clocks.get(0);
        // Clearing the sync flag marks the reminder as unconfirmed by the server, so the
        // long-press dialog offers to resend it.
        shown.setIsSync(0);
        rowView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resend_clock).performClick();
        idle();
        // After the resend, the owner at index 1 is back at status 5 on the server.
        assertEquals(5, owner(id, 1).getInt("status"));

        rowView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_clock).performClick();
        idle();
        // Deleting sets the owner at index 0 to status 4 on the server and removes the row, which
        // leaves the empty tip showing.
        assertEquals(4, owner(id, 0).getInt("status"));
        assertEquals(0, list.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_tip).getVisibility());
    }

    @Test
    public void aPushedReminderOpensFromItsNotificationAndAcceptingReachesTheServer() throws Exception {
        // a plain-text message holds no reminder and is passed over
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message", "你好"));
        idle();
        long id = storedBy(ZHANG, 2, "", "吃药");
        // Status 5 to owner 1 (ME) means a reminder waiting for an answer, which notification 1
        // announces.
        push(id, ZHANG, 2, 1, ME, 5);

        NewReminderActivity screen = open(notification(1));
        View card = screen.findViewById(R.id.ll_content);
        assertEquals("吃药", text(card, R.id.tv_title));
        assertEquals("来自张三的提醒", text(card, R.id.tv_remindother_from));
        screen.findViewById(R.id.btn_accept).performClick();
        idle();
        // Accepting writes status 7 both to the server and to the locally stored owner.
        assertEquals(7, owner(id, 1).getInt("status"));
        assertEquals(7, ClockManager.getClockByServerId(id).getClockOwner().get(0).getStatus().intValue());
        // nothing left to answer: back home
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReminderIsPulledWhenTheNetworkReturnsAndRefusingReachesTheServer() throws Exception {
        long id = storedBy(ZHANG, 2, "", "交水费");
        // The connectivity broadcast alone makes the app fetch the pending reminder from the
        // server and post notification 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        // the screen comes back from its saved state, as after the app was killed in the background
        Intent intent = shadowOf(notification(1).contentIntent).getSavedIntent();
        // One instance saves its state, and a second is built from that Bundle through
        // setup(state), which runs the restore path.
        Bundle state = new Bundle();
        Robolectric.buildActivity(NewReminderActivity.class, intent).setup().saveInstanceState(state);
        NewReminderActivity screen = Robolectric.buildActivity(NewReminderActivity.class, intent).setup(state).visible().get();
        idle();
        assertEquals("交水费", text(screen.findViewById(R.id.ll_content), R.id.tv_title));
        screen.findViewById(R.id.btn_refuse).performClick();
        idle();
        // Refusing writes status 8 for ME, the owner at index 1.
        assertEquals(8, owner(id, 1).getInt("status"));
    }

    @Test
    public void aBlacklistedSendersReminderIsRefusedAndAWhitelistedOneAcceptedWithoutAsking() throws Exception {
        // Contact type 3 is the blacklist: a pushed reminder from that sender is refused on the
        // server (8), is not stored locally and raises no notification.
        Contact zhang = ContactManager.findContactByNumber(ZHANG);
        zhang.setType(3);
        ContactManager.getInstance().updateContact(zhang);
        long refused = storedBy(ZHANG, 2, "", "借钱");
        push(refused, ZHANG, 2, 1, ME, 5);
        assertEquals(8, owner(refused, 1).getInt("status"));
        assertNull(ClockManager.getClockByServerId(refused));
        assertNull(notification(1));

        // Type 2 is the whitelist. Here the reminder arrives through fetchClockList rather than a
        // push; it is accepted (7) and reported under notification 2 instead of 1.
        zhang.setType(2);
        ContactManager.getInstance().updateContact(zhang);
        long accepted = storedBy(ZHANG, 2, "", "开会");
        ClockManager.getInstance().fetchClockList(null);
        idle();
        assertEquals(7, owner(accepted, 1).getInt("status"));
        assertNull(notification(1));
        assertEquals("张三 给你设置了提醒：开会",
                notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theSenderIsWhiteOrBlackListedFromTheCardAndTakenOffAgain() throws Exception {
        // The menu labels read "add to whitelist", "remove from whitelist" and "add to blacklist";
        // each pick is checked as contact type 2, then 1, then 3.
        push(storedBy(ZHANG, 2, "", "吃药"), ZHANG, 2, 1, ME, 5);
        NewReminderActivity screen = open(notification(1));
        screen.findViewById(R.id.btn_popup).performClick();
        menuButton("加入白名单").performClick();
        assertEquals(2, ContactManager.findContactByNumber(ZHANG).getType().intValue());
        screen.findViewById(R.id.btn_popup).performClick();
        menuButton("移出白名单").performClick();
        assertEquals(1, ContactManager.findContactByNumber(ZHANG).getType().intValue());
        screen.findViewById(R.id.btn_popup).performClick();
        menuButton("加入黑名单").performClick();
        assertEquals(3, ContactManager.findContactByNumber(ZHANG).getType().intValue());
    }

    /**
     * Takes the latest popup window and returns its first TextView child whose text matches
     * exactly; a missing label fails with the label as the message.
     */
    static View menuButton(String label) {
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof TextView && ((TextView) menu.getChildAt(i)).getText().toString().equals(label)) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void theBindStoresThePushIdsAndUpdatesTheUser() throws Exception {
        // The connectivity broadcast leads to the push bind. The stored push user id must be
        // non-empty and match the pushUserId on user 1 on the server, as must the channel id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AppConfig.isBound(RuntimeEnvironment.getApplication()));
        String pushUser = PreferenceUtil.getString("push_user_id");
        assertTrue(pushUser.length() > 0);
        JSONObject me = server.server().user(1);
        assertEquals(pushUser, me.getString("pushUserId"));
        assertEquals(PreferenceUtil.getString("push_channel_id"), me.getString("pushChannelId"));
    }

    @Test
    public void oneRecipientKeepsTheClockTypeAndSeveralMakeItAGroupReminder() throws Exception {
        // The creator name is set beforehand, and each case checks that it reaches the server.
        PreferenceUtil.putString("creator_name", "小王");
        // Each row is the type set, the number of recipients and the type the server must receive:
        // one recipient keeps type 3 or 4, while two turn 3 into 5 and 4 into 6.
        int[][] cases = {{3, 1, 3}, {3, 2, 5}, {4, 1, 4}, {4, 2, 6}}; // type, recipients, type sent
        for (int[] c : cases) {
            Clock clock = ClockManager.createDefaultClock();
            clock.setTemplateId(3L);
            clock.setTitle("开会");
            clock.setClockType(c[0]);
            clock.setOriDateTime(System.currentTimeMillis() + DAY);
            ContactSelectActivity screen = start(new Intent(RuntimeEnvironment.getApplication(),
                    ContactSelectActivity.class).putExtra("intent_extra_clock", clock));
            check(screen, "张三");
            if (c[1] == 2) {
                check(screen, "李四");
            }
            screen.findViewById(R.id.tv_nav_right).performClick();
            idle();
            JSONObject onServer = server.server().clock(clock.getServerId());
            assertEquals(c[2], onServer.getInt("clockType"));
            assertEquals("小王", onServer.getString("creatorName"));
        }
    }

    @Test
    public void aContactPickedFromTheSearchIsPickedInTheWholeList() throws Exception {
        PreferenceUtil.putString("creator_name", "小王");
        ContactSelectActivity screen = start(new Intent(RuntimeEnvironment.getApplication(),
                ContactSelectActivity.class).putExtra("intent_extra_clock", ClockManager.createDefaultClock()));
        // 王五 is not in this book, so the search finds nobody and shows the no-contact hint.
        screen.keywordEdit.setText("王五");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.faq_no_contact).getVisibility());
        // Searching by the initial z leaves 2 items, the Z header and 张三. Picking him restores the
        // full list of 4: L, 李四, Z, 张三.
        screen.keywordEdit.setText("z"); // the initial
        assertEquals(2, screen.contactList.getAdapter().getCount());
        check(screen, "张三");
        assertEquals(4, screen.contactList.getAdapter().getCount()); // the search ends with the pick
        // 张三 has an account, so the pick counts as user id 2 with no phone numbers.
        assertEquals(2, screen.contactAdapter.getSelectedUserIds()[0]);
        assertEquals(0, screen.contactAdapter.getSelectedNumbers().length);
        assertEquals("张三", ((Contact) screen.selectedContacts.get(0)).getName());
    }

    @Test
    public void aSingleRecipientsRowShowsItsStatus() throws Exception {
        // Each reminder has one recipient: 张三 by user id, and 李四 by number only.
        long toZhang = sent("看电影", 4, new int[] {2}, new String[0]).getServerId();
        sent("取快递", 4, new int[0], new String[] {LI});
        RemindOtherListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), RemindOtherListActivity.class));
        assertStatus(list, "看电影", "等待接收", R.color.text_black_4);
        assertStatus(list, "取快递", "已短信通知", R.color.text_blue);

        // Once the server marks 张三 as accepted (7), a new list screen shows 已接受 in the light blue
        // color.
        call("clock_update", "id", String.valueOf(toZhang), "owner", "2", "status", "7");
        list = start(new Intent(RuntimeEnvironment.getApplication(), RemindOtherListActivity.class));
        assertStatus(list, "看电影", "已接受", R.color.text_light_blue);
    }

    /**
     * Only rows up to the size of list.clocks are searched; the title must match exactly or an
     * AssertionError names it.
     */
    static void assertStatus(RemindOtherListActivity list, String title, String status, int color) {
        for (int i = 0; i < list.clocks.size(); i++) {
            View row = row(list.listView, i);
            if (text(row, R.id.clock_title).equals(title)) {
                TextView label = (TextView) row.findViewById(R.id.is_multi_reminder);
                assertEquals(status, label.getText().toString());
                assertEquals(list.getResources().getColor(color), label.getCurrentTextColor());
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theSenderIsNamedByTheAddressBookElseByTheNameSentElseByTheNumber() throws Exception {
        // Three senders: 张三 is in the address book, so the book's name wins over the 阿三 sent; 老周's
        // number is unknown, so the name sent is used; the third sends an empty name, so its
        // number shows.
        storedBy(ZHANG, 2, "阿三", "吃药");
        storedBy("13700000009", 9, "老周", "遛狗");
        storedBy("13700000008", 8, "", "浇花");
        ClockManager.getInstance().fetchClockList(null);
        idle();

        NewReminderActivity screen = open(notification(1));
        ViewPager pages = (ViewPager) screen.findViewById(R.id.galleryViewPager);
        // ViewPager keeps neighbouring pages as children, so one label can be read more than once;
        // the TreeSet drops repeats and sorts the names for a stable comparison.
        Set<String> senders = new TreeSet<String>();
        for (int page = 0; page < 3; page++) {
            pages.setCurrentItem(page, false);
            idle();
            for (int i = 0; i < pages.getChildCount(); i++) {
                senders.add(text(pages.getChildAt(i), R.id.tv_remindother_from));
            }
        }
        assertEquals("[来自13700000008的提醒, 来自张三的提醒, 来自老周的提醒]", senders.toString());
    }
}
