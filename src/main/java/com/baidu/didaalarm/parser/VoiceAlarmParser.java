/*
 * Turns a speech-recognition result string into a saved alarm. parse digs the first result out of
 * the nested JSON, accepts only an alarm-dl insert intent, and reads a time code whose first
 * character selects its format. It sets calendar and period through applyTime, applyDate and
 * applyPeriodFlags, takes the title from the spoken text and takes the memo from the event field.
 * It returns 0 on success, 100001 when ClockManager refuses to save, and 100000 for any other
 * failure, including every exception.
 */
package com.baidu.didaalarm.parser;

import android.content.Context;

import com.baidu.didaalarm.R;
import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.mobstat.StatService;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoiceAlarmParser
{
    private static VoiceAlarmParser instance = null;
    private Context context;
    private Calendar calendar;
    /**
     * 0 for modes 1 to 3, 1 when month and day are given, 2 when only the day is given, or weekday
     * bits from applyPeriodFlags.
     */
    private int period = 0;
    /**
     * Starts as the spoken text and ends as the memo word, replaced by the event field when that
     * field is present.
     */
    private String rawText = "";
    private String title = "";
    private int[] dayIndexes = null;
    private String[] dayNames = null;

    /**
     * calendar starts from the current time and period from 0 on each call. The other fields keep
     * values from the previous call unless a branch sets them.
     */
    public final int parse(Context ctx, String jsonRes)
    {
        boolean isParseOK = true;
        boolean isAlarmAdded = true;
        this.context = ctx;
        this.calendar = Calendar.getInstance();
        this.period = 0;
        try
        {
            // Expected shape: an array whose first object has a json_res string, which itself
            // holds JSON with raw_text and results. A missing key or index throws and yields
            // 100000.
            JSONArray resArray = new JSONArray(jsonRes);
            JSONObject jsonObject = resArray.getJSONObject(0);
            JSONObject jsonResObject = new JSONObject(jsonObject.getString("json_res"));
            rawText = (String) jsonResObject.getString("raw_text").replace(this.context.getResources().getString(R.string.noise_weng), "");
            JSONArray results = jsonResObject.getJSONArray("results");
            if (results.length() > 0)
            {
                JSONObject resultObject = results.getJSONObject(0);
                String domainVal = resultObject.getString("domain");
                String intentVal = resultObject.getString("intent");
                if ((domainVal.equals("alarm-dl")) && (intentVal.equals("insert")))
                {
                    JSONObject objObject = resultObject.getJSONObject("object");
                    String eventTime = "";
                    if (objObject.has("event_time"))
                    {
                        // 首先取event_time字段试试
                        eventTime = objObject.getString("event_time");
                    }
                    // alarm_time is read second, so it wins when both keys exist. With neither
                    // key, eventTime stays empty, substring throws, and the result is 100000.
                    if (objObject.has("alarm_time"))
                    {
                        // 取alarm_time试试
                        eventTime = objObject.getString("alarm_time");
                    }
                    // The first character picks the format, and the text after the first comma
                    // holds the value.
                    String mode = eventTime.substring(0, 1);
                    if (mode.equals("1"))
                    {
                        // Mode 1 sets only the time of day; example: 1,08:30:00 sets 08:30:00 on
                        // today's date.
                        String str_time = eventTime.split(",")[1];
                        applyTime(str_time);
                        period = 0;
                    }
                    else if (mode.equals("2"))
                    {
                        // Mode 2 sets only the date, given as year-month-day, and keeps the
                        // current clock time.
                        String str_time = eventTime.split(",")[1];
                        applyDate(str_time);
                        period = 0;
                    }
                    else if (mode.equals("3"))
                    {
                        // Mode 3 packs date and time as Y-M-D:h:m:s. The part before the first
                        // colon is the date, and the other three parts are joined back for
                        // applyTime.
                        String str_time = eventTime.split(",")[1];
                        String str_date = str_time.split(":")[0];
                        applyDate(str_date);
                        String new_str_time = str_time.split(":")[1] + ":" + str_time.split(":")[2] + ":" + str_time.split(":")[3];
                        applyTime(new_str_time);
                        period = 0;
                    }
                    else if (mode.equals("6"))
                    {
                        // Mode 6 reads month and day from the second and third dash parts.
                        // Example: 6,0-0-15 gives m 0 and d 15, so period 2 and day 15; a nonzero
                        // m also sets the month with period 1. d 0 means weekday flags from the
                        // fourth comma field, but only with exactly five fields; otherwise period
                        // stays 0.
                        String[] arrStr = eventTime.split(",");
                        String str_time = arrStr[1];
                        String str_date = "";
                        int m = 0, d = 0;
                        m = Integer.parseInt(str_time.split("-")[1]);
                        d = Integer.parseInt(str_time.split("-")[2]);
                        if (d != 0)
                        {
                            if (m != 0)
                            {
                                period = 1;
                                // Calendar months count from 0, hence m - 1.
                                calendar.set(Calendar.MONTH, m - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, d);
                            }
                            else
                            {
                                period = 2;
                                calendar.set(Calendar.DAY_OF_MONTH, d);
                            }
                        }
                        else
                        {
                            // 星期周期
                            if (arrStr.length == 5)
                            {
                                str_date = arrStr[3];
                                applyPeriodFlags(str_date);
                            }
                        }
                    }
                    else if (mode.equals("7"))
                    {
                        // Mode 7 is mode 6 with a time after the first colon of the value, and
                        // that time is applied before the date part is read.
                        String[] arrStr = eventTime.split(",");
                        String str_time = arrStr[1];
                        String new_str_time = str_time.split(":")[1] + ":" + str_time.split(":")[2] + ":" + str_time.split(":")[3];
                        applyTime(new_str_time);
                        str_time = str_time.split(":")[0];
                        String str_date = "";
                        int m = 0, d = 0;
                        m = Integer.parseInt(str_time.split("-")[1]);
                        d = Integer.parseInt(str_time.split("-")[2]);
                        if (d != 0)
                        {
                            if (m != 0)
                            {
                                period = 1;
                                calendar.set(Calendar.MONTH, m - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, d);
                            }
                            else
                            {
                                period = 2;
                                calendar.set(Calendar.DAY_OF_MONTH, d);
                            }
                        }
                        else
                        {
                            // 星期周期
                            if (arrStr.length == 5)
                            {
                                str_date = arrStr[3];
                                applyPeriodFlags(str_date);
                            }
                        }
                    }
                    else
                    {
                        // The title is still read, but the save is skipped and 100000 is returned.
                        isParseOK = false;
                    }
                    // event always gets the spoken text, so the title comes from speech; rawText
                    // switches to the event field only if getString succeeds.
                    String event = "";
                    try
                    {
                        // 原话作为标题，event字段作为备注
                        event = rawText;
                        rawText = (String) objObject.getString("event");

                    }
                    catch (Exception e)
                    {
                    }
                    // event is empty only when the spoken text is empty after noise removal, and
                    // that fails the parse.
                    if (!event.isEmpty())
                    {
                        title = event.replace(this.context.getResources().getString(R.string.noise_weng), "");
                        if (title.startsWith("0"))
                        {
                            // 开头的0替换为R.string.every
                            title = title.replaceFirst("0", this.context.getResources().getString(R.string.every));
                        }
                    }
                    else
                    {
                        isParseOK = false;
                    }
                }
                else
                {
                    isParseOK = false;
                }
            }
            else
            {
                isParseOK = false;
            }

            // The clock uses card id 6, template 3, the banner_defined drawable id as text for
            // banner and logo, and calendar's time in milliseconds. The statistics event is sent
            // before saving.
            if (isParseOK)
            {
                StatService.onEvent(context, "BaiduVoiceParser_onSave", context.getString(R.string.BaiduVoiceParser_onSave));
                Clock newClock = ClockManager.getInstance().createDefaultClock();
                newClock.setBanner(String.valueOf(R.drawable.banner_defined));
                newClock.setCardId(6l);
                newClock.setOriDateTime(calendar.getTimeInMillis());
                newClock.setLogo(String.valueOf(R.drawable.banner_defined));
                newClock.setPeriod(period);
                newClock.setTemplateId(3l);
                newClock.setTitle(title);
                newClock.setMemoWord(rawText);
                isAlarmAdded = ClockManager.getInstance().saveClock(newClock, null, null);
            }
        }
        catch (Exception e)
        {
            return 100000;
        }
        if (!isParseOK)
        {
            return 100000;
        }
        if (!isAlarmAdded)
        {
            return 100001;
        }
        return 0;
    }

    /**
     * Expects h:m:s, and each part must parse as an int, or NumberFormatException reaches parse's
     * catch. Milliseconds keep their current value.
     */
    private void applyTime(String str_time)
    {
        int h = 0, mi = 0, s = 0;
        h = Integer.parseInt(str_time.split(":")[0]);
        mi = Integer.parseInt(str_time.split(":")[1]);
        s = Integer.parseInt(str_time.split(":")[2]);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, mi);
        calendar.set(Calendar.SECOND, s);
    }

    private void applyDate(String str_date)
    {
        int y = 0, m = 0, d = 0;
        y = Integer.parseInt(str_date.split("-")[0]);
        m = Integer.parseInt(str_date.split("-")[1]);
        d = Integer.parseInt(str_date.split("-")[2]);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m - 1);
        calendar.set(Calendar.DAY_OF_MONTH, d);
    }

    /**
     * Reads the last seven characters as flags: the first maps to bit 28 and the next six to bits
     * 24, 20, 16, 12, 8 and 4. Example: a value ending in 1000001 gives (1<<28) + (1<<4) =
     * 268435472. Fewer than seven characters throw and yield 100000.
     */
    private void applyPeriodFlags(String str_date)
    {
        // Reset so the flags never add onto an earlier value.
        period = 0;
        int strLen = str_date.length();
        String str_7 = (String) str_date.substring(strLen - (8 - 1), strLen - (8 - 2));
        String str_1 = (String) str_date.substring(strLen - (7 - 1), strLen - (7 - 2));
        String str_2 = (String) str_date.substring(strLen - (6 - 1), strLen - (6 - 2));
        String str_3 = (String) str_date.substring(strLen - (5 - 1), strLen - (5 - 2));
        String str_4 = (String) str_date.substring(strLen - (4 - 1), strLen - (4 - 2));
        String str_5 = (String) str_date.substring(strLen - (3 - 1), strLen - (3 - 2));
        String str_6 = (String) str_date.substring(strLen - (2 - 1), strLen - (2 - 2));
        if (str_7.equals("1"))
        {
            period += (1) << 28;
        }
        if (str_1.equals("1"))
        {
            period += (1) << 24;
        }
        if (str_2.equals("1"))
        {
            period += (1) << 20;
        }
        if (str_3.equals("1"))
        {
            period += (1) << 16;
        }
        if (str_4.equals("1"))
        {
            period += (1) << 12;
        }
        if (str_5.equals("1"))
        {
            period += (1) << 8;
        }
        if (str_6.equals("1"))
        {
            period += (1) << 4;
        }
    }

    /**
     * Returns the title kept from the latest parse, including a failed parse that set it.
     */
    public final String getTitle(){
        return title;
    }
}
