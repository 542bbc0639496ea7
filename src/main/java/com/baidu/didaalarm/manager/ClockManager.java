/*
 * Keeps local clock rows, accessed through the DaoSession from DaoMaster, in step with the single
 * system alarm and with a remote clock server. Local edits such as save, pause, resume, snooze,
 * delay, turn on or off and delete all follow the same pattern. Each one updates the Clock row,
 * adds or drops the per-day header rows (view type 0) through insertViewClock and removeViewClock,
 * and then calls refreshLatestAlarm. That call schedules one AlarmManager alarm for the clock
 * ClockDao2 picks and updates the notification. Uploads and fetches turn clock fields into
 * RequestParams and send them over one shared static HttpClient, and the response handler objects
 * call back into static helpers such as markClockSynced, updateOwnerStatuses and saveServerClocks.
 * The static context, uiHandler and httpClient fields are shared by every method, so setContext
 * must run before anything that touches the database or resources.
 */
package com.baidu.didaalarm.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.activity.ClockWarningActivity;
import com.baidu.didaalarm.data.ClockDao;
import com.baidu.didaalarm.data.ClockDao.Properties;
import com.baidu.didaalarm.data.ClockDao2;
import com.baidu.didaalarm.data.ClockOwnerDao;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.MissedClockDao;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.data.model.MissedClock;
import com.baidu.didaalarm.net.HttpClientFactory;
import com.baidu.didaalarm.utils.AlarmHelper;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.didaalarm.utils.DefaultRingtone;
import com.baidu.didaalarm.utils.NetworkUtil;
import com.baidu.didaalarm.utils.StringUtils;
import com.baidu.didaalarm.utils.ToastUtil;
import com.baidu.didaalarm.utils.UniqueIdGenerator;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.didaalarm.widget.ReminderNotifier;
import com.baidu.didaalarm.widget.ReminderNotifier2;
import com.baidu.dida.reminder.RemindSettings;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.http.HttpClient;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.http.HttpListener;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose instance methods start uploads and fetches, because the response handlers take
 * the manager as an argument; nearly everything else is static and works through the static
 * context.
 */
public final class ClockManager {
    private static final String SERVER_HOST = "https://dida.example";
    /**
     * The update endpoint serves two callers: uploadUpdateClock sends full clock edits to it, and
     * pushClockStatus sends owner-status-only changes to it.
     */
    private static final String URL_CLOCK_ADD = SERVER_HOST + "/clock/api/clock_add";
    private static final String URL_CLOCK_UPDATE = SERVER_HOST + "/clock/api/clock_update";
    private static final String URL_CLOCK_GET = SERVER_HOST + "/clock/api/clock_get";
    private static final String URL_CLOCK_LIST = SERVER_HOST + "/clock/api/clock_list";
    private static final String URL_CLOCK_GETSTATUS = SERVER_HOST + "/clock/api/clock_getstatus";
    private static final String URL_CLOCK_DELETE = SERVER_HOST + "/clock/api/clock_delete";
    private static final String URL_CLOCK_RESEND = SERVER_HOST + "/clock/api/clock_resend";
    /**
     * Form keys under which buildClockParams, fetchClockList, fetchClockStatuses and
     * pushClockStatus put their values; renaming one changes the request sent.
     */
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_DESCRIPTION = "description";
    private static final String PARAM_LOGO = "logo";
    private static final String PARAM_BANNER = "banner";
    private static final String PARAM_BELL = "bell";
    private static final String PARAM_BELL_PATH = "bellPath";
    private static final String PARAM_CREATE_TIME = "createTime";
    private static final String PARAM_UPDATE_TIME = "updateTime";
    private static final String PARAM_DELETE_TIME = "deleteTime";
    private static final String PARAM_SYNC_TIME = "syncTime";
    private static final String PARAM_CLOCK_TYPE = "clockType";
    private static final String PARAM_BRIEF = "brief";
    private static final String PARAM_OFFSET_TYPE = "offsetType";
    private static final String PARAM_OFFSET_VALUE = "offsetValue";
    private static final String PARAM_MEMO_WORD = "memoWord";
    private static final String PARAM_MEMO_PICTURE = "memoPicture";
    private static final String PARAM_MEMO_VOICE = "memoVoice";
    private static final String PARAM_ID = "id";
    private static final String PARAM_CARD_ID = "cardId";
    private static final String PARAM_CALENDAR_TYPE = "calendarType";
    private static final String PARAM_ORI_DATETIME = "oriDateTime";
    private static final String PARAM_ALARM_DATETIME = "alarmDateTime";
    private static final String PARAM_TEMPLATE_ID = "templateId";
    private static final String PARAM_OWNER = "owner";
    private static final String PARAM_CREATOR = "creator";
    private static final String PARAM_CREATOR_NAME = "creatorName";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_SIGNATURE = "signature";
    private static final String PARAM_CREATOR_PHONE = "creatorPhone";
    private static final String PARAM_OWNER_PHONE = "ownerPhone";
    private static final String PARAM_OWNER_LIST = "ownerList";
    private static final String PARAM_PERIOD = "period";
    private static final String PARAM_START_PULL_STATUS = "startStatus";
    private static final String PARAM_END_PULL_STATUS = "endStatus";
    private static final String PARAM_ACTION = "action";
    private static final String PARAM_IDS = "ids";

    /**
     * Created lazily by the first call to getInstance or init; both paths share this one field.
     */
    private static ClockManager instance = null;

    /**
     * Replaced on every init call; handleServerClocks posts message 1001 or 1002 to it only when
     * it is non-null.
     */
    private static Handler uiHandler;

    /**
     * Written only by the first setContext call; every DAO session lookup, string resource and
     * StatService event below reads it.
     */
    static Context context = null;

    /**
     * One client is shared by all requests; each request method re-applies headers and the cookie
     * policy to it before sending.
     */
    private static HttpClient httpClient = HttpClientFactory.createClient();

    Callback listener = null;

    /**
     * Default constructor.
     */
    private ClockManager() {

    }

    /**
     * Gets singleton instance of {@link ClockManager}.
     */
    public static ClockManager getInstance() {
        // No locking, so two threads racing here can each create an instance.
        if (instance == null) {
            instance = new ClockManager();
        }
        return instance;
    }

    public static void setContext(Context context) {
        // Only the first non-null context sticks; later calls with another context are ignored.
        if (ClockManager.context == null) {
            ClockManager.context = context;
        }
    }

    public static ClockManager init(Handler handler) {
        // The handler is stored even when the instance already exists, so the latest init call
        // decides where server-clock messages go.
        uiHandler = handler;

        if (instance == null) {
            instance = new ClockManager();
        }

        return instance;
    }

    /**
     * Looks up a clock by the id the server assigned, not by the local primary key.
     */
    public static Clock getClockByServerId(long serverId) {
        Clock clock = null;
        try {
            // When no row matches, get(0) throws IndexOutOfBoundsException, which the catch logs,
            // so the method returns null. With several matches, the first row in query order is
            // returned.
            clock = (Clock) DaoMaster.getDefaultDaoSession(context).getClockDao()
                    .queryBuilder()
                    .where(Properties.ServerId.eq(serverId), new de.greenrobot.dao.query.WhereCondition[0])
                    .build().list().get(0);
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return clock;
    }

    /**
     * Loads by local primary key; returns null when load finds no row or when any exception is
     * thrown.
     */
    public static Clock getClockById(long clockId) {
        Clock clock = null;
        try {

            clock = (Clock) DaoMaster.getDefaultDaoSession(context).getClockDao()
                    .load(clockId);

        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return clock;
    }

    /**
     * Returns true only when the clock ends up with a future alarm time and has been written
     * locally; an upload follows in that case. A null id means a new clock that gets inserted, and
     * otherwise the existing row is rescheduled and updated.
     */
    public final Boolean saveClock(Clock clock, int[] selectedOwnerIds, String[] selectedOwnerPhones) {
        Boolean ret = false;
        if (clock.getId() == null) {
            // The next alarm time has to be computed first, because isFutureAlarm judges the value
            // it leaves.
            AlarmScheduler.getInstance().refreshAlarm(clock);
            if (isFutureAlarm(clock)) {
                // Insert runs before owners are set and before insertViewClock, since
                // insertViewClock reads clock.getClockOwner().get(0).
                DaoMaster.getDefaultDaoSession(context).getClockDao().insert(clock);
                ClockOwnerManager.getInstance();
                ClockOwnerManager.setClockOwners(clock, selectedOwnerIds,
                        selectedOwnerPhones);

                insertViewClock(clock);
                refreshLatestAlarm();
                ret = true;
            } else {
                // A past time is not saved; alarm time and calc status are cleared on the caller's
                // object so it does not keep the stale value.
                clock.setAlarmDateTime(0l);
                clock.setCalcStatus(0);
                ret = false;
            }
            // add
            if (ret) {
                // Upload happens only after the local insert succeeded.
                uploadNewClock(clock);
                if (clock != null) {
                    // Converts the Long card id to int through its text. A value outside int
                    // range, or a null card id (the text "null"), throws NumberFormatException
                    // here, and nothing in this method catches it.
                    int cardId = Integer.parseInt(String.valueOf(clock.getCardId()));
                    // Clock type 1 logs a general event plus one per card id 1 to 5. Any other id
                    // logs the discovery label with the id appended, e.g. card 9 gives the label
                    // text followed by "9".
                    if (clock.getClockType() == 1) {
                        StatService.onEvent(context, "ClockMgr_remindmyself",
                                context.getString(R.string.ClockMgr_remindmyself));
                        switch (cardId) {
                            case 1:
                                StatService.onEvent(context, "ClockMgr_remindmyself_wakeup",
                                        context.getString(R.string.ClockMgr_remindmyself_wakeup));
                                break;
                            case 2:
                                StatService.onEvent(context, "ClockMgr_remindmyself_birth",
                                        context.getString(R.string.ClockMgr_remindmyself_birth));
                                break;
                            case 3:
                                StatService.onEvent(context, "ClockMgr_remindmyself_custom",
                                        context.getString(R.string.ClockMgr_remindmyself_custom));
                                break;
                            case 4:
                                StatService.onEvent(context, "ClockMgr_remindmyself_credit",
                                        context.getString(R.string.ClockMgr_remindmyself_credit));
                                break;
                            case 5:
                                StatService.onEvent(context, "ClockMgr_remindmyself_countd",
                                        context.getString(R.string.ClockMgr_remindmyself_countd));
                                break;
                            default:
                                StatService.onEvent(context, "ClockMgr_remindmyself_discovery", new StringBuilder(
                                        String.valueOf(
                                                context.getString(R.string.ClockMgr_remindmyself_discovery)))
                                                .append(cardId).toString());
                        }
                    }
                    // Clock types 3 through 6 log the remind-other events; card ids outside 1 to 5
                    // log only the general event here.
                    if (clock.getClockType() >= 3 && clock.getClockType() <= 6) {
                        StatService.onEvent(context, "ClockMgr_remindother",
                                context.getString(R.string.ClockMgr_remindother));
                        switch (cardId) {
                            case 1:
                                StatService.onEvent(context, "ClockMgr_remindother_wakeup",
                                        context.getString(R.string.ClockMgr_remindother_wakeup));
                                break;
                            case 2:
                                StatService.onEvent(context, "ClockMgr_remindother_birth",
                                        context.getString(R.string.ClockMgr_remindother_birth));
                                break;
                            case 3:
                                StatService.onEvent(context, "ClockMgr_remindother_custom",
                                        context.getString(R.string.ClockMgr_remindother_custom));
                                break;
                            case 4:
                                StatService.onEvent(context, "ClockMgr_remindother_credit",
                                        context.getString(R.string.ClockMgr_remindother_credit));
                                break;
                            case 5:
                                StatService.onEvent(context, "ClockMgr_remindother_countd",
                                        context.getString(R.string.ClockMgr_remindother_countd));
                        }
                    }
                }
            }
        } else {
            // set clock
            long olddate = clock.getAlarmDateTime();
            // The old time and its day start are captured before the time is cleared, so the
            // header for the old day can still be found afterwards.
            long oldDayStartDate = DateUtils2.getDayStartMillis(clock.getAlarmDateTime());
            // Zeroing alarm time and calc status before refreshAlarm makes the scheduler start
            // from a cleared state for this clock.
            clock.setAlarmDateTime(0l);
            clock.setCalcStatus(0);
            AlarmScheduler.getInstance().refreshAlarm(clock);
            long newdate = clock.getAlarmDateTime();
            long newDayStartDate = DateUtils2.getDayStartMillis(clock.getAlarmDateTime());
            // A non-future result leaves the row unwritten and returns false, but the in-memory
            // clock keeps the recomputed values.
            if (isFutureAlarm(clock)) {
                clock.setUpdateTime(DateUtils2.currentTimeMillis());
                clock.update();
                // Headers are keyed by day start. When the day changes, the old day's header may
                // be removed and the new day's header added. removeViewClock reads the alarm time
                // from the clock, so the old time is put back briefly and then restored.
                if (oldDayStartDate != newDayStartDate) {
                    clock.setAlarmDateTime(olddate);
                    removeViewClock(clock);
                    clock.setAlarmDateTime(newdate);
                    insertViewClock(clock);
                }
                refreshLatestAlarm();
                ret = true;
            } else {
                ret = false;
            }
            // clock edit
            if (ret) {
                // Upload follows the local update so the request carries the new alarm time and
                // update time.
                uploadUpdateClock(clock);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Skipped for template id 5, for unregistered users and when there is no network. Mode 1 in
     * buildClockParams adds owner fields and omits the server id, and ClockSaveHandler gets the
     * clock so the response can be tied to it.
     */
    public final void uploadNewClock(Clock clock) {
        if (clock.getTemplateId() != 5l && UserAccount.isRegistered()
                && NetworkUtil.isNetworkAvailable()) {
            // Headers and cookie policy are re-applied on the shared client before every request
            // in this class.
            HttpClientFactory.addHeaders(httpClient);
            HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                    CookiePolicy.BROWSER_COMPATIBILITY);
            RequestParams params = buildClockParams(clock, 1);
            httpClient.send(URL_CLOCK_ADD, params,
                    new ClockSaveHandler(this, clock));
        }
    }

    /**
     * Unlike uploadNewClock, this checks only the network (no template or registration test) and
     * uses a handler that goes through the callback path.
     */
    public final void uploadNewClockSilently(Clock clock) {
        if (NetworkUtil.isNetworkAvailable()) {
            HttpClientFactory.addHeaders(httpClient);
            HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                    CookiePolicy.BROWSER_COMPATIBILITY);
            RequestParams params = buildClockParams(clock, 1);
            httpClient.send(URL_CLOCK_ADD, params,
                    new ClockSaveWithCallbackHandler(this, clock));
        }
    }

    public final void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Unregistered users get a real local delete of the clock and its owner rows. Registered users
     * keep the row: it is marked unsynced with a new update time, and its status is pushed.
     * Everything runs inside a try, so any failure is logged and the remaining steps are skipped.
     */
    public final void deleteClock(Clock clock) {

        try {
            StatService.onEvent(context, "ClockMgr_deleteClock",
                    context.getString(R.string.ClockMgr_deleteClock));

            if (!UserAccount.isRegistered()) {
                try {
                    if (clock != null) {

                        clock.delete();
                        deleteClockOwners(clock);
                    }
                    // refreshLatestAlarm returns null when no clock is left to schedule, and it
                    // only sets alarms; the pending ClockWarningActivity alarm is cancelled here
                    // in that case.
                    if (refreshLatestAlarm() == null) {
                        AlarmHelper.cancelAlarm(context, ClockWarningActivity.class);
                    }

                } catch (Exception e) {
                    Logger.log(e.toString());
                }
            } else {
                if (clock != null) {

                    clock.setIsSync(0);
                    clock.setUpdateTime(DateUtils2.currentTimeMillis());
                    clock.update();
                }
                if (refreshLatestAlarm() == null) {
                    AlarmHelper.cancelAlarm(context, ClockWarningActivity.class);
                }
                // In this branch a null clock reaches getTemplateId, and the outer catch logs it,
                // so removeViewClock is not reached.
                if (clock.getTemplateId() != 5l) {
                    pushClockStatus(false, clock);
                }
            }

            // Runs after the local change, so the day's own-clock count can drop the header when
            // nothing remains.
            removeViewClock(clock);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    /**
     * Deletes every owner row linked to the clock's local id in one transaction; an empty result
     * does nothing.
     */
    private static void deleteClockOwners(Clock clock) {
        ClockOwnerDao clockOwnerDao = DaoMaster.getDefaultDaoSession(context)
                .getClockOwnerDao();

        List<ClockOwner> list = clockOwnerDao
                .queryBuilder()
                .where(ClockOwnerDao.Properties.ClockId.eq(clock.getId()),
                        new de.greenrobot.dao.query.WhereCondition[0]).list();
        if (list != null && !list.isEmpty()) {
            clockOwnerDao.deleteInTx(list);
        }
    }

    /**
     * Mode 3 sends the server id and clock fields but no owner list; same skip rules as
     * uploadNewClock.
     */
    public final void uploadDeleteClock(Clock deleteClock) {
        if (deleteClock.getTemplateId() != 5l && UserAccount.isRegistered()
                && NetworkUtil.isNetworkAvailable()) {
            HttpClientFactory.addHeaders(httpClient);
            HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                    CookiePolicy.BROWSER_COMPATIBILITY);
            RequestParams params = buildClockParams(deleteClock, 3);
            httpClient.send(URL_CLOCK_DELETE, params,
                    new ClockDeleteHandler(this, deleteClock));
        }
    }

    /**
     * Records when the pause began; the alarm time itself is not changed here. resumeClock later
     * uses the gap to shift it.
     */
    public static void pauseClock(Clock focusedClock) {
        focusedClock.setPauseTime(Calendar.getInstance().getTimeInMillis());
        focusedClock.setUpdateTime(DateUtils2.currentTimeMillis());
        focusedClock.update();
        if (refreshLatestAlarm() == null) {
            AlarmHelper.cancelAlarm(context, ClockWarningActivity.class);
        }
    }

    public static void resumeClock(Clock focusedClock) {
        // Shifts the alarm by the length of the pause. For example, an alarm at 10:00 paused at
        // 9:30 and resumed at 9:50 becomes 9:50 − 9:30 + 10:00 = 10:20.
        focusedClock.setAlarmDateTime(Calendar.getInstance().getTimeInMillis()
                - focusedClock.getPauseTime() + focusedClock.getAlarmDateTime());
        AlarmScheduler.getInstance();
        // The uniqueness adjustment runs on the shifted time, before it is saved.
        AlarmScheduler.ensureUniqueAlarmTime(focusedClock);
        // 0 is the same value createDefaultClock uses for a clock that was never paused.
        focusedClock.setPauseTime(0L);
        focusedClock.setUpdateTime(DateUtils2.currentTimeMillis());
        focusedClock.update();
        AlarmScheduler.getInstance();
        AlarmScheduler.showRemainingToast(focusedClock);
        insertViewClock(focusedClock);
        refreshLatestAlarm();
    }

    /**
     * Reschedules own clocks whose alarm time has passed, skipping calc status 4. isAlarm is reset
     * only when the recomputed time is in the future. The system alarm is refreshed once at the
     * end, and only when the list was non-empty.
     */
    public static void updateAllClocks() {
        Calendar now = Calendar.getInstance();
        Calendar dbtm = Calendar.getInstance();
        ArrayList<Clock> allList = ClockDao2
                .getInstance().getClockOnlyOfMineFromLocal(context);
        if (allList != null && !allList.isEmpty()) {
            for (Clock clock : allList) {
                if (clock.getCalcStatus() == 4) {
                    continue;
                }
                dbtm.setTimeInMillis(clock.getAlarmDateTime());
                // A time exactly equal to now counts as passed, since after() is strict.
                if (!dbtm.after(now)) {
                    Logger.logFormat("###updateAllClock###updateAllClock:%d", clock.getId());
                    clock.setAlarmDateTime(0l);
                    clock.setCalcStatus(0);
                    // Clearing time and calc status first makes refreshAlarm recompute instead of
                    // starting from the stale time.
                    AlarmScheduler.getInstance().refreshAlarm(clock);
                    clock.setUpdateTime(DateUtils2.currentTimeMillis());
                    if (isFutureAlarm(clock)) {
                        clock.setIsAlarm(0);
                    }
                    clock.update();
                    insertViewClock(clock);
                }
            }
            refreshLatestAlarm();
        }
    }

    /**
     * Snooze: applyOffset moves the alarm time, ensureUniqueAlarmTime runs on the moved value,
     * then the clock is saved with calc status 3 and isAlarm 0.
     */
    public static void snapClock(Clock focusedClock) {
        StatService.onEvent(context, "ClockWarning_snap",
                context.getString(R.string.ClockWarning_snap));
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();

        AlarmScheduler.getInstance();
        // Both AlarmScheduler calls here are static; the getInstance calls before them discard
        // their results.
        AlarmScheduler.applyOffset(focusedClock);

        AlarmScheduler.getInstance();
        AlarmScheduler.ensureUniqueAlarmTime(focusedClock);
        focusedClock.setUpdateTime(DateUtils2.currentTimeMillis());
        focusedClock.setIsAlarm(0);
        focusedClock.setCalcStatus(3);
        clockDao.update(focusedClock);
        AlarmScheduler.getInstance();
        AlarmScheduler.showRemainingToast(focusedClock);
        insertViewClock(focusedClock);
        refreshLatestAlarm();
    }

    /**
     * getDelayValues yields a Calendar field at index 0 and an amount at index 1; an amount of 0
     * leaves the clock untouched. For {Calendar.MINUTE, 10} at 9:41:37, seconds are zeroed to
     * 9:41:00 and the new time is 9:51:00.
     */
    public static void delayClock(
            Clock focusedClock, String ddValue, int lastCalcStatus) {
        // set next delay clock
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();
        Calendar now = Calendar.getInstance();
        List<Integer> values =
                RemindSettings.getInstance().getDelayValues(ddValue);
        if (values.get(1) != 0) {
            StatService.onEvent(context, "ClockWarning_delay",
                    context.getString(R.string.ClockWarning_delay));
            now.set(Calendar.SECOND, 0);
            now.add(values.get(0), values.get(1));
            Log.v("===last calc status==", String.valueOf(lastCalcStatus));
                // The delayed time is compared with the clock's still-stored alarm time. If it is
                // earlier, calc status becomes 5 when the last status passes isCalcStatusOne or
                // isCalcStatusFive, and 6 otherwise. If it is at or after the stored time, calc
                // status becomes 6.
                if (now.getTimeInMillis() < focusedClock.getAlarmDateTime()) {
                    if (AlarmScheduler.isCalcStatusOne(lastCalcStatus) ||
                            AlarmScheduler.isCalcStatusFive(lastCalcStatus)) {
                        focusedClock.setCalcStatus(5);
                    } else {
                        focusedClock.setCalcStatus(6);
                    }
                } else {
                focusedClock.setCalcStatus(6);
                }
            Log.v("===clock calc status==", String.valueOf(focusedClock.getCalcStatus()));
                // The stored time is overwritten only after the comparison above has used the old
                // value.
                focusedClock.setAlarmDateTime(now.getTimeInMillis());
                AlarmScheduler.getInstance();
                AlarmScheduler.ensureUniqueAlarmTime(focusedClock);
                focusedClock.setUpdateTime(DateUtils2.currentTimeMillis());
                focusedClock.setIsAlarm(0);
                clockDao.update(focusedClock);
                AlarmScheduler.getInstance();
                AlarmScheduler.showRemainingToast(focusedClock);
                insertViewClock(focusedClock);
                refreshLatestAlarm();
        }
    }

    // 将此时点的某个日程标记为Alarming
    public static void markAlarming(Clock clock) {
        // isAlarm stays 1 when refreshAlarm leaves no future time; generateMissedClocks skips
        // clocks in that state.
        clock.setIsAlarm(1);

        AlarmScheduler.getInstance().refreshAlarm(clock);
        if (isFutureAlarm(clock)) {
            // A future next occurrence exists, so the alarming mark is dropped again and the new
            // day gets its header.
            clock.setIsAlarm(0);
            insertViewClock(clock);
        }

        clock.update();
        refreshLatestAlarm();
    }

    /**
     * Takes "id" and "syncTime" from the server response. If either is missing, JSONException is
     * logged and the row is not updated; when only syncTime is missing, the server id is set in
     * memory only.
     */
    static void markClockSynced(JSONObject response, Clock clock) {
        try {
            clock.setServerId(response.getLong("id"));
            clock.setSyncTime(response.getLong("syncTime"));
            clock.setIsSync(1);
            clock.update();
        } catch (JSONException e) {
            Logger.log(e.toString());
        }
    }

    /**
     * Disabling saves isAvailable 0. If refreshLatestAlarm then finds nothing to schedule, the
     * pending alarm is cancelled explicitly.
     */
    public static void turnOffClock(Clock clock) {

        StatService.onEvent(context, "ClockMgr_clockForTurnOff",
                context.getString(R.string.ClockMgr_clockForTurnOff));
        clock.setIsAvailable(0);
        clock.setUpdateTime(DateUtils2.currentTimeMillis());
        clock.update();
        if (refreshLatestAlarm() == null) {
            AlarmHelper.cancelAlarm(context, ClockWarningActivity.class);
        }
    }

    /**
     * Returns the next alarm time formatted as yyyy-MM-dd HH:mm, or the expired message when a
     * past, non-repeating clock is turned on.
     */
    public static String turnOnClock(Clock clock) {
        String str = "";
        StatService.onEvent(context, "ClockMgr_clockForTurnOn",
                context.getString(R.string.ClockMgr_clockForTurnOn));
        clock.setIsAvailable(1);
        clock.setUpdateTime(DateUtils2.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(clock.getAlarmDateTime());

        // A past time is only recomputed for repeating clocks; a future time is kept as is.
        if (cal.before(Calendar.getInstance())) {
            if (RemindSettings.getInstance().isRepeatSet(clock.getPeriod())) {

                AlarmScheduler.getInstance().refreshAlarm(clock);
                cal.setTimeInMillis(clock.getAlarmDateTime());

                AlarmScheduler.getInstance().showRemainingToast(clock);

            } else {
                // On this path nothing is saved, so isAvailable 1 and the new update time live
                // only on the in-memory object.
                str = context.getResources().getString(R.string.clock_expired);
                ToastUtil.showToast(context, str);
                return str;
            }

        }
        clock.update();
        refreshLatestAlarm();
        // Formats in the device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return df.format(cal.getTime());
    }

    /**
     * Mode 2 sends the server id plus all clock fields; same skip rules as uploadNewClock.
     */
    public final void uploadUpdateClock(Clock updateClock) {
        if (updateClock.getTemplateId() != 5l && UserAccount.isRegistered()
                && NetworkUtil.isNetworkAvailable()) {
            HttpClientFactory.addHeaders(httpClient);
            HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                    CookiePolicy.BROWSER_COMPATIBILITY);
            RequestParams params = buildClockParams(updateClock, 2);
            httpClient.send(URL_CLOCK_UPDATE, params,
                    new ClockUpdateHandler(this, updateClock));
        }
    }

    /**
     * fromWhat is 1 for add, 2 for update and 3 for delete, going by the callers here. Every mode
     * except 1 sends the server id, and only mode 1 sends owner, status, owner phone and owner
     * list. Numeric fields go through String.valueOf, so a null Long is sent as "null".
     */
    private static RequestParams buildClockParams(Clock clock, int fromWhat) {
        Context context = ClockManager.context;
        RequestParams params = HttpClientFactory.buildCommonParams();
        if (fromWhat != 1) {
            params.put(PARAM_ID, String.valueOf(clock.getServerId()));
        }
        params.put(PARAM_SIGNATURE, clock.getSignature());
        params.put(PARAM_CARD_ID, String.valueOf(clock.getCardId()));
        params.put(PARAM_TEMPLATE_ID, String.valueOf(clock.getTemplateId()));
        params.put(PARAM_CALENDAR_TYPE, String.valueOf(clock.getCalendarType()));
        params.put(PARAM_CREATOR, String.valueOf(clock.getCreator()));
        params.put(PARAM_CREATOR_NAME, String.valueOf(clock.getCreatorName()));
        params.put(PARAM_TITLE, clock.getTitle());
        params.put(PARAM_DESCRIPTION, clock.getDescription());
        params.put(PARAM_LOGO, clock.getLogo());
        params.put(PARAM_BANNER, clock.getBanner());
        params.put(PARAM_ORI_DATETIME, String.valueOf(clock.getOriDateTime()));
        params.put(PARAM_PERIOD, String.valueOf(clock.getPeriod()));
        params.put(PARAM_BELL, clock.getBell());
        params.put(PARAM_BELL_PATH, clock.getBellPath());
        params.put(PARAM_CREATE_TIME, String.valueOf(clock.getCreateTime()));
        params.put(PARAM_UPDATE_TIME, String.valueOf(clock.getUpdateTime()));
        params.put(PARAM_DELETE_TIME, String.valueOf(clock.getDeleteTime()));
        params.put(PARAM_SYNC_TIME, String.valueOf(clock.getSyncTime()));
        params.put(PARAM_CLOCK_TYPE, String.valueOf(clock.getClockType()));
        params.put(PARAM_BRIEF, clock.getBrief());
        params.put(PARAM_OFFSET_TYPE, String.valueOf(clock.getOffsetType()));
        params.put(PARAM_OFFSET_VALUE, String.valueOf(clock.getOffsetValue()));
        params.put(PARAM_MEMO_WORD, clock.getMemoWord());
        params.put(PARAM_MEMO_PICTURE, clock.getMemoPicture());
        params.put(PARAM_MEMO_VOICE, clock.getMemoVoice());
        params.put(PARAM_CREATOR_PHONE, clock.getCreatorPhone());
        params.put(PARAM_ALARM_DATETIME, String.valueOf(clock.getAlarmDateTime()));

        if (fromWhat == 1) {
            params.put(PARAM_OWNER, String.valueOf(UserAccount.getUserId()));
            params.put(PARAM_STATUS, String.valueOf(2));
            params.put(PARAM_OWNER_PHONE,
                    PreferenceUtil.getString("phone_num"));
            // The cast requires getClockOwner to return an ArrayList; any other List type throws
            // ClassCastException.
            params.put(PARAM_OWNER_LIST,
                    buildOwnerJson((ArrayList<ClockOwner>) clock
                            .getClockOwner()));
        }

        return params;
    }

    /**
     * Builds a JSON array of {owner, ownerPhone, status} objects for every owner except the
     * current user. Owners [me, 17] yield one object for owner 17. A JSONException ends the loop
     * and returns the entries added so far.
     */
    private static String buildOwnerJson(
            ArrayList<ClockOwner> clockOwner) {
        JSONArray ownerJsonArray = new JSONArray();
        JSONObject ownerJsonObject;
        try {
            for (int i = 0, j = clockOwner.size(); i < j; i++) {
                ClockOwner owner = clockOwner.get(i);
                if (UserAccount.getUserId() == (owner.getOwner())) {
                    continue;
                }
                ownerJsonObject = new JSONObject();
                ownerJsonObject.put("owner", owner.getOwner());
                ownerJsonObject.put("ownerPhone", owner.getOwnerPhone());
                ownerJsonObject.put("status", owner.getStatus());
                ownerJsonArray.put(ownerJsonObject);
            }
        } catch (JSONException e) {
            // skip
        }
        return ownerJsonArray.toString();
    }

    public static List<Clock> getCalendarClocks() {
        return ClockDao2.getInstance().getClockForCalendar(context);
    }

    /**
     * Groups missed records by their stored timestamp. Calendar equality compares time and
     * calendar settings, so records that generateMissedClocks stored with the same midnight share
     * one key. A record whose clock no longer exists adds null to its list.
     */
    public static Map<Calendar, List<Clock>> getMissedClockMap() {
        Map<Calendar, List<Clock>> ret = new HashMap<Calendar, List<Clock>>();
        MissedClockDao missedClockDao = DaoMaster.getDefaultDaoSession(context)
                .getMissedClockDao();
        List<MissedClock> allMissedClocks = missedClockDao.loadAll();
        for (MissedClock missedClock : allMissedClocks) {
            // each key needs its own Calendar; a shared, mutated key breaks the map
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTimeInMillis(missedClock.getAlarmDateTime());
            List<Clock> dayClocks = ret.get(tmpCal);
            if (dayClocks == null) {
                dayClocks = new ArrayList<Clock>();
                ret.put(tmpCal, dayClocks);
            }
            dayClocks.add(getClockById(missedClock.getClockId()));
        }

        return ret;
    }

    /**
     * Rebuilds the missed table from scratch by deleting everything first. For each calendar clock
     * that is not alarming, it walks day by day from the clock's alarm time up to now and stores
     * one record for each day isAlarmDueOn accepts.
     */
    public static void generateMissedClocks() {
        MissedClockDao missedClockDao = DaoMaster.getDefaultDaoSession(context)
                .getMissedClockDao();
        missedClockDao.deleteAll();
        Calendar now = Calendar.getInstance();
        Calendar rangeCal = Calendar.getInstance();
        Calendar missedCal = Calendar.getInstance();
        // clear() leaves hour, minute and second at zero, so each stored value is midnight of the
        // due day.
        missedCal.clear();
        for (Clock calendarClock : getCalendarClocks()) {
            if (calendarClock.getIsAlarm() == 1) {
                continue;
            }

            rangeCal.setTimeInMillis(calendarClock.getAlarmDateTime());
            // Example: alarm at 08:00 three days ago, and now is 07:00 today. Days −3, −2 and −1
            // are checked at 08:00, while today's 08:00 is not before now, so the loop stops
            // there. A future alarm time runs no iterations.
            while (rangeCal.before(now)) {
                if (AlarmScheduler.getInstance().isAlarmDueOn(
                        calendarClock, rangeCal)) {
                    missedCal.set(Calendar.YEAR, rangeCal.get(Calendar.YEAR));
                    missedCal.set(Calendar.MONTH, rangeCal.get(Calendar.MONTH));
                    missedCal.set(Calendar.DAY_OF_MONTH,
                            rangeCal.get(Calendar.DAY_OF_MONTH));
                    MissedClock missedClock = new MissedClock();
                    missedClock.setAlarmDateTime(missedCal.getTimeInMillis());
                    missedClock.setClockId(calendarClock.getId());
                    missedClockDao.insert(missedClock);
                }

                rangeCal.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
    }

    /**
     * No registration or network check; the caller's listener receives the response.
     */
    public static void resendClock(long clockServerId, HttpListener asyncHttpHandler) {
        HttpClientFactory.addHeaders(httpClient);
        HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);
        Context context = ClockManager.context;
        RequestParams params = HttpClientFactory.buildCommonParams();
        params.put("id", String.valueOf(clockServerId));
        httpClient.send(URL_CLOCK_RESEND, params, asyncHttpHandler);
    }

    /**
     * Schedules the one clock that ClockDao2 returns. Request code 0 with FLAG_CANCEL_CURRENT
     * replaces any earlier PendingIntent for ClockWarningActivity, so only one alarm is pending at
     * a time. When no clock is found, only the notification is cleared, which is why callers
     * cancel the alarm themselves.
     */
    public static Clock refreshLatestAlarm() {
        Clock clock = ClockDao2
                .getInstance().getLatestClockOfMineFromLocal(context, true);
        if (clock != null) {
            Log.v("===setLatestAlar===", String.valueOf(clock.getId()));
            Context context = ClockManager.context;
            long clockId = clock.getId();
            long alarmTime = clock.getAlarmDateTime();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ClockWarningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // The clock's local id travels with the intent under this key.
            intent.putExtra("intent_extra_alarm_id", clockId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            String manufacturer = Build.MANUFACTURER;
            // these vendors get the RTC type instead of RTC_WAKEUP
            if (!manufacturer.toLowerCase().contains("xiaomi") && !manufacturer.toLowerCase().contains("meizu")
                    && !manufacturer.toLowerCase().contains("bbk")) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
            }
            Logger.log("A21724:setAlarm ,clockID=" + clockId + " actionClass="
                    + String.valueOf(ClockWarningActivity.class) + " atTimeInMillis=" + alarmTime);
            ReminderNotifier2.getInstance().showClock(clock);
        } else {
            ReminderNotifier2.getInstance().cancelNotification();
        }
        return clock;
    }

    /**
     * True only for a non-null clock whose alarm time is strictly after now; a null clock or time
     * 0 gives false.
     */
    public static Boolean isFutureAlarm(Clock clock) {
        Boolean ret = false;
        if (clock != null) {
            Calendar alarmC = Calendar.getInstance();
            alarmC.setTimeInMillis(clock.getAlarmDateTime());
            if (!alarmC.after(Calendar.getInstance())) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Builds an unsaved clock with non-null neutral values and a fresh signature. Alarm time 0
     * makes isFutureAlarm false until a real time is set, and the creator phone falls back to an
     * empty string.
     */
    public static Clock createDefaultClock() {
        Clock clock = new Clock();
        clock.setAlarmDateTime(0l);
        clock.setBanner("");
        clock.setBell(DefaultRingtone.getInstance().getTitle());
        clock.setBellPath(DefaultRingtone.getInstance().getPath());
        clock.setBrief("");
        clock.setCardId(0L);
        clock.setCalendarType(1);
        clock.setCalcStatus(0);
        clock.setClockType(1);
        clock.setCreateTime(DateUtils2.currentTimeMillis());
        clock.setCreator(UserAccount.getUserId());
        clock.setCreatorPhone(PreferenceUtil.getString("phone_num") != null ? PreferenceUtil
                .getString("phone_num") : "");
        clock.setCreatorName("");
        clock.setDeleteTime(0l);
        clock.setDescription("");
        clock.setIsAlarm(0);
        clock.setIsAvailable(1);
        clock.setIsSync(0);
        clock.setLogo("");
        clock.setMemoPicture("");
        clock.setMemoVoice("");
        clock.setMemoWord("");
        clock.setMemoVideo("");
        clock.setOriDateTime(0l);
        clock.setOffsetType(12);
        clock.setOffsetValue(0);
        clock.setPauseTime(0l);
        clock.setPeriod(0);
        clock.setServerId(0l);
        clock.setSignature(UniqueIdGenerator.generate());
        clock.setSyncTime(0l);
        clock.setTemplateId(0l);
        clock.setTitle("");
        clock.setUpdateTime(DateUtils2.currentTimeMillis());
        clock.setViewAlarmDate("");
        clock.setViewCreateDate("");
        clock.setViewType(1);
        clock.setNewChange(0);
        clock.setDelayCount(0);
        return clock;
    }

    /**
     * 返回list包含的都是自己创的Clock
     */
    public static ArrayList getMyClocks() {
        return ClockDao2.getInstance()
                .getClockOfMineFromLocal(context);

    }

    public static ArrayList getMyClocksUntil(long tmpMillis) {
        return ClockDao2.getInstance()
                .getClockOfMineFromLocalLessEqualTime(context, tmpMillis);

    }

    public static ArrayList getMyClocksAfter(long tmpMillis) {
        return ClockDao2.getInstance()
                .getClockOfMineFromLocalGreaterThanTime(context, tmpMillis);

    }

    public static int getMyClockCount() {
        return ClockDao2.getInstance().getTotalCountClockOfMineFromLocal(context);
    }

    public static ArrayList getClocksToOthers() {
        return ClockDao2.getInstance()
                .getClockToOtherFromLocal(context);
    }

    public static int getClocksToOthersCount() {
        return ClockDao2.getInstance()
                .getTotalCountClockToOtherFromLocal(context);
    }

    public static ArrayList getClocksToOthersBefore(long timeMillis) {
        return ClockDao2.getInstance()
                .getClockToOtherFromLocalLessThanTime(context, timeMillis);
    }

    public static ArrayList getClocksToDeal() {
        return ClockDao2.getInstance().getClockToDealFromLocal(context);

    }

    public static int getClocksToDealCount() {
        return ClockDao2.getInstance().getCountOfClockToDealFromLocal(context);
    }

    public static int getSenderCount2() {
        return ClockDao2.getInstance().getSenderCount(context);
    }

    /**
     * Inserts a day header entry (view type 0) for the alarm day of a {@link Clock}
     * if that day has none yet.
     *
     * @param clock Clock whose alarm day gets the header entry.
     */
    private static void insertViewClock(Clock clock) {
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();

        // Headers are keyed by the start of the alarm day.
        long startTime = DateUtils2.getDayStartMillis(clock.getAlarmDateTime());
        long dayStartDate = DateUtils2.getDayStartMillis(clock.getCreateTime());
        long dayEndDate = DateUtils2.getNextDayStartMillis(clock
                .getCreateTime());
        Clock reminder = new Clock();
        reminder.setViewType(0);
        // Only clock types 1, 2, 4 and 6 with a future alarm qualify, and only when the first
        // owner's status is not 1, 3 or 8. The clock must have at least one owner, or get(0)
        // throws.
        if ((clock.getClockType() == 1 || clock.getClockType() == 2
                || clock.getClockType() == 4 || clock.getClockType() == 6)
                && clock.getAlarmDateTime() > DateUtils2
                .currentTimeMillis()
                && clock.getClockOwner().get(0).getStatus() != 3
                && clock.getClockOwner().get(0).getStatus() != 1
                && clock.getClockOwner().get(0).getStatus() != 8) {
            // Counting existing headers for that day keeps each day to a single header row, which
            // the unique() lookup in removeViewClock relies on.
            int uniqueCount = (int) clockDao
                    .queryBuilder()
                    .where(Properties.ViewType.eq(0),
                            Properties.AlarmDateTime.eq(startTime)).count();
            if (uniqueCount <= 0) {

                // The label fills the yyyy_mm_dd2 pattern with the date formatted by yyyy_mm_dd
                // and the weekday name.
                reminder.setViewAlarmDate(String.format(context.getResources()
                                .getString(R.string.yyyy_mm_dd2),
                        DateUtils2.formatWithPattern(startTime, context
                                .getResources().getString(R.string.yyyy_mm_dd)),
                        DateUtils2.getWeekdayOf(context, clock.getAlarmDateTime())));

                reminder.setAlarmDateTime(startTime);
                reminder.setIsAvailable(1);
                reminder.setCalcStatus(0);
                reminder.setClockType(1);
                reminder.setCreator(UserAccount.getUserId());
                clockDao.insert(reminder);

                // Each header gets one owner row for the current user with status 2;
                // deleteClockOwners later removes it with the header.
                ClockOwner clockOwner = new ClockOwner();
                clockOwner.setClock(reminder);
                clockOwner.setOwner(UserAccount.getUserId());
                clockOwner.setStatus(2);
                DaoMaster.getDefaultDaoSession(context).getClockOwnerDao()
                        .insert(clockOwner);
            }
        }

    }

    /**
     * Removes the day header entry of the clock's alarm day when no own clock is left on that day.
     */
    private static void removeViewClock(Clock clock) {
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();

        long startTime = DateUtils2.getDayStartMillis(clock.getAlarmDateTime());
        long dayStartDate = DateUtils2.getDayStartMillis(clock.getCreateTime());
        long dayEndDate = DateUtils2.getNextDayStartMillis(clock
                .getCreateTime());
        // The own-clock count covers the alarm day from its start to the next day's start.
        long endTime = DateUtils2.getNextDayStartMillis(clock.getAlarmDateTime());

        // Only clocks whose first owner is the current user can remove a header.
        if (clock.getClockOwner().get(0).getOwner()
                .equals(UserAccount.getUserId())) {
            int count = ClockDao2.getInstance().getBetweenCountClockOfMineFromLocal(
                    context, startTime, endTime);
            if (count == 0) {
                // unique() returns null when no header exists and throws if more than one does.
                Clock tmpClock = clockDao
                        .queryBuilder()
                        .where(Properties.ViewType.eq(0),
                                Properties.AlarmDateTime.eq(startTime)).unique();
                if (tmpClock != null) {
                    clockDao.delete(tmpClock);
                    deleteClockOwners(tmpClock);
                }
            }
        }

    }

    /**
     * 获得最后一个创建的Clock
     *
     * @return 最后一个创建的日程; 若找不到, 则返回null.
     */
    public static Clock getLatestCreatedClock() {
        return ClockDao2.getInstance().getLatestCreateClock(context);
    }

    /**
     * 获得最后一个创建的Clock在我的Clock中的索引
     *
     * @return the index, or 0 if not found.
     */
    public static int getCreatedClockIndex() {
        // Returns the list position of the clock created most recently, but only within 3000 ms of
        // its creation. A clock created at t gives its index at t+2500 and 0 at t+3500. 0 is also
        // returned when no clock matches or none exists, so it is ambiguous with the first
        // position.
        ArrayList<Clock> allList = ClockDao2
                .getInstance().getAllClockOfMineFromLocal(context);
        Clock targetClock = getLatestCreatedClock();
        if (targetClock == null) {
            return 0;
        }

        // 检查是否为最近3秒内创建的Clock
        long currentTime = DateUtils2.currentTimeMillis();
        long createTime = targetClock.getCreateTime();
        if (currentTime - createTime > 3000) {
            return 0;
        }

        for (int i = 0, j = allList.size(); i < j; i++) {
            Clock clock = allList.get(i);
            if (clock.getCreateTime() != null) {
                // Matches by creation time rather than id, so the first clock with an equal
                // timestamp wins.
                if (targetClock.getCreateTime().longValue() == clock.getCreateTime().longValue()) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * from 好友， fetch处理日程状态等信息
     */
    public final void fetchClockStatuses(final OnCompleteListener listener) {
        // Returns without calling the listener when the user is unregistered or offline; the
        // listener fires immediately when there are no clocks sent to others.
        boolean loggedIn = UserAccount.isRegistered();
        boolean isNetworkAvailable = NetworkUtil
                .isNetworkAvailable();
        if (!loggedIn || !isNetworkAvailable) { // not logged in
            return;
        }

        HttpClientFactory.addHeaders(httpClient);
        HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);
        final ArrayList<Clock> allToOther = ClockDao2
                .getInstance().getClockOnlyToOtherFromLocal(context, true);
        if (allToOther == null || allToOther.isEmpty()) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        // Sends the server ids as one JSON array string; ClockListLoadHandler receives the same
        // list to pair the answers with.
        JSONArray ids = new JSONArray();
        for (int i = 0, j = allToOther.size(); i < j; i++) {
            Clock clock = allToOther.get(i);
            ids.put(clock.getServerId());
        }
        Context context = ClockManager.context;
        RequestParams params = HttpClientFactory.buildCommonParams();
        params.put(PARAM_IDS, ids.toString());
        httpClient.send(URL_CLOCK_GETSTATUS, params,
                new ClockListLoadHandler(this, allToOther, listener));
    }

    /**
     * statuses maps each server id to an object that maps owner ids to int statuses, e.g.
     * {"42":{"17":7}}. Other users' owner rows not already 6, 7 or 8 are updated only when the
     * server reports 7 or 8. A missing key throws, which stops the whole pass while earlier
     * updates stay saved.
     */
    static void updateOwnerStatuses(ArrayList<Clock> clocks, JSONObject statuses) {
        ClockOwnerDao clockOwnerDao = DaoMaster.getDefaultDaoSession(context)
                .getClockOwnerDao();
        try {
            for (int i = 0, j = clocks.size(); i < j; i++) {
                Clock clock = clocks.get(i);
                // Clocks never uploaded (server id 0) are skipped.
                if (clock.getServerId() != 0L) {
                    JSONObject ownerStatuses = statuses.getJSONObject(String.valueOf(clock.getServerId()));
                    List<ClockOwner> owners = clockOwnerDao
                            .queryBuilder()
                            .where(ClockOwnerDao.Properties.ClockId.eq(clock.getId()),
                                    new de.greenrobot.dao.query.WhereCondition[0]).list();
                    boolean changed = false;
                    for (int k = 0, n = owners.size(); k < n; k++) {
                        ClockOwner owner = owners.get(k);
                        if (owner.getOwner().intValue() != UserAccount.getUserId()
                                && owner.getStatus().intValue() != 6) {
                            int status = ownerStatuses.getInt(String.valueOf(owner.getOwner()));
                            if (owner.getOwner().intValue() != UserAccount.getUserId()
                                    && owner.getStatus().intValue() != 7
                                    && owner.getStatus().intValue() != 8
                                    && (status == 7 || status == 8)) {
                                owner.setStatus(status);
                                owner.update();
                                changed = true;
                            }
                        }
                    }
                    // newChange 1 marks a clock with at least one owner status changed in this
                    // pass.
                    if (changed) {
                        clock.setNewChange(1);
                        clock.update();
                    }
                }
            }
        } catch (JSONException e) {
            Logger.log("json parsing error");
        }
    }

    /**
     * Fetches the clocks sent by friends since the last sync time.
     */
    public final void fetchClockList(final OnCompleteListener listener) {
        boolean loggedIn = UserAccount.isRegistered();
        boolean networkAvailable = NetworkUtil
                .isNetworkAvailable();
        if (!loggedIn || !networkAvailable) {
            return;
        }
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();
        HttpClientFactory.addHeaders(httpClient);
        HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);

        Context context = ClockManager.context;
        RequestParams params = HttpClientFactory.buildCommonParams();

        long tm = new Date().getTime();

        // The owner comes from the stored user_id preference, and the sync time is sent as an
        // empty string when none is stored.
        String userId = PreferenceUtil.getString("user_id");
        params.put(PARAM_OWNER, userId);
        // The start and end statuses and the action are fixed values; they are sent as they stand.
        params.put(PARAM_START_PULL_STATUS, String.valueOf(5));
        params.put(PARAM_END_PULL_STATUS, String.valueOf(6));
        params.put(PARAM_ACTION, String.valueOf(4));
        params.put(
                PARAM_SYNC_TIME,
                StringUtils
                        .isEmptyOrNullString(PreferenceUtil.getString("sync_time")) ? ""
                        : PreferenceUtil.getString("sync_time"));

        // Like fetchClockStatuses, this returns without calling the listener when unregistered or
        // offline.
        httpClient.send(
                URL_CLOCK_LIST, params,
                new ClockSyncAllHandler(this, listener));
    }

    /**
     * from 好友， update日程状态等信息
     */
    public final void syncClockStatus(Clock clock) {
        if (clock != null) {
            // The caller sets the first owner's new status before calling. The clock is marked
            // unsynced and saved, reloaded, and then the owner row is written.
            clock.setIsSync(0);
            clock.setUpdateTime(DateUtils2.currentTimeMillis());
            clock.update();
            clock.refresh();
            ClockOwner clockOwner = clock.getClockOwner().get(0);
            clockOwner.update();
        }
        refreshLatestAlarm();
        // Status 7 means the clock gets a day header in the list.
        if (clock.getClockOwner().get(0).getStatus() == 7) {
            insertViewClock(clock);
        }
        if (com.baidu.rp.lib.util.NetworkUtil.isConnected(context)) {
            // syncAnyway true sends even for unregistered users; pushClockStatus still checks the
            // network.
            pushClockStatus(true, clock);
        }
        refreshLatestAlarm();
    }

    /**
     * to 好友， update日程状态等信息
     */
    public final void pushClockStatus(boolean syncAnyway, Clock clock) {
        // Without syncAnyway, unregistered users send nothing; the network check applies in every
        // case.
        if (!UserAccount.isRegistered() && !syncAnyway) {
            // not logged in
            return;
        }
        boolean networkAvailable = NetworkUtil
                .isNetworkAvailable();
        if (!networkAvailable) {
            return;
        }
        HttpClientFactory.addHeaders(httpClient);
        HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);

        Context context = ClockManager.context;
        RequestParams params = HttpClientFactory.buildCommonParams();
        // Only the server id, the first owner's id and that owner's status are sent; owners beyond
        // the first are not included.
        params.put(PARAM_ID, String.valueOf(clock.getServerId()));
        params.put(PARAM_OWNER, String.valueOf(clock.getClockOwner().get(0).getOwner()));
        params.put(PARAM_STATUS,
                String.valueOf(clock.getClockOwner().get(0).getStatus()));

        httpClient.send(URL_CLOCK_UPDATE, params,
                new ClockSyncMarkHandler(this, clock));

    }

    /**
     * Sends the id text unchanged; ClockFetchHandler receives the response.
     */
    public final void fetchClock(String id) {
        boolean loggedIn = UserAccount.isRegistered();
        boolean networkAvailable = NetworkUtil
                .isNetworkAvailable();
        if (!loggedIn || !networkAvailable) {
            return;
        }
        HttpClientFactory.addHeaders(httpClient);
        HttpClientParams.setCookiePolicy(httpClient.getClient().getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);

        Context context = ClockManager.context;
        RequestParams params = HttpClientFactory.buildCommonParams();

        long tm = new Date().getTime();

        params.put(PARAM_ID, id);

        httpClient.send(URL_CLOCK_GET, params,
                new ClockFetchHandler(this));
    }

    // entry for the response handlers
    static void saveServerClocks(ClockManager manager, ArrayList<Clock> serverClockList) {
        manager.handleServerClocks(serverClockList);
    }

    /**
     * For each server clock: a spam creator phone sets the first owner to status 8 and pushes
     * that, without saving the clock locally. Otherwise the clock is inserted only when its server
     * id is not stored yet and its next alarm is in the future. Contacts then get a notification
     * and message 1001, while business numbers get status 7, a sync, a notification and message
     * 1002. Other phones are inserted without notice.
     */
    private void handleServerClocks(ArrayList<Clock> serverClockList) {
        // get clock dao
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();
        ClockOwnerDao clockOwnerDao = DaoMaster.getDefaultDaoSession(context)
                .getClockOwnerDao();

        // loop to check serverClocks with local clocks
        int size = serverClockList.size();
        for (int i = 0; i < size; i++) {

            // get clock
            Clock clock = serverClockList.get(i);
            if (ContactManager.getInstance().isSpamNumber(clock.getCreatorPhone())) {// 黑名单
                // 拦截操作
                clock.getClockOwner().get(0).setStatus(8);
                pushClockStatus(false, clock);
            } else {// 非黑名单操作

                long clockServerId = clock.getServerId();
                // unique() throws when more than one local row has this server id, and nothing in
                // this method catches it.
                Clock dbClock = DaoMaster.getDefaultDaoSession(context).getClockDao()
                        .queryBuilder()
                        .where(Properties.ServerId.eq(clockServerId), new de.greenrobot.dao.query.WhereCondition[0]).unique();
                boolean unique = dbClock == null ? false : true;

                if (!unique) {

                    // insert to new clock
                    AlarmScheduler.getInstance().refreshAlarm(clock);
                    if (clock.getAlarmDateTime() > DateUtils2.currentTimeMillis()) {
                        clockDao.insert(clock);
                        // Uses the primary key assigned by the insert just above, so this must
                        // follow it.
                        clock.setClockOwnerId(clock.getId());
                        clockOwnerDao.insertInTx(clock.getClockOwner());

                        if (ContactManager.getInstance().isSafeNumber(clock.getCreatorPhone())) {// 联系人
                            new ReminderNotifier(context).notifyNewReminder(clock.getCreatorPhone());
                            if (uiHandler != null) {
                                Message m = new Message();
                                m.what = 1001;
                                uiHandler.sendMessage(m);
                            }
                        } else if (ContactManager.getInstance().isBusinessNumber(clock.getCreatorPhone())) {// 白名单

                            clock.getClockOwner().get(0).setStatus(7);
                            syncClockStatus(clock);
                            new ReminderNotifier(context).notifyWhiteReminder(clock.getCreatorPhone(), clock.getServerId());
                            if (uiHandler != null) {
                                Message m = new Message();
                                m.what = 1002;
                                uiHandler.sendMessage(m);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Single-clock form of saveServerClocks with the same rules.
     */
    static void saveServerClock(ClockManager manager, Clock clock) {
        ArrayList<Clock> serverClockList = new ArrayList<Clock>();
        serverClockList.add(clock);
        manager.handleServerClocks(serverClockList);
    }

    /**
     * Own real clocks (view type 1, so no headers) that are not yet synced.
     */
    public static ArrayList getSelfCreatedUnsynced() {
        return (ArrayList) DaoMaster.getDefaultDaoSession(context).getClockDao()
                .queryBuilder()
                .where(Properties.ViewType.eq(1), Properties.IsSync.eq(0),
                        Properties.Creator.eq(UserAccount.getUserId())).list();
    }

    public static ArrayList getSyncAddClocks() {
        return ClockDao2.getInstance().getSyncClockOfAdd(context);
    }

    public static ArrayList getSyncUpdateClocks() {
        return ClockDao2.getInstance().getSyncClockOfUpdate(context);
    }

    public static ArrayList getSyncDeleteClocks() {
        return ClockDao2.getInstance().getSyncClockOfDelete(context);
    }

    public static Handler getHandler() {
        return uiHandler;
    }

    /**
     * Future clocks whose creator is -1000 are assigned to the registered user and the given
     * phone, along with their first owner row; past ones keep -1000.
     */
    public static void claimOrphanClocks(String phoneNum) {
        if (!UserAccount.isRegistered()) {
            return;
        }

        long now = DateUtils2.currentTimeMillis();
        List<Clock> orphanClockList = DaoMaster.getDefaultDaoSession(context)
                .getClockDao().queryBuilder()
                .where(Properties.AlarmDateTime.gt(now),
                        Properties.Creator.eq(-1000)).list();

        for (Clock orphanClock : orphanClockList) {
            orphanClock.setCreator(UserAccount.getUserId());
            orphanClock.setCreatorPhone(phoneNum);
            orphanClock.update();

            // clock owners
            ClockOwner clockOwner = orphanClock.getClockOwner().get(0);
            clockOwner.setOwner(UserAccount.getUserId());
            clockOwner.setOwnerPhone(phoneNum);
            clockOwner.update();
        }
    }

    /**
     * Selects header rows whose day start is later than now. A type-1 header is deleted with its
     * owner row when no own clock falls in [day start, next day start). Headers of other types
     * keep uniqueCount −1 and stay.
     */
    public static void removeExpiredClocks(Context context) {
        ArrayList<Clock> expiredList = (ArrayList<Clock>) DaoMaster
                .getDefaultDaoSession(context).getClockDao().queryBuilder()
                .where(Properties.ViewType.eq(0),
                        Properties.AlarmDateTime.gt(DateUtils2.currentTimeMillis()))
                .list();
        for (Clock clock : expiredList) {
            int uniqueCount = -1;
            if (clock.getClockType() == 1) {

                uniqueCount = ClockDao2.getInstance().getBetweenCountClockOfMineFromLocal(
                        context, clock.getAlarmDateTime(),
                        DateUtils2.getNextDayStartMillis(clock.getAlarmDateTime()));
            }
            if (uniqueCount == 0) {
                clock.delete();
                deleteClockOwners(clock);
            }
        }

    }
}
