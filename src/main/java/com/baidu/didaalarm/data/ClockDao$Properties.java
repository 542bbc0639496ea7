package com.baidu.didaalarm.data;

import a.a.a.f;

/**
 * Properties of entity Clock.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ClockDao$Properties {
    /**
     * The first number is the column index used in ClockDao.createTable and in readEntity's offset
     * + n. The last string is the column name as created there, so Id maps to _id, not ID. Entries
     * must keep the table's order and numbering, or query conditions will point at the wrong
     * column.
     */
    public final static f Id = new f(0, Long.class, "id", true, "_id");
    public final static f ViewAlarmDate = new f(1, String.class, "viewAlarmDate", false, "VIEW_ALARM_DATE");
    public final static f ViewCreateDate = new f(2, String.class, "viewCreateDate", false, "VIEW_CREATE_DATE");
    public final static f ViewType = new f(3, Integer.class, "viewType", false, "VIEW_TYPE");
    public final static f IsSync = new f(4, Integer.class, "isSync", false, "IS_SYNC");
    public final static f IsAlarm = new f(5, Integer.class, "isAlarm", false, "IS_ALARM");
    public final static f AlarmDateTime = new f(6, Long.class, "alarmDateTime", false, "ALARM_DATE_TIME");
    public final static f BellPath = new f(7, String.class, "bellPath", false, "BELL_PATH");
    public final static f MemoPicture = new f(8, String.class, "memoPicture", false, "MEMO_PICTURE");
    public final static f MemoVoice = new f(9, String.class, "memoVoice", false, "MEMO_VOICE");
    public final static f MemoWord = new f(10, String.class, "memoWord", false, "MEMO_WORD");
    public final static f MemoVideo = new f(11, String.class, "memoVideo", false, "MEMO_VIDEO");
    public final static f CalcStatus = new f(12, Integer.class, "calcStatus", false, "CALC_STATUS");
    public final static f CreatorPhone = new f(13, String.class, "creatorPhone", false, "CREATOR_PHONE");
    public final static f IsAvailable = new f(14, Integer.class, "isAvailable", false, "IS_AVAILABLE");
    public final static f PauseTime = new f(15, Long.class, "pauseTime", false, "PAUSE_TIME");
    public final static f NewChange = new f(16, Integer.class, "newChange", false, "NEW_CHANGE");
    /**
     * This is the only entry with a primitive type. It matches the NOT NULL SERVER_ID column and
     * the unconditional bind at index 18 in bindValues.
     */
    public final static f ServerId = new f(17, long.class, "serverId", false, "SERVER_ID");
    public final static f Signature = new f(18, String.class, "signature", false, "SIGNATURE");
    public final static f CardId = new f(19, Long.class, "cardId", false, "CARD_ID");
    public final static f TemplateId = new f(20, Long.class, "templateId", false, "TEMPLATE_ID");
    public final static f Creator = new f(21, Integer.class, "creator", false, "CREATOR");
    public final static f Title = new f(22, String.class, "title", false, "TITLE");
    public final static f Brief = new f(23, String.class, "brief", false, "BRIEF");
    public final static f Description = new f(24, String.class, "description", false, "DESCRIPTION");
    public final static f Logo = new f(25, String.class, "logo", false, "LOGO");
    public final static f Banner = new f(26, String.class, "banner", false, "BANNER");
    public final static f OriDateTime = new f(27, Long.class, "oriDateTime", false, "ORI_DATE_TIME");
    public final static f Period = new f(28, Integer.class, "period", false, "PERIOD");
    public final static f OffsetType = new f(29, Integer.class, "offsetType", false, "OFFSET_TYPE");
    public final static f OffsetValue = new f(30, Integer.class, "offsetValue", false, "OFFSET_VALUE");
    public final static f Bell = new f(31, String.class, "bell", false, "BELL");
    public final static f CreateTime = new f(32, Long.class, "createTime", false, "CREATE_TIME");
    public final static f UpdateTime = new f(33, Long.class, "updateTime", false, "UPDATE_TIME");
    public final static f DeleteTime = new f(34, Long.class, "deleteTime", false, "DELETE_TIME");
    public final static f SyncTime = new f(35, Long.class, "syncTime", false, "SYNC_TIME");
    public final static f ClockType = new f(36, Integer.class, "clockType", false, "CLOCK_TYPE");
    public final static f CalendarType = new f(37, Integer.class, "calendarType", false, "CALENDAR_TYPE");
    public final static f DelayCount = new f(38, Integer.class, "delayCount", false, "DELAY_COUNT");
    /**
     * 39 is the last index. A new column would take 40 here and position 40 in createTable, be
     * bound at 41 in bindValues, and be read at offset + 40 in readEntity.
     */
    public final static f CreatorName = new f(39, String.class, "creatorName", false, "CREATOR_NAME");
}
