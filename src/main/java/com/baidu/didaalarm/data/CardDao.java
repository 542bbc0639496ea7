/*
 * Maps Card entities to rows of the 18-column CARD table for greenDAO's AbstractDao, in both
 * directions. Column 0 is the autoincrement key; CARD_ID is the only other NOT NULL column, held
 * as a primitive long, bound every time and read without a null check. Every other field is an
 * object that may be null: it is left unbound on write and read back as null. Property ordinals,
 * CREATE TABLE order, bind indexes and cursor offsets must stay in step, with each bind index one
 * higher than its column's ordinal.
 */
package com.baidu.didaalarm.data;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.didaalarm.data.model.Card;

/**
 * DAO for table "CARD".
*/
public class CardDao extends AbstractDao<Card, Long> {

    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each Property is its column's place in CREATE TABLE and its cursor
         * offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class, not Long.class, because CARD_ID is declared NOT NULL.
         */
        public final static Property CardId = new Property(1, long.class, "cardId", false, "CARD_ID");
        public final static Property CategoryId = new Property(2, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property TemplateId = new Property(3, Long.class, "templateId", false, "TEMPLATE_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Brief = new Property(5, String.class, "brief", false, "BRIEF");
        public final static Property OneSentence = new Property(6, String.class, "oneSentence", false, "ONE_SENTENCE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Logo = new Property(8, String.class, "logo", false, "LOGO");
        public final static Property Banner = new Property(9, String.class, "banner", false, "BANNER");
        public final static Property Downloads = new Property(10, String.class, "downloads", false, "DOWNLOADS");
        public final static Property Date = new Property(11, Long.class, "date", false, "DATE");
        /**
         * Period, order number and status are Integer fields stored in INTEGER columns.
         */
        public final static Property Period = new Property(12, Integer.class, "period", false, "PERIOD");
        public final static Property OrderNum = new Property(13, Integer.class, "orderNum", false, "ORDER_NUM");
        public final static Property Status = new Property(14, Integer.class, "status", false, "STATUS");
        public final static Property Creator = new Property(15, String.class, "creator", false, "CREATOR");
        public final static Property CreateTime = new Property(16, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(17, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public CardDao(DaoConfig config) {
        super(config);
    }

    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, create can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets used in readEntity; adding a column means new
        // offsets and bind indexes.
        db.execSQL("CREATE TABLE " + constraint + "'CARD' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CARD_ID' INTEGER NOT NULL ," + // 1: cardId
                "'CATEGORY_ID' INTEGER," + // 2: categoryId
                "'TEMPLATE_ID' INTEGER," + // 3: templateId
                "'TITLE' TEXT," + // 4: title
                "'BRIEF' TEXT," + // 5: brief
                "'ONE_SENTENCE' TEXT," + // 6: oneSentence
                "'DESCRIPTION' TEXT," + // 7: description
                "'LOGO' TEXT," + // 8: logo
                "'BANNER' TEXT," + // 9: banner
                "'DOWNLOADS' TEXT," + // 10: downloads
                "'DATE' INTEGER," + // 11: date
                "'PERIOD' INTEGER," + // 12: period
                "'ORDER_NUM' INTEGER," + // 13: orderNum
                "'STATUS' INTEGER," + // 14: status
                "'CREATOR' TEXT," + // 15: creator
                "'CREATE_TIME' INTEGER," + // 16: createTime
                "'UPDATE_TIME' INTEGER);"); // 17: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Card entity) {
        // The statement is reused; clearing stops values from a previous entity staying in the
        // columns this one leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, and SQLite then chooses the key.
            stmt.bindLong(1, id);
        }

        // cardId is a primitive, so it is always bound: a card with cardId 0 stores 0, never NULL.
        stmt.bindLong(2, entity.getCardId());

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Long templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindLong(4, templateId);
        }

        // Each nullable field is bound only when it has a value; a null title leaves bind index 5,
        // column 4, NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(6, brief);
        }

        String oneSentence = entity.getOneSentence();
        if (oneSentence != null) {
            stmt.bindString(7, oneSentence);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(9, logo);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(10, banner);
        }

        String downloads = entity.getDownloads();
        if (downloads != null) {
            stmt.bindString(11, downloads);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(12, date);
        }

        Integer period = entity.getPeriod();
        if (period != null) {
            // The Integer fields are widened to long for bindLong and read back with getInt.
            stmt.bindLong(13, period);
        }

        Integer orderNum = entity.getOrderNum();
        if (orderNum != null) {
            stmt.bindLong(14, orderNum);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(15, status);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(16, creator);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(17, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // The last bind index, 18, is column 17: bind index = column ordinal + 1.
            stmt.bindLong(18, updateTime);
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
    public Card readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, offset + 0 up to offset + 17, each null when its
        // column is NULL, except cardId.
        Card entity = new Card( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // templateId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brief
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // oneSentence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // logo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // banner
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // downloads
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // date
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // period
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // orderNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // creator
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // createTime
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // updateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Refills an existing entity in place; every field is overwritten, so a NULL column also
        // clears a value it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check, since CARD_ID is NOT NULL in the table.
        entity.setCardId(cursor.getLong(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTemplateId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrief(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOneSentence(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBanner(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownloads(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPeriod(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setOrderNum(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCreator(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setUpdateTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Card entity, long rowId) {
        // Writes the id SQLite chose back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Card entity) {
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
