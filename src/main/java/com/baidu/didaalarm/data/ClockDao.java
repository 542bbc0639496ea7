/*
 * Maps Clock objects to rows of the SQLite table CLOCK for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads and refreshes entities. Writes go through bindValues
 * into a prepared SQLiteStatement. Reads go through readKey and the two readEntity overloads over
 * a Cursor, and after an insert updateKeyAfterInsert copies the new row id back into the entity.
 * createTable, bindValues, both readEntity methods and the Properties constants all share one
 * fixed order of 40 columns: column n is read at cursor position offset + n, bound at statement
 * parameter n + 1, and has Property ordinal n. Entities that the base class attaches also receive
 * this DAO's session.
 */
package com.baidu.didaalarm.data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.Clock;

/** 
 * DAO for table "CLOCK".
*/
public class ClockDao extends AbstractDao<Clock, Long> {

    /**
     * createTable and dropTable write 'CLOCK' directly instead of reading this constant, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CLOCK";

    /**
     * Handed to every entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so attachEntity will give entities a null session.
     */
    public ClockDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    public ClockDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class and is also kept in the field below, because
        // attachEntity needs it.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table already exists, so it can run
        // on every open. With false, an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the contract the rest of the class relies on. '_id' INTEGER
        // PRIMARY KEY AUTOINCREMENT makes the id an alias of SQLite's rowid: inserting NULL
        // assigns an id larger than any used before, so ids of deleted rows are not reused.
        // SERVER_ID is the only NOT NULL column, matching serverId as the one field bound without
        // a null check.
        db.execSQL("CREATE TABLE " + constraint + "'CLOCK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VIEW_ALARM_DATE' TEXT," + // 1: viewAlarmDate
                "'VIEW_CREATE_DATE' TEXT," + // 2: viewCreateDate
                "'VIEW_TYPE' INTEGER," + // 3: viewType
                "'IS_SYNC' INTEGER," + // 4: isSync
                "'IS_ALARM' INTEGER," + // 5: isAlarm
                "'ALARM_DATE_TIME' INTEGER," + // 6: alarmDateTime
                "'BELL_PATH' TEXT," + // 7: bellPath
                "'MEMO_PICTURE' TEXT," + // 8: memoPicture
                "'MEMO_VOICE' TEXT," + // 9: memoVoice
                "'MEMO_WORD' TEXT," + // 10: memoWord
                "'MEMO_VIDEO' TEXT," + // 11: memoVideo
                "'CALC_STATUS' INTEGER," + // 12: calcStatus
                "'CREATOR_PHONE' TEXT," + // 13: creatorPhone
                "'IS_AVAILABLE' INTEGER," + // 14: isAvailable
                "'PAUSE_TIME' INTEGER," + // 15: pauseTime
                "'NEW_CHANGE' INTEGER," + // 16: newChange
                "'SERVER_ID' INTEGER NOT NULL ," + // 17: serverId
                "'SIGNATURE' TEXT," + // 18: signature
                "'CARD_ID' INTEGER," + // 19: cardId
                "'TEMPLATE_ID' INTEGER," + // 20: templateId
                "'CREATOR' INTEGER," + // 21: creator
                "'TITLE' TEXT," + // 22: title
                "'BRIEF' TEXT," + // 23: brief
                "'DESCRIPTION' TEXT," + // 24: description
                "'LOGO' TEXT," + // 25: logo
                "'BANNER' TEXT," + // 26: banner
                "'ORI_DATE_TIME' INTEGER," + // 27: oriDateTime
                "'PERIOD' INTEGER," + // 28: period
                "'OFFSET_TYPE' INTEGER," + // 29: offsetType
                "'OFFSET_VALUE' INTEGER," + // 30: offsetValue
                "'BELL' TEXT," + // 31: bell
                "'CREATE_TIME' INTEGER," + // 32: createTime
                "'UPDATE_TIME' INTEGER," + // 33: updateTime
                "'DELETE_TIME' INTEGER," + // 34: deleteTime
                "'SYNC_TIME' INTEGER," + // 35: syncTime
                "'CLOCK_TYPE' INTEGER," + // 36: clockType
                "'CALENDAR_TYPE' INTEGER," + // 37: calendarType
                "'DELAY_COUNT' INTEGER," + // 38: delayCount
                "'CREATOR_NAME' TEXT);"); // 39: creatorName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table is an SQLite error and execSQL throws, so
        // pass true when the table may not exist yet.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLOCK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Clock entity) {
        // SQLite keeps parameter values until they are cleared, and an unbound parameter reads as
        // NULL. Clearing first makes every field skipped below store NULL instead of a value left
        // from an earlier bind. Example: binding an entity with title "x" and then one with a null
        // title would otherwise write "x" twice.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the id from the
        // AUTOINCREMENT column; updateKeyAfterInsert then writes it back to the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameters are numbered from 1 while cursor columns start at 0, so each index here is
        // the column position plus one. VIEW_ALARM_DATE is column 1 and is bound at parameter 2.
        String viewAlarmDate = entity.getViewAlarmDate();
        if (viewAlarmDate != null) {
            stmt.bindString(2, viewAlarmDate);
        }
 
        String viewCreateDate = entity.getViewCreateDate();
        if (viewCreateDate != null) {
            stmt.bindString(3, viewCreateDate);
        }
 
        // bindLong widens Integer fields to long; readEntity reads them back with getInt.
        Integer viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindLong(4, viewType);
        }
 
        Integer isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(5, isSync);
        }
 
        Integer isAlarm = entity.getIsAlarm();
        if (isAlarm != null) {
            stmt.bindLong(6, isAlarm);
        }
 
        // Long fields such as this one are stored unchanged as INTEGER; no unit conversion happens
        // in either direction.
        Long alarmDateTime = entity.getAlarmDateTime();
        if (alarmDateTime != null) {
            stmt.bindLong(7, alarmDateTime);
        }
 
        String bellPath = entity.getBellPath();
        if (bellPath != null) {
            stmt.bindString(8, bellPath);
        }
 
        String memoPicture = entity.getMemoPicture();
        if (memoPicture != null) {
            stmt.bindString(9, memoPicture);
        }
 
        String memoVoice = entity.getMemoVoice();
        if (memoVoice != null) {
            stmt.bindString(10, memoVoice);
        }
 
        String memoWord = entity.getMemoWord();
        if (memoWord != null) {
            stmt.bindString(11, memoWord);
        }
 
        String memoVideo = entity.getMemoVideo();
        if (memoVideo != null) {
            stmt.bindString(12, memoVideo);
        }
 
        Integer calcStatus = entity.getCalcStatus();
        if (calcStatus != null) {
            stmt.bindLong(13, calcStatus);
        }
 
        String creatorPhone = entity.getCreatorPhone();
        if (creatorPhone != null) {
            stmt.bindString(14, creatorPhone);
        }
 
        Integer isAvailable = entity.getIsAvailable();
        if (isAvailable != null) {
            stmt.bindLong(15, isAvailable);
        }
 
        Long pauseTime = entity.getPauseTime();
        if (pauseTime != null) {
            stmt.bindLong(16, pauseTime);
        }
 
        Integer newChange = entity.getNewChange();
        if (newChange != null) {
            stmt.bindLong(17, newChange);
        }
        // Bound with no null check, so the NOT NULL SERVER_ID column always gets the entity's
        // value. This is parameter 18 for column 17.
        stmt.bindLong(18, entity.getServerId());
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(19, signature);
        }
 
        Long cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindLong(20, cardId);
        }
 
        Long templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindLong(21, templateId);
        }
 
        Integer creator = entity.getCreator();
        if (creator != null) {
            stmt.bindLong(22, creator);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(23, title);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(24, brief);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(25, description);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(26, logo);
        }
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(27, banner);
        }
 
        Long oriDateTime = entity.getOriDateTime();
        if (oriDateTime != null) {
            stmt.bindLong(28, oriDateTime);
        }
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(29, period);
        }
 
        Integer offsetType = entity.getOffsetType();
        if (offsetType != null) {
            stmt.bindLong(30, offsetType);
        }
 
        Integer offsetValue = entity.getOffsetValue();
        if (offsetValue != null) {
            stmt.bindLong(31, offsetValue);
        }
 
        String bell = entity.getBell();
        if (bell != null) {
            stmt.bindString(32, bell);
        }
 
        // The four time fields sit at parameters 33 to 36 and follow the same rule: a null leaves
        // the column NULL.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(33, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(34, updateTime);
        }
 
        Long deleteTime = entity.getDeleteTime();
        if (deleteTime != null) {
            stmt.bindLong(35, deleteTime);
        }
 
        Long syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindLong(36, syncTime);
        }
 
        Integer clockType = entity.getClockType();
        if (clockType != null) {
            stmt.bindLong(37, clockType);
        }
 
        Integer calendarType = entity.getCalendarType();
        if (calendarType != null) {
            stmt.bindLong(38, calendarType);
        }
 
        Integer delayCount = entity.getDelayCount();
        if (delayCount != null) {
            stmt.bindLong(39, delayCount);
        }
 
        // Parameter 40 is the last one, for column 39. Adding a column needs a column in
        // createTable, a bind here, a read in both readEntity methods and a Properties entry, all
        // at the same position.
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(40, creatorName);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Clock entity) {
        // The base class's attach handling runs first, and then the entity receives the session.
        // With the one-argument constructor the session passed is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at the given offset. It comes back as null when
        // _id is NULL, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Clock readEntity(Cursor cursor, int offset) {
        // The offset lets this row sit inside a wider cursor. With offset 40, id is read from
        // cursor column 40, serverId from 57 and creatorName from 79. Values are passed by
        // position to the Clock constructor, so their order must match its parameter list.
        // Nullable columns are checked with isNull first, because getInt and getLong return 0 for
        // NULL and would hide the missing value.
        Clock entity = new Clock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // viewAlarmDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // viewCreateDate
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // viewType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isSync
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isAlarm
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // alarmDateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bellPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // memoPicture
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // memoVoice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // memoWord
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // memoVideo
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // calcStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // creatorPhone
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // isAvailable
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // pauseTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // newChange
            cursor.getLong(offset + 17), // serverId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // signature
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // cardId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // templateId
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // creator
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // title
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // brief
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // description
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // logo
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // banner
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // oriDateTime
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // period
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // offsetType
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // offsetValue
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // bell
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // createTime
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // updateTime
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // deleteTime
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // syncTime
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // clockType
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // calendarType
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // delayCount
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // creatorName
        );
        // Builds a new object. The overload below refills an existing entity instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Clock entity, int offset) {
        // Overwrites every field, including the id, using the same offsets as the constructor
        // version. A field that is NULL in the row becomes null on the entity, so no older value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewAlarmDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setViewCreateDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setViewType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsSync(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsAlarm(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAlarmDateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBellPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemoPicture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMemoVoice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMemoWord(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemoVideo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCalcStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCreatorPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsAvailable(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPauseTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setNewChange(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // Read without an isNull check because the column is NOT NULL. A NULL here could only
        // become 0 through getLong.
        entity.setServerId(cursor.getLong(offset + 17));
        entity.setSignature(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCardId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setTemplateId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCreator(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBrief(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDescription(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLogo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBanner(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOriDateTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setPeriod(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setOffsetType(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setOffsetValue(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setBell(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCreateTime(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setUpdateTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setDeleteTime(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setSyncTime(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setClockType(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setCalendarType(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setDelayCount(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setCreatorName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Clock entity, long rowId) {
        // rowId is the id of the inserted row. Storing it lets later update and delete calls find
        // the row by the entity's key, and the returned value is used as that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Clock entity) {
        // A null entity gives a null key instead of a NullPointerException. An entity that was
        // never inserted, whose id is null, also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run its update and refresh operations on Clock
        // entities.
        return true;
    }
    
/**
 * Properties of entity Clock.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public static class Properties {
    /**
     * Each ordinal equals the column's cursor position and the index used in createTable. Id is
     * the only property with the primary-key flag set, and its column is "_id" rather than an
     * upper-case name. These constants name columns in QueryBuilder conditions, so a changed
     * ordinal or column name would break queries as well as reads.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property ViewAlarmDate = new Property(1, String.class, "viewAlarmDate", false, "VIEW_ALARM_DATE");
    public final static Property ViewCreateDate = new Property(2, String.class, "viewCreateDate", false, "VIEW_CREATE_DATE");
    public final static Property ViewType = new Property(3, Integer.class, "viewType", false, "VIEW_TYPE");
    public final static Property IsSync = new Property(4, Integer.class, "isSync", false, "IS_SYNC");
    public final static Property IsAlarm = new Property(5, Integer.class, "isAlarm", false, "IS_ALARM");
    public final static Property AlarmDateTime = new Property(6, Long.class, "alarmDateTime", false, "ALARM_DATE_TIME");
    public final static Property BellPath = new Property(7, String.class, "bellPath", false, "BELL_PATH");
    public final static Property MemoPicture = new Property(8, String.class, "memoPicture", false, "MEMO_PICTURE");
    public final static Property MemoVoice = new Property(9, String.class, "memoVoice", false, "MEMO_VOICE");
    public final static Property MemoWord = new Property(10, String.class, "memoWord", false, "MEMO_WORD");
    public final static Property MemoVideo = new Property(11, String.class, "memoVideo", false, "MEMO_VIDEO");
    public final static Property CalcStatus = new Property(12, Integer.class, "calcStatus", false, "CALC_STATUS");
    public final static Property CreatorPhone = new Property(13, String.class, "creatorPhone", false, "CREATOR_PHONE");
    public final static Property IsAvailable = new Property(14, Integer.class, "isAvailable", false, "IS_AVAILABLE");
    public final static Property PauseTime = new Property(15, Long.class, "pauseTime", false, "PAUSE_TIME");
    public final static Property NewChange = new Property(16, Integer.class, "newChange", false, "NEW_CHANGE");
    /**
     * long.class is the only primitive type among these properties, which matches the NOT NULL
     * column and the unchecked bind and read of serverId.
     */
    public final static Property ServerId = new Property(17, long.class, "serverId", false, "SERVER_ID");
    public final static Property Signature = new Property(18, String.class, "signature", false, "SIGNATURE");
    public final static Property CardId = new Property(19, Long.class, "cardId", false, "CARD_ID");
    public final static Property TemplateId = new Property(20, Long.class, "templateId", false, "TEMPLATE_ID");
    public final static Property Creator = new Property(21, Integer.class, "creator", false, "CREATOR");
    public final static Property Title = new Property(22, String.class, "title", false, "TITLE");
    public final static Property Brief = new Property(23, String.class, "brief", false, "BRIEF");
    public final static Property Description = new Property(24, String.class, "description", false, "DESCRIPTION");
    public final static Property Logo = new Property(25, String.class, "logo", false, "LOGO");
    public final static Property Banner = new Property(26, String.class, "banner", false, "BANNER");
    public final static Property OriDateTime = new Property(27, Long.class, "oriDateTime", false, "ORI_DATE_TIME");
    public final static Property Period = new Property(28, Integer.class, "period", false, "PERIOD");
    public final static Property OffsetType = new Property(29, Integer.class, "offsetType", false, "OFFSET_TYPE");
    public final static Property OffsetValue = new Property(30, Integer.class, "offsetValue", false, "OFFSET_VALUE");
    public final static Property Bell = new Property(31, String.class, "bell", false, "BELL");
    public final static Property CreateTime = new Property(32, Long.class, "createTime", false, "CREATE_TIME");
    public final static Property UpdateTime = new Property(33, Long.class, "updateTime", false, "UPDATE_TIME");
    public final static Property DeleteTime = new Property(34, Long.class, "deleteTime", false, "DELETE_TIME");
    public final static Property SyncTime = new Property(35, Long.class, "syncTime", false, "SYNC_TIME");
    public final static Property ClockType = new Property(36, Integer.class, "clockType", false, "CLOCK_TYPE");
    public final static Property CalendarType = new Property(37, Integer.class, "calendarType", false, "CALENDAR_TYPE");
    public final static Property DelayCount = new Property(38, Integer.class, "delayCount", false, "DELAY_COUNT");
    /**
     * The last ordinal is 39, giving 40 properties, the same as the columns created and the
     * parameters bound above.
     */
    public final static Property CreatorName = new Property(39, String.class, "creatorName", false, "CREATOR_NAME");
}
}
