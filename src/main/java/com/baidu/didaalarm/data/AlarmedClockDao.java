/*
 * Maps AlarmedClock entities to rows of the two-column ALARMED_CLOCK table for greenDAO's
 * AbstractDao. Column 0 is the autoincrement key and column 1 the clock id, both nullable. The
 * Property ordinals, the column order of CREATE TABLE, the 1-based bind indexes and the 0-based
 * cursor offsets all have to agree, so a change to one needs the same change in the others.
 */
package com.baidu.didaalarm.data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.AlarmedClock;

/**
 * DAO for table "ALARMED_CLOCK".
*/
public class AlarmedClockDao extends AbstractDao<AlarmedClock, Long> {

    public static final String TABLENAME = "ALARMED_CLOCK";

    /**
     * Properties of entity AlarmedClock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClockId = new Property(1, Long.class, "clockId", false, "CLOCK_ID");
    }

    public AlarmedClockDao(DaoConfig config) {
        super(config);
    }

    public AlarmedClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, create can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ALARMED_CLOCK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CLOCK_ID' INTEGER);"); // 1: clockId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALARMED_CLOCK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlarmedClock entity) {
        // The statement is reused; clearing stops values from a previous entity staying in the
        // columns this one leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so column 0 binds at 1. A null id stays unbound, and SQLite
            // then chooses the key.
            stmt.bindLong(1, id);
        }

        Long clockId = entity.getClockId();
        if (clockId != null) {
            stmt.bindLong(2, clockId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AlarmedClock readEntity(Cursor cursor, int offset) {
        AlarmedClock entity = new AlarmedClock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // clockId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlarmedClock entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClockId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlarmedClock entity, long rowId) {
        // Writes the id SQLite chose back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlarmedClock entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
