/*
 * Maps Contact objects to the CONTACT table through greenDAO's AbstractDao. Its fifteen columns
 * have fixed positions shared by the Properties ordinals, the createTable column order, the
 * bindValues slots (position plus one) and the cursor columns in both readEntity methods (offset
 * plus position). Writes flow from entity to statement in bindValues, and reads flow from cursor
 * to entity in readEntity. After an insert, updateKeyAfterInsert stores the SQLite row id on the
 * entity, which getKey then returns. The DaoSession from the two-argument constructor is kept and
 * passed to each entity in attachEntity.
 */
package com.baidu.didaalarm.data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.Contact;

/**
 * DAO for table "CONTACT".
*/
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * createTable and dropTable use the literal 'CONTACT' rather than this constant, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property. Positions 0 to 14 must keep matching the createTable column
         * order and the slots and offsets used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Number = new Property(2, String.class, "number", false, "NUMBER");
        public final static Property Alpha = new Property(3, String.class, "alpha", false, "ALPHA");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property ListUser = new Property(5, Integer.class, "listUser", false, "LIST_USER");
        public final static Property IsStranger = new Property(6, Integer.class, "isStranger", false, "IS_STRANGER");
        /**
         * FROM is an SQL keyword. createTable quotes it as 'FROM', and any hand-written SQL that
         * names this column must quote it too or it will not parse.
         */
        public final static Property From = new Property(7, Integer.class, "from", false, "FROM");
        public final static Property ContactId = new Property(8, Integer.class, "contactId", false, "CONTACT_ID");
        public final static Property Version = new Property(9, Integer.class, "version", false, "VERSION");
        public final static Property LastUpdate = new Property(10, Long.class, "lastUpdate", false, "LAST_UPDATE");
        /**
         * serverId is an ordinary Long column, separate from the local _id key that getKey
         * returns.
         */
        public final static Property ServerId = new Property(11, Long.class, "serverId", false, "SERVER_ID");
        public final static Property IsSync = new Property(12, Integer.class, "isSync", false, "IS_SYNC");
        public final static Property CreateTime = new Property(13, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Only this constructor records the session used by attachEntity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads "CREATE TABLE IF NOT EXISTS 'CONTACT' (", so it does
        // nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'NUMBER' TEXT," + // 2: number
                "'ALPHA' TEXT," + // 3: alpha
                "'TYPE' INTEGER," + // 4: type
                "'LIST_USER' INTEGER," + // 5: listUser
                "'IS_STRANGER' INTEGER," + // 6: isStranger
                "'FROM' INTEGER," + // 7: from
                "'CONTACT_ID' INTEGER," + // 8: contactId
                "'VERSION' INTEGER," + // 9: version
                "'LAST_UPDATE' INTEGER," + // 10: lastUpdate
                "'SERVER_ID' INTEGER," + // 11: serverId
                "'IS_SYNC' INTEGER," + // 12: isSync
                "'CREATE_TIME' INTEGER," + // 13: createTime
                "'UPDATE_TIME' INTEGER);"); // 14: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping an absent table does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The statement is reused and every null field below is skipped. Clearing first makes
        // those slots NULL instead of carrying over the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key is assigned by SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }

        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(4, alpha);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer fields such as type are unboxed and widened to long for bindLong, and
            // readEntity reads them back with getInt.
            stmt.bindLong(5, type);
        }

        Integer listUser = entity.getListUser();
        if (listUser != null) {
            stmt.bindLong(6, listUser);
        }

        Integer isStranger = entity.getIsStranger();
        if (isStranger != null) {
            stmt.bindLong(7, isStranger);
        }

        Integer from = entity.getFrom();
        if (from != null) {
            // from has position 7 and so binds to slot 8. Every slot is one more than the
            // Properties ordinal.
            stmt.bindLong(8, from);
        }

        Integer contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(9, contactId);
        }

        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(10, version);
        }

        Long lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            // lastUpdate is a Long and binds without narrowing into slot 11.
            stmt.bindLong(11, lastUpdate);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(12, serverId);
        }

        Integer isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(13, isSync);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(14, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime at position 14 fills slot 15, the last of the fifteen columns.
            stmt.bindLong(15, updateTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Contact entity) {
        super.attachEntity(entity);
        // Runs for each entity this DAO attaches and gives it the session held in daoSession. That
        // value is null with the one-argument constructor.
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
    public Contact readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i. With offset 4, for example, number comes
        // from column 6 and updateTime from column 18. Each isNull check turns SQL NULL into Java
        // null instead of 0 or a string.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alpha
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // listUser
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isStranger
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // from
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // contactId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // lastUpdate
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // serverId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isSync
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // updateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refills an existing entity in place. The positions must match the constructor call in
        // the other readEntity exactly, or the two ways of loading would fill different fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlpha(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setListUser(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsStranger(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFrom(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setContactId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setVersion(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLastUpdate(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setServerId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsSync(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Contact entity, long rowId) {
        // rowId is the id SQLite returned for the insert. Setting it here lets getKey locate the
        // row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Contact entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing CONTACT rows.
        return true;
    }

}
