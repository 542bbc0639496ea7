/*
 * Opens the app's SQLite database through greenDAO and hands out sessions that hold one DAO per
 * entity table. getDefaultDaoSession lazily builds a DevOpenHelper over the application context,
 * opens a writable database, wraps it in a DaoMaster and caches the resulting session in a static
 * field. The constructor registers the seven DAO classes whose configs each new session clones,
 * while createAllTables and dropAllTables run the same seven table DAOs for the helper's create
 * and upgrade callbacks. A version change goes through DevOpenHelper, which drops and recreates
 * every table, so stored rows do not survive a SCHEMA_VERSION bump.
 */
package com.baidu.didaalarm.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes Android call
     * onUpgrade on an existing database file, and here that wipes all tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Name of the app's database file. */
    public static final String DB_NAME = "dida_alarm.db";

    /**
     * Null until the first getDefaultDaoSession call, and after that read and written only under
     * that method's class lock.
     */
    private static DaoSession defaultDaoSession;

    /**
     * The one session the app shares. It is opened on first use, over the application context,
     * and stays open for the life of the process.
     */
    public static synchronized DaoSession getDefaultDaoSession(Context context) {
        // Because the method is synchronized, this check and the assignment below run as one step,
        // so two threads cannot each open their own session.
        if (defaultDaoSession == null) {
            // The application context is used so the cached helper does not keep a caller's
            // Activity alive.
            OpenHelper helper = new DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            // getWritableDatabase is where onCreate or onUpgrade run on first open; if it throws,
            // the field stays null and the next call tries again.
            defaultDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return defaultDaoSession;
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ClockDao.createTable(db, ifNotExists);
        ClockOwnerDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        MissedClockDao.createTable(db, ifNotExists);
        AlarmedClockDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper passes true so that a table that was never created does not abort the drop
        // of the others.
        ClockDao.dropTable(db, ifExists);
        ClockOwnerDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        MissedClockDao.dropTable(db, ifExists);
        AlarmedClockDao.dropTable(db, ifExists);
    }

    /**
     * Leaves onUpgrade abstract, so each concrete helper must choose its own upgrade policy.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only when the file has no tables: on a
            // fresh database, or right after dropAllTables in onUpgrade.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost before the tables are recreated by the next line.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * registerDaoClass fills daoConfigMap with one DaoConfig per DAO class; a DAO left out here
     * makes DaoSession's config lookup return null and its clone call throw.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ClockDao.class);
        registerDaoClass(ClockOwnerDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(MissedClockDao.class);
        registerDaoClass(AlarmedClockDao.class);
    }

    /**
     * Session scope means two loads of the same key in this session give back the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets a caller pick a different identity scope, such as none, for a session that should not
     * cache entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
