/*
 * Maps ClockOwner objects to the CLOCK_OWNER table through greenDAO's AbstractDao. The Properties
 * ordinals, createTable, bindValues and readEntity all use the same fixed column positions. The
 * DAO also keeps the DaoSession it was built with and hands it to each entity in attachEntity. It
 * serves lookups of every row with a given CLOCK_ID through a query that is built once, on first
 * use, and then reused.
 */
package com.baidu.didaalarm.data;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.ClockOwner;

/**
 * DAO for table "CLOCK_OWNER".
*/
public class ClockOwnerDao extends AbstractDao<ClockOwner, Long> {

    /**
     * createTable and dropTable write the literal 'CLOCK_OWNER' rather than this constant, so all
     * three must stay identical.
     */
    public static final String TABLENAME = "CLOCK_OWNER";

    /**
     * Properties of entity ClockOwner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 6 must keep matching the createTable column order, the bind slots
         * (position plus one) and the cursor offsets. Id is the only key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The to-many query in _queryClock_ClockOwner filters on this property.
         */
        public final static Property ClockId = new Property(1, Long.class, "clockId", false, "CLOCK_ID");
        public final static Property Owner = new Property(2, Integer.class, "owner", false, "OWNER");
        public final static Property OwnerPhone = new Property(3, String.class, "ownerPhone", false, "OWNER_PHONE");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use, then shared by all threads. Only the synchronized block in
     * _queryClock_ClockOwner assigns it.
     */
    private Query<ClockOwner> clock_ClockOwnerQuery;

    public ClockOwnerDao(DaoConfig config) {
        super(config);
    }

    public ClockOwnerDao(DaoConfig config, DaoSession daoSession) {
        // Only this constructor records the session. Entities attached by a DAO made with the
        // other constructor receive null.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CLOCK_OWNER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CLOCK_ID' INTEGER," + // 1: clockId
                "'OWNER' INTEGER," + // 2: owner
                "'OWNER_PHONE' TEXT," + // 3: ownerPhone
                "'STATUS' INTEGER," + // 4: status
                "'CREATE_TIME' INTEGER," + // 5: createTime
                "'UPDATE_TIME' INTEGER);"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLOCK_OWNER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClockOwner entity) {
        // The statement is reused and null fields are skipped below. Clearing it makes those slots
        // NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clockId = entity.getClockId();
        if (clockId != null) {
            // A null clockId leaves CLOCK_ID NULL. Such a row never satisfies the equality filter
            // in _queryClock_ClockOwner, whatever id is passed.
            stmt.bindLong(2, clockId);
        }

        Integer owner = entity.getOwner();
        if (owner != null) {
            // The Integer owner is unboxed and widened for bindLong, and readEntity reads it back
            // with getInt.
            stmt.bindLong(3, owner);
        }

        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(4, ownerPhone);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime at position 6 fills slot 7, the last of the seven columns.
            stmt.bindLong(7, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ClockOwner entity) {
        super.attachEntity(entity);
        // Runs for each entity this DAO attaches and gives it the session held in daoSession. That
        // value is null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ClockOwner readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i. With offset 2, for example, ownerPhone
        // comes from column 5. The isNull checks turn SQL NULL into Java null instead of 0 or a
        // string.
        ClockOwner entity = new ClockOwner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clockId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // owner
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerPhone
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // updateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClockOwner entity, int offset) {
        // Refills an existing entity in place using the same positions as the constructor call
        // above, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClockId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOwner(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOwnerPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClockOwner entity, long rowId) {
        // Copies the row id SQLite returned for the insert onto the entity, so getKey finds the
        // row afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ClockOwner entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing CLOCK_OWNER rows.
        return true;
    }

    /** Internal query to resolve the "clockOwner" to-many relationship of Clock. */
    public List<ClockOwner> _queryClock_ClockOwner(Long clockId) {
        // The lock covers only the check-and-build, so two threads arriving together cannot both
        // build and assign the query. Setting the parameter and running the query happen outside
        // the lock.
        synchronized (this) {
            if (clock_ClockOwnerQuery == null) {
                QueryBuilder<ClockOwner> queryBuilder = queryBuilder();
                // The null is only a placeholder that gives the WHERE clause a bind parameter on
                // CLOCK_ID. The real value is supplied on each call as parameter 0.
                queryBuilder.where(Properties.ClockId.eq(null));
                clock_ClockOwnerQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not change the value another thread is using.
        Query<ClockOwner> query = clock_ClockOwnerQuery.forCurrentThread();
        query.setParameter(0, clockId);
        // Returns every row whose CLOCK_ID equals clockId, or an empty list if there are none.
        return query.list();
    }

}
