/*
 * Maps Category objects to rows of the CATEGORY SQLite table through greenDAO's AbstractDao, which
 * calls the overrides here when it inserts, updates or loads rows. Each column has one fixed
 * position, and four places depend on it: the Properties ordinals, the column order in
 * createTable, the statement slot in bindValues (position plus one) and the cursor column in
 * readEntity (offset plus position). The _id column is the key. When an entity is inserted without
 * an id, SQLite assigns one and updateKeyAfterInsert copies it back onto the entity. createTable
 * and dropTable are static and need only a SQLiteDatabase, not a DAO instance.
 */
package com.baidu.didaalarm.data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.Category;

/**
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends AbstractDao<Category, Long> {

    /**
     * Table name for this DAO. createTable and dropTable write the literal 'CATEGORY' instead of
     * reading this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. Changing it without reordering createTable,
         * bindValues and readEntity would point query builders at the wrong column. Id is the only
         * property marked as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Banner = new Property(3, String.class, "banner", false, "BANNER");
        public final static Property Brief = new Property(4, String.class, "brief", false, "BRIEF");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property OrderNum = new Property(6, Integer.class, "orderNum", false, "ORDER_NUM");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Creator = new Property(9, String.class, "creator", false, "CREATOR");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS 'CATEGORY' (". Running
        // it on a database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CATEGORY_ID' INTEGER," + // 1: categoryId
                "'LOGO' TEXT," + // 2: logo
                "'BANNER' TEXT," + // 3: banner
                "'BRIEF' TEXT," + // 4: brief
                "'NAME' TEXT," + // 5: name
                "'ORDER_NUM' INTEGER," + // 6: orderNum
                "'DESCRIPTION' TEXT," + // 7: description
                "'CREATE_TIME' INTEGER," + // 8: createTime
                "'CREATOR' TEXT," + // 9: creator
                "'STATUS' INTEGER," + // 10: status
                "'TYPE' INTEGER);"); // 11: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // The compiled statement is reused from one entity to the next, and every null field below
        // is skipped rather than bound. Clearing first makes those skipped slots NULL instead of
        // leaving the previous entity's values in them.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert the AUTOINCREMENT primary key receives a new
        // value from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            // Statement slots are 1-based, so categoryId at position 1 goes to slot 2. The Integer
            // is unboxed and widened to long, because SQLiteStatement binds whole numbers only as
            // long.
            stmt.bindLong(2, categoryId);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }

        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(5, brief);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        Integer orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindLong(7, orderNum);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is a Long stored in an INTEGER column. Its slot 9 matches position 8.
            stmt.bindLong(9, createTime);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(10, creator);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }

        Integer type = entity.getType();
        if (type != null) {
            // type is the last column at position 11, so its slot 12 equals the column count.
            stmt.bindLong(12, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor. With offset 3, for
        // example, name is read from column 3 + 5 = 8. Each column is checked with isNull first,
        // so an SQL NULL becomes a Java null instead of a number or string.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // banner
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brief
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // orderNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // creator
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refills an existing entity in place. Column positions must match the constructor call in
        // the other readEntity exactly, or the two ways of loading would disagree.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBanner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrief(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreator(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        // rowId is the id SQLite returned for the inserted row. Storing it on the entity lets
        // getKey find that row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Category entity) {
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
        // Returning true allows AbstractDao to update existing CATEGORY rows.
        return true;
    }

}
