/*
 * Feeds VoiceAlarmParser the JSON the speech dialog produces and checks both its return code and
 * the reminder it saves. The parse helpers nest a time code inside a one-result sentence,
 * serialize that sentence into the json_res string and wrap it in an array. saved() then reads the
 * newest reminder row back from the database. A return of 0 means a reminder was saved, 100001
 * marks a time that is not in the future, and 100000 marks input that is not an alarm sentence.
 */
package com.baidu.didaalarm.parser;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.didaalarm.FreshAppRule;
import com.baidu.didaalarm.data.DaoMaster;
import com.baidu.didaalarm.data.model.Clock;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceAlarmParserTest {
    @Rule
    public final FreshAppRule fresh = new FreshAppRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new parser for each test method, as JUnit builds a new test instance per method.
     */
    private final VoiceAlarmParser parser = new VoiceAlarmParser();

    /** What the speech dialog hands on: [{"item":[...],"json_res":"<sentence as JSON text>"}]. */
    private int parse(String domain, String rawText, String time) throws Exception {
        JSONObject object = new JSONObject().put("alarm_time", time).put("event", "开会");
        JSONObject sentence = new JSONObject().put("raw_text", rawText).put("results",
                new JSONArray().put(new JSONObject().put("domain", domain).put("intent", "insert").put("object", object)));
        // The sentence goes in as JSON text inside json_res, not as a nested object.
        return parser.parse(context, new JSONArray().put(new JSONObject().put("json_res", sentence.toString())).toString());
    }

    private int parse(String time) throws Exception {
        // With this raw text, the title saved below is 提醒我开会 and the memo word is the event 开会.
        return parse("alarm-dl", "嗡提醒我开会", time);
    }

    /** The last reminder saved (day headers left out). */
    private Clock saved() {
        Clock last = null;
        for (Clock clock : DaoMaster.getDefaultDaoSession(context).getClockDao().loadAll()) {
            // Rows with view type 0 are skipped; among the others the last one in loadAll order
            // wins.
            last = clock.getViewType() == 0 ? last : clock;
        }
        return last;
    }

    private static Calendar at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    @Test
    public void oneTimeCodesSetTheDateAndTimeAndAPastTimeIsRefused() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Month and day are unpadded, the same form used in the codes passed to parse.
        String date = new SimpleDateFormat("yyyy-M-d").format(tomorrow.getTime());

        assertEquals(0, parse("3," + date + ":08:30:00"));
        Clock clock = saved();
        Calendar c = at(clock.getOriDateTime());
        // The time 08:30:00 in the code comes back on the requested day as 8:30:00.
        assertEquals(date + " 8:30:00", new SimpleDateFormat("yyyy-M-d H:mm:ss").format(c.getTime()));
        assertEquals(0, (int) clock.getPeriod());
        assertEquals("提醒我开会", clock.getTitle());
        assertEquals("开会", clock.getMemoWord());
        assertEquals(6L, (long) clock.getCardId());
        assertEquals(3L, (long) clock.getTemplateId());

        assertEquals(0, parse("2," + date));
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at(saved().getOriDateTime()).get(Calendar.DAY_OF_YEAR));

        // Midnight of today is already past, so this code is refused with 100001.
        assertEquals(100001, parse("1,00:00:00"));
    }

    @Test
    public void repeatCodesGiveYearlyMonthlyAndWeeklyPeriods() throws Exception {
        // A year of 0 with month and day gives period 1 on March 15; with month 0 as well, period
        // 2.
        assertEquals(0, parse("6,0-3-15"));
        Calendar c = at(saved().getOriDateTime());
        assertEquals(1, (int) saved().getPeriod());
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));

        assertEquals(0, parse("6,0-0-15"));
        assertEquals(2, (int) saved().getPeriod());

        // flags Monday..Sunday: Monday and Sunday
        assertEquals(0, parse("7,0-0-0:08:00:00,0,1000001,0"));
        // Expected period: 2^28 + 2^4 = 268,435,472, the bits for the first and the last of the
        // seven flags.
        assertEquals((1 << 28) + (1 << 4), (int) saved().getPeriod());
        assertEquals(8, at(saved().getOriDateTime()).get(Calendar.HOUR_OF_DAY));

        // no day and no flags: no repeat (the weekly period of the call before is not kept), so
        // "now" is not in the future
        assertEquals(100001, parse("6,0-0-0"));
    }

    @Test
    public void whatIsNotAnAlarmSentenceFailsWith100000() throws Exception {
        assertEquals(100000, parser.parse(context, "not json"));
        // The calls in turn give unparseable text, a domain other than alarm-dl, a blank sentence,
        // a blank time code, and code 5. Each of them returns 100000.
        assertEquals(100000, parse("weather", "明天天气", "3,2099-1-1:08:00:00"));
        assertEquals(100000, parse("alarm-dl", "", "3,2099-1-1:08:00:00"));
        assertEquals(100000, parse(""));
        assertEquals(100000, parse("5,2099-1-1"));
    }
}
