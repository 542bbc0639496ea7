/*
 * Maps MissedClock objects to rows of MISSED_CLOCK, a table with an autoincrement _id and two
 * nullable integer columns. createTable and dropTable provide the schema steps that DaoMaster
 * runs. bindValues writes an entity into an insert or update statement in column order, and
 * readKey and the two readEntity methods rebuild keys and entities from a cursor starting at a
 * given column offset. After an insert, updateKeyAfterInsert stores the new row id in the entity,
 * so getKey then returns it.
 */
package com.baidu.didaalarm.data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.MissedClock;

/**
 * DAO for table "MISSED_CLOCK".
*/
public class MissedClockDao extends AbstractDao<MissedClock, Long> {

    /**
     * Must match the table name written into the SQL below.
     */
    public static final String TABLENAME = "MISSED_CLOCK";

    /**
     * Properties of entity MissedClock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: bindValues binds ordinal + 1 and readEntity
         * reads offset + ordinal, so for ClockId that is bind index 2 and cursor column offset +
         * 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClockId = new Property(1, Long.class, "clockId", false, "CLOCK_ID");
        public final static Property AlarmDateTime = new Property(2, Long.class, "alarmDateTime", false, "ALARM_DATE_TIME");
    }

    public MissedClockDao(DaoConfig config) {
        super(config);
    }

    public MissedClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty prefix the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT in SQLite keeps ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'MISSED_CLOCK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CLOCK_ID' INTEGER," + // 1: clockId
                "'ALARM_DATE_TIME' INTEGER);"); // 2: alarmDateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MISSED_CLOCK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MissedClock entity) {
        // Statements are reused across entities, and a null field skips its bind below, so without
        // clearing, a value bound for the previous entity would be written again.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving a null id unbound stores NULL in the _id column, and SQLite then assigns the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clockId = entity.getClockId();
        if (clockId != null) {
            stmt.bindLong(2, clockId);
        }

        Long alarmDateTime = entity.getAlarmDateTime();
        if (alarmDateTime != null) {
            stmt.bindLong(3, alarmDateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MissedClock readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into a Java null instead of reading it with getLong.
        MissedClock entity = new MissedClock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clockId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // alarmDateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MissedClock entity, int offset) {
        // Fills an existing object in place, field by field, with the same column order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClockId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAlarmDateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MissedClock entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value itself.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MissedClock entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO run update on MissedClock rows.
        return true;
    }

}
