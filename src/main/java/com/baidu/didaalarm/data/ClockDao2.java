/*
 * Builds raw SQL that joins the clock table (alias T1) with the clock-owner table (alias T2), runs
 * it on the DAO session's SQLite database, and turns the result into Clock lists or integer
 * counts. The queries fall into groups: clocks the current user owns ("mine"), clocks the user
 * created for others, clocks waiting for the user's action ("deal"), the sync add/update/delete
 * sets, the calendar, and the latest created clock. A select is assembled from a shared column
 * list, a where clause for its group that embeds UserAccount.getUserId() as a numeric literal, and
 * an order/limit tail. List methods pass the cursor to readEntity, which closes it, while count
 * methods read the first column and close the cursor themselves. The only shared state is the
 * lazily created singleton; every query re-reads the user id and the current time when it is
 * built.
 */
package com.baidu.didaalarm.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.utils.UserAccount;
import com.baidu.didaalarm.utils.DateUtils2;
import com.baidu.rp.lib.util.PreferenceUtil;

import java.util.ArrayList;

public class ClockDao2 {

    /**
     * Singleton instance, created by the first getInstance call and reused after that; the class
     * holds no other instance state.
     */
    private static ClockDao2 mClockDao2;

    /**
     * Sentinel for timeMillis in the where builders: 0 means "use the current time" (AlarmDateTime
     * > now for mine/deal) or "start of the next day" (CreateTime <= that for to-other), rather
     * than a literal epoch of 0.
     */
    private static int DEFAULT_EFFECTIVE_START_TIME = 0;
    /**
     * Sentinel honoured only by commonWhereConditionsOfMine, where -1 drops the AlarmDateTime
     * lower bound entirely; the to-other and deal builders have no branch for it and would emit a
     * literal bound of -1.
     */
    private static int WITHOUT_EFFECTIVE_START_TIME = -1;

    public interface OnCallBack{
        public void onSuccess();
    }

    public interface OnContactStatusChangeListener{
        public void onSuccess();
    }

    public static ClockDao2 getInstance() {
        if (null == mClockDao2) {
            mClockDao2 = new ClockDao2();
        }
        return mClockDao2;
    }

    /**
     * Produces "select T1.<clock cols>,T2.<owner cols> from <clock table> T1,<owner table> T2 "
     * with no join condition, so every caller must append a where clause equating T1's Id with
     * T2's ClockId or the result is a cross product. Clock columns come first because readEntity
     * reads the Clock starting at column 0. A new builder is returned on each call, so callers may
     * append to it freely.
     */
    private StringBuilder commonSelectConditions(Context context) {
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();
        ClockOwnerDao clockOwnerDao = DaoMaster.getDefaultDaoSession(context).getClockOwnerDao();

        StringBuilder builder = new StringBuilder("select ");
        appendColumns(builder, "T1", clockDao.getAllColumns());
        builder.append(",");
        appendColumns(builder, "T2", clockOwnerDao.getAllColumns());
        builder.append(" from ").append(clockDao.getTablename())
               .append(" T1,").append(clockOwnerDao.getTablename()).append(" T2 ");

        return builder;
    }

    /**
     * Writes the columns as "prefix.col" separated by commas, with no trailing comma; for prefix
     * "T1" and columns {"_id","NAME"} it appends "T1._id,T1.NAME". The same builder is returned so
     * the call can be chained.
     */
    public static StringBuilder appendColumns(
            StringBuilder builder, String tablePrefix, String[] columns) {
        int N = columns.length;
        for (int i = 0; i < N; i++) {
            builder.append(tablePrefix).append('.').append(columns[i]);
            if (i < N - 1) {
                builder.append(',');
            }
        }
        return builder;
    }

    /**
     * Turns a joined cursor into Clock objects and always closes the cursor, so callers must not
     * reuse it. Each Clock is read from column offset 0 (the T1 columns), attached to the default
     * session so its lazy relations work, and then given its owner by reading the owner column,
     * located by name, from the same row. The list is sized to the cursor's row count; an empty
     * cursor gives an empty list, never null.
     */
    protected ArrayList readEntity(Context context, Cursor cursor) {
        int count = cursor.getCount();
        ArrayList list = new ArrayList(count);

        if (count != 0) {
            ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();
            try {
                // moveToNext starts from the position before the first row, so the loop visits
                // every row exactly once.
                while  (cursor.moveToNext() ) {
                    Clock clock = clockDao.readEntity(cursor, 0);
                    // The session must be attached before the owner lookup on the next line, which
                    // goes through the entity's DAO session.
                    clock.__setDaoSession(DaoMaster.getDefaultDaoSession(context));
                    clock.getClockOwnerByOwnerId(cursor.getInt(cursor.getColumnIndex(ClockOwnerDao.Properties.Owner.columnName)));
                    list.add(clock);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // With zero rows nothing is read, but the cursor is still closed so that both branches
            // release it.
            cursor.close();
        }

        return list;
    }

    //my条件
    private String commonWhereConditionsOfMine(long timeMillis) {
        StringBuilder builder = new StringBuilder();

        //where
        builder.append(" where T1").append(".").append(ClockDao.Properties.Id.columnName).append(" = ")
                .append("T2").append(".").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");

        //我是Owner
        builder.append(ClockOwnerDao.Properties.Owner.columnName).append(" = ").append(UserAccount.getUserId()).append(" and ");
        builder.append("T2").append(".").append(ClockOwnerDao.Properties.Status.columnName).append(" in (")
                .append(4).append(",").append(2).append(",")
                .append(7).append(")").append(" and ");

        //字段约束
        builder.append("T1").append(".").append(ClockDao.Properties.ClockType.columnName).append(" in (")
                .append(1).append(",")
                .append(2).append(",")
                .append(4).append(",")
                .append(6).append(") and ");

        builder.append("T1").append(".").append(ClockDao.Properties.CalcStatus.columnName).append("!=")
                .append(4);

        //有效开始时间
        if (timeMillis != WITHOUT_EFFECTIVE_START_TIME) {
           if (timeMillis == DEFAULT_EFFECTIVE_START_TIME) {
               // The current time is read while the SQL is built, so two calls a moment apart can
               // return different rows.
               builder.append(" and ").append("T1").append(".").append(ClockDao.Properties.AlarmDateTime.columnName).
                                       append(">").append(DateUtils2.currentTimeMillis());
           } else {
               builder.append(" and ").append("T1").append(".").append(ClockDao.Properties.AlarmDateTime.columnName).
                       append(">").append(timeMillis);
           }
        }

        return builder.toString();
    }

    /**
     * Sorts by alarm time and then view type and caps the result at 15 rows. This is the paged
     * variant; the non-paged variant below drops the limit.
     */
    private String commonEndConditionsOfMineWithLimit() {
        StringBuilder builder = new StringBuilder(" order by ");

        builder.append(ClockDao.Properties.AlarmDateTime.columnName).append(",").append(ClockDao.Properties.ViewType.columnName)
               .append(" limit 15");

        return builder.toString();
    }

    //非分批查询使用
    private String commonEndConditionsOfMineWithOutLimit() {
        StringBuilder builder = new StringBuilder(" order by ");

        builder.append(ClockDao.Properties.AlarmDateTime.columnName);

        return builder.toString();
    }

    /**
     * Paged "mine" query: clocks whose AlarmDateTime is after time, earliest first, at most 15.
     * Passing the last alarm time of one page fetches the next; the sentinels 0 and -1 keep their
     * special meanings here.
     */
    private String selectConditionOfMineGreaterThanTime(Context context, long time) {

        StringBuilder builder = commonSelectConditions(context);
        builder.append(commonWhereConditionsOfMine(time)).append(commonEndConditionsOfMineWithLimit());

        return builder.toString();
    }

    /**
     * Lower bound is fixed at now through DEFAULT_EFFECTIVE_START_TIME and the upper bound is the
     * argument, so the window is (now, time] with no limit; a time at or before now returns an
     * empty list.
     */
    private String selectConditionOfMineLessEqualTime(Context context, long time) {
        StringBuilder builder = commonSelectConditions(context);
        builder.append(commonWhereConditionsOfMine(DEFAULT_EFFECTIVE_START_TIME))
                .append(" and ").append(ClockDao.Properties.AlarmDateTime.columnName).append("<=")
                .append(time).append(commonEndConditionsOfMineWithOutLimit());
        return builder.toString();
    }

    /**
     * Every upcoming "mine" clock (AlarmDateTime after now), ordered by alarm time, with no limit.
     */
    private String selectConditionOfMineAll(Context context) {
        StringBuilder builder = commonSelectConditions(context);
        builder.append(commonWhereConditionsOfMine(DEFAULT_EFFECTIVE_START_TIME))
                .append(commonEndConditionsOfMineWithOutLimit());

        return builder.toString();
    }

    /**
     * Counts the same rows as selectConditionOfMineAll. The lowercase aliases t1/t2 match the
     * uppercase T1/T2 in the where clause because SQLite identifiers are case-insensitive.
     */
    private String selectConditionOfMineTotalCount(Context context) {
        String sql = "select count(*) from clock t1, clock_owner t2" + commonWhereConditionsOfMine(DEFAULT_EFFECTIVE_START_TIME);
        return sql;
    }

    /**
     * Adds view type 1 and a half-open alarm window [startTime, endTime) on top of the "after now"
     * bound. For start=100 and end=200 it counts alarm times 100 to 199 that also lie in the
     * future.
     */
    private String selectConditionOfMineBetweenCount(Context context, long startTime, long endTime) {
        String sql = "select count(*) from clock t1, clock_owner t2"
                + commonWhereConditionsOfMine(DEFAULT_EFFECTIVE_START_TIME)
                + " and " + ClockDao.Properties.ViewType.columnName + "=1"
                + " and " + ClockDao.Properties.AlarmDateTime.columnName
                + ">=" + startTime
                + " and " + ClockDao.Properties.AlarmDateTime.columnName
                + "<" + endTime;
        return sql;
    }

    /**
     * Upcoming "mine" clocks with view type 1 and PauseTime 0, optionally limited to
     * IsAvailable=1, sorted with the earliest alarm first; the caller keeps only the first row.
     */
    private String selectConditionOfMineLatest(Context context, boolean available) {

        StringBuilder builder = commonSelectConditions(context);


        builder.append(commonWhereConditionsOfMine(DEFAULT_EFFECTIVE_START_TIME))
               .append(" and ").append(ClockDao.Properties.ViewType.columnName).append("=1").
                append(" and ").append(ClockDao.Properties.PauseTime.columnName).append("=0");

        if (available) {
                builder.append(" and ").append(ClockDao.Properties.IsAvailable.columnName).append("=1");
        }

        builder.append(commonEndConditionsOfMineWithLimit());

        return builder.toString();
    }

    public ArrayList getClockOfMineFromLocal(Context context) {
        // Passes the current time explicitly, which filters the same way as passing
        // DEFAULT_EFFECTIVE_START_TIME but reads the clock here rather than inside the where
        // builder.
        return getClockOfMineFromLocalGreaterThanTime(context, DateUtils2.currentTimeMillis());
    }

    public ArrayList getClockOfMineFromLocalGreaterThanTime(Context context, long time) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfMineGreaterThanTime(context, time), null);
        return readEntity(context, cursor);
    }

    public ArrayList getClockOfMineFromLocalLessEqualTime(Context context, long time) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfMineLessEqualTime(context, time), null);
        return readEntity(context, cursor);
    }

    public ArrayList getAllClockOfMineFromLocal(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfMineAll(context), null);

        return readEntity(context, cursor);
    }

    /**
     * Runs a count(*) query; the result is the single value in the first row, or 0 if the cursor
     * has no row.
     */
    public int getTotalCountClockOfMineFromLocal(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfMineTotalCount(context), null);
        int result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Count of upcoming view-type-1 "mine" clocks with alarms in [startTime, endTime), read the
     * same way as the total count.
     */
    public int getBetweenCountClockOfMineFromLocal(Context context, long startTime, long endTime) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfMineBetweenCount(context, startTime, endTime), null);

        int result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the earliest upcoming matching clock, or null when none match. Up to 15 Clock
     * objects are built before only the first is used.
     */
    public Clock getLatestClockOfMineFromLocal(Context context, boolean available) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();

        Cursor cursor = database.rawQuery(selectConditionOfMineLatest(context, available), null);
        ArrayList list = readEntity(context, cursor);
        if (!list.isEmpty()) {
            return (Clock)list.get(0);
        }
        return null;
    }

    /**
     * Uses the -1 sentinel so past alarms are included; only view type 1 rows are kept, ordered by
     * alarm time, with no limit.
     */
    private String selectConditionOfMineOnly(Context context) {
        StringBuilder builder = commonSelectConditions(context);

        builder.append(commonWhereConditionsOfMine(WITHOUT_EFFECTIVE_START_TIME)).append(" and ");

        builder.append(ClockDao.Properties.ViewType.columnName).append("=")
                .append(1);

        //结束条件

        builder.append(commonEndConditionsOfMineWithOutLimit());

        return builder.toString();
    }

    public ArrayList getClockOnlyOfMineFromLocal(Context context) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();

        Cursor cursor = database.rawQuery(selectConditionOfMineOnly(context), null);

        ArrayList list = readEntity(context, cursor);

        return list;
    }

    //我发给别人自定义列表
    private String commonWhereConditionsToOther(long timeMillis) {
        StringBuilder builder = new StringBuilder();

        //where
        builder.append(" where T1").append(".").append(ClockDao.Properties.Id.columnName).append(" = ")
               .append("T2").append(".").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");

        //我是creator
        builder.append(ClockDao.Properties.Creator.columnName).append(" = ").append(UserAccount.getUserId()).append(" and ");
        builder.append("T2").append(".").append(ClockOwnerDao.Properties.Status.columnName).append(" not in (")
            .append(4).append(",")
            .append(1).append(")").append(" and ");
        //字段约束
        builder.append("T1").append(".").append(ClockDao.Properties.ClockType.columnName).append(" not in (")
               .append(1).append(",")
               .append(2).append(") and (").append("(");

        builder.append(ClockDao.Properties.ClockType.columnName).append(" in (")
                .append(3).append(",")
                .append(4).append(")").append(" and ");

        //他不是我
        builder.append(ClockOwnerDao.Properties.Owner.columnName).append("!=").append(UserAccount.getUserId()).
                append(") or (");

        builder.append(ClockDao.Properties.ClockType.columnName).append(" in (")
               .append(6).append(",")
               .append(5).append(") and ");

        //他是我
        builder.append(ClockOwnerDao.Properties.Owner.columnName).append("=").append(UserAccount.getUserId()).
                append(")")
               .append(")");//多加一个括号

        //起始时间
        if (timeMillis == DEFAULT_EFFECTIVE_START_TIME) {
            // Uses the start of the next day rather than now, so clocks created at any time today
            // are included.
            builder.append(" and ").append("T1").append(".").append(ClockDao.Properties.CreateTime.columnName).
                    append("<=").append(DateUtils2.getNextDayStartMillis(DateUtils2.currentTimeMillis()));
        } else{
            builder.append(" and ").append("T1").append(".").append(ClockDao.Properties.CreateTime.columnName).
                    append("<=").append(timeMillis);
        }

        return builder.toString();
    }

    //15条
    private String commonEndConditionsToOtherWithLimit() {
        StringBuilder builder = new StringBuilder(" order by T1.");
        builder.append(ClockDao.Properties.CreateTime.columnName).append(" desc").append(" limit 15");
        return builder.toString();
    }

    //创建时间是非递增的
    private String commonEndConditionsToOtherWithOutLimit() {
        // Same ordering with no limit; nothing in this file calls it.
        StringBuilder builder = new StringBuilder(" order by T1.");
        builder.append(ClockDao.Properties.CreateTime.columnName).append(" desc");
        return builder.toString();
    }

    /**
     * Clocks with CreateTime <= time and view type 1, the 15 newest. This is the first page of the
     * to-other list.
     */
    private String selectConditionToOtherLessEqualTime(Context context, long time) {

        StringBuilder builder = commonSelectConditions(context);

        builder.append(commonWhereConditionsToOther(time))
                .append(" and ").append(ClockDao.Properties.ViewType.columnName).append("=1")
                .append(commonEndConditionsToOtherWithLimit());

        return builder.toString();
    }

    /**
     * The where builder already adds CreateTime <= time, and this adds < time, so the stricter
     * bound wins. Passing the oldest CreateTime from the previous page returns the next 15 older
     * rows.
     */
    private String selectConditionToOtherLessThanTime(Context context, long time) {
        StringBuilder builder = commonSelectConditions(context);

        builder.append(commonWhereConditionsToOther(time))
               .append(" and ").append(ClockDao.Properties.ViewType.columnName).append("=1 and T1.")
               .append(ClockDao.Properties.CreateTime.columnName).append("<").append(time)
               .append(commonEndConditionsToOtherWithLimit());

        return builder.toString();
    }

    public ArrayList getClockToOtherFromLocal(Context context) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        // The bound passed here is the start of the next day, the same value the 0 sentinel would
        // produce inside the where builder.
        Cursor cursor = database.rawQuery(selectConditionToOtherLessEqualTime(context,
                        DateUtils2.getNextDayStartMillis(DateUtils2.currentTimeMillis())), null);

        return readEntity(context, cursor);
    }

    public ArrayList getClockToOtherFromLocalLessThanTime(Context context, long time) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionToOtherLessThanTime(context, time), null);

        return readEntity(context, cursor);
    }

    /**
     * Full to-other set (CreateTime up to the start of the next day, view type 1) that also
     * excludes owner -1000 and statuses 8 and 7. It has no order by and no limit, so row order is
     * whatever SQLite returns.
     */
    private String selectConditionToOtherOnly(Context context) {
        StringBuilder builder = commonSelectConditions(context);

        builder.append(commonWhereConditionsToOther(DEFAULT_EFFECTIVE_START_TIME))
                .append(" and ").append(ClockDao.Properties.ViewType.columnName).append("=1 and ")
                .append(ClockOwnerDao.Properties.Owner.columnName).append(" != -1000 and ")
                .append(ClockOwnerDao.Properties.Status.columnName).append(" not in (")
                .append(8).append(",")
                .append(7)
                .append(")");

        return builder.toString();
    }

    /**
     * With useGreenDao2 true it runs the joined raw query above. Otherwise it uses the DAO's query
     * builder on the clock table alone, with CreateTime up to the start of the next day, view type
     * 1 and type not in (1,2). That branch has no creator or owner condition, so it returns
     * matching clocks whoever created them, and it does not go through readEntity to load owners.
     */
    public ArrayList getClockOnlyToOtherFromLocal(Context context, boolean useGreenDao2) {

        ArrayList list;

        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();

        if (useGreenDao2) {
            SQLiteDatabase database = clockDao.getDatabase();
            Cursor cursor = database.rawQuery(selectConditionToOtherOnly(context), null);
            list = readEntity(context, cursor);

        } else {
            list = (ArrayList)clockDao.queryBuilder().where(ClockDao.Properties.CreateTime.le(DateUtils2.getNextDayStartMillis(DateUtils2.currentTimeMillis())),
                    ClockDao.Properties.ViewType.eq(1),
                    ClockDao.Properties.ClockType.notIn(1, 2)).list();
        }

        return list;
    }

    /**
     * Counts the full to-other set with the default CreateTime bound and without the view-type
     * filter.
     */
    private String selectConditionToOtherTotalCount(Context context) {
        String sql = "select count(*) from clock t1, clock_owner t2" + commonWhereConditionsToOther(DEFAULT_EFFECTIVE_START_TIME);
        return sql;
    }

    /**
     * The to-other set is bounded by CreateTime, but this window is applied to AlarmDateTime:
     * [startTime, endTime) for view-type-1 rows.
     */
    private String selectConditionToOtherBetweenCount(Context context, long startTime, long endTime) {
        String sql = "select count(*) from clock t1, clock_owner t2"
                + commonWhereConditionsToOther(DEFAULT_EFFECTIVE_START_TIME)
                + " and " + ClockDao.Properties.ViewType.columnName + "=1"
                + " and " + ClockDao.Properties.AlarmDateTime.columnName
                + ">=" + startTime
                + " and " + ClockDao.Properties.AlarmDateTime.columnName
                + "<" + endTime;
        return sql;
    }

    public int getTotalCountClockToOtherFromLocal(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionToOtherTotalCount(context), null);
        int result = 0;

        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    public int getBetweenCountClockToOtherFromLocal(Context context, long startTime, long endTime) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionToOtherBetweenCount(context, startTime, endTime), null);

        int result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    //deal条件
    private String commonWhereConditionsToDeal(long timeMillis) {
        StringBuilder builder = new StringBuilder();

        //where
        builder.append(" where T1").append(".").append(ClockDao.Properties.Id.columnName).append(" = ")
                .append("T2").append(".").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");

        //我是Owner
        builder.append(ClockOwnerDao.Properties.Owner.columnName).append(" = ").append(UserAccount.getUserId()).append(" and ");

        //我不是creator
        builder.append(ClockDao.Properties.Creator.columnName).append(" != ").append(UserAccount.getUserId()).append(" and ");

        builder.append("T2").append(".").append(ClockOwnerDao.Properties.Status.columnName).append(" = ").append(5).append(" and ");
        //字段约束
        builder.append("T1").append(".").append(ClockDao.Properties.ClockType.columnName).append(" = ")
               .append(2);

        //有效开始时间
        if (timeMillis == DEFAULT_EFFECTIVE_START_TIME) {
            builder.append(" and ").append("T1").append(".").append(ClockDao.Properties.AlarmDateTime.columnName).
                    append(">").append(DateUtils2.currentTimeMillis());
        } else {
            builder.append(" and ").append("T1").append(".").append(ClockDao.Properties.AlarmDateTime.columnName).
                    append(">").append(timeMillis);
        }
        return builder.toString();
    }

    private String commonEndConditionsToDeal() {

        // Newest created first, no limit.
        StringBuilder builder = new StringBuilder(" order by T1.");
        builder.append(ClockDao.Properties.CreateTime.columnName).append(" desc");
        return builder.toString();
    }

    private String selectConditionToDeal(Context context) {
        StringBuilder builder = commonSelectConditions(context);

        builder.append(commonWhereConditionsToDeal(DEFAULT_EFFECTIVE_START_TIME))
                .append(commonEndConditionsToDeal());

        return builder.toString();
    }

    private String selectConditionToDealCount(Context context) {
        // Reuses the list query's ordering tail; ordering does not change a count(*) result.
        String sql = "select count(*) from clock t1, clock_owner t2" + commonWhereConditionsToDeal(DEFAULT_EFFECTIVE_START_TIME) + commonEndConditionsToDeal();
        return sql;
    }

    /**
     * Groups the matching deal rows by creator and counts the groups, giving the number of
     * distinct senders. For example, three pending clocks from two creators give 2.
     */
    private String selectConditionToDealSenderCount(Context context) {
        String sql = "select count() from ( select creator from clock t1, clock_owner t2" + commonWhereConditionsToDeal(DEFAULT_EFFECTIVE_START_TIME) +
                " group by t1.creator)";
        return sql;
    }

    public ArrayList getClockToDealFromLocal(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionToDeal(context), null);

        return readEntity(context, cursor);
    }

    public int getCountOfClockToDealFromLocal(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionToDealCount(context), null);
        int result = 0;

        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the distinct-sender count, or 0 if the cursor is empty.
     */
    public int getSenderCount(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionToDealSenderCount(context), null);

        int result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Rows to upload as new: not yet synced (IsSync=0), with no server id (ServerId=0), and status
     * not in (1,4,3). There is no user filter, so every local row that qualifies is returned.
     */
    private String selectConditionOfSyncAdd(Context context) {

        StringBuilder builder = new StringBuilder();

        //select
        builder.append(commonSelectConditions(context)).append(" where ");

        builder.append("T1").append(".").append(ClockDao.Properties.Id.columnName).append(" = T2.").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");

        //未同步数据
        builder.append(ClockDao.Properties.IsSync.columnName).append("=")
                .append(0).append(" and ");
        builder.append(ClockDao.Properties.ServerId.columnName).append("=")
                .append(0).append(" and ");

        //字段约束
        builder.append(ClockOwnerDao.Properties.Status.columnName).append(" not in (")
                .append(1).append(",")
                .append(4).append(",").append(3).append(")");

        return builder.toString();
    }

    /**
     * Rows to upload as changes: unsynced with a non-zero server id, and either assigned to me by
     * someone else as type 2 or created by me. The outer "(" opened after ServerId is closed by
     * the final "))".
     */
    private String selectConditionOfSyncUpdate(Context context) {
        StringBuilder builder = new StringBuilder();

        //select
        builder.append(commonSelectConditions(context)).append(" where T1.").append(ClockDao.Properties.Id.columnName)
                .append(" = T2.").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");
        //未同步数据
        builder.append(ClockDao.Properties.IsSync.columnName).append("=")
               .append(0).append(" and ");
        builder.append(ClockDao.Properties.ServerId.columnName).append("!=").append(0).append(" and (");
        builder.append("(").append(ClockOwnerDao.Properties.Owner.columnName).append("=").append(UserAccount.getUserId()).append(" and ");

        builder.append(ClockDao.Properties.Creator.columnName).append("!=").append(UserAccount.getUserId()).append(" and ");

        builder.append(ClockDao.Properties.ClockType.columnName).append("=").append(2)
               .append(")");

        builder.append(" or (");
        //我创建的
        builder.append(ClockDao.Properties.Creator.columnName).append("=").append(UserAccount.getUserId()).append("))");


        return builder.toString();
    }

    /**
     * Rows to report as deleted: unsynced with a server id and status in (1,4,3), which is the
     * same status list that the add query excludes.
     */
    private String selectConditionOfSyncDelete(Context context) {
        StringBuilder builder = new StringBuilder();

        //select
        builder.append(commonSelectConditions(context)).append(" where T1.").append(ClockDao.Properties.Id.columnName)
                .append(" = T2.").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");
        //未同步数据
        builder.append(ClockDao.Properties.IsSync.columnName).append("=")
                .append(0).append(" and ");
        builder.append(ClockDao.Properties.ServerId.columnName).append("!=")
                .append(0).append(" and ");
        builder.append(ClockOwnerDao.Properties.Status.columnName).append(" in (").append(1).append(",").
                append(4).append(",")
                .append(3).append(")");
        return builder.toString();
    }

    /**
     * Unsynced new rows, read through readEntity with owners attached.
     */
    public ArrayList getSyncClockOfAdd(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfSyncAdd(context), null);

        return readEntity(context, cursor);
    }

    public ArrayList getSyncClockOfUpdate(Context context) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfSyncUpdate(context), null);

        return readEntity(context, cursor);

    }

    public ArrayList getSyncClockOfDelete(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfSyncDelete(context), null);

        return readEntity(context, cursor);
    }

    private String selectConditionForCalendar(Context context) {
        StringBuilder builder = commonSelectConditions(context);
        builder.append(" where ")
                .append("T1").append(".").append(ClockDao.Properties.Id.columnName).append(" = T2.").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ")
                .append("(").append("T1").append(".").append(ClockDao.Properties.Creator.columnName).append("=").append(UserAccount.getUserId()).append(" or ")
                .append("T2").append(".").append(ClockOwnerDao.Properties.Owner.columnName).append("=").append(UserAccount.getUserId()).append(") and ")
                .append(ClockDao.Properties.ViewType.columnName).append("=1").append(" and ")
                .append(ClockOwnerDao.Properties.Status.columnName).append(" not in (")
                .append(3).append(",")
                .append(1).append(",")
                .append(8).append(",")
                .append(5).append(",")
                .append(6).append(")").append(" and ")
                .append(ClockDao.Properties.ClockType.columnName).append(" in (")
                .append(1).append(",")
                .append(2).append(",")
                .append(4).append(",")
                .append(6).append(")");
        //order by
        builder.append(" order by ").append(ClockDao.Properties.AlarmDateTime.columnName);

        return builder.toString();
    }

    //查询约束 和 commonSelect有较大区别
    private String selectConditionForLatestCreate(Context context) {

        StringBuilder builder = commonSelectConditions(context);

        builder.append(" where ").append("T1").append(".").append(ClockDao.Properties.Id.columnName)
                .append(" = ").append("T2").append(".").append(ClockOwnerDao.Properties.ClockId.columnName).append(" and ");

        builder.append("(").append("T1").append(".").append(ClockDao.Properties.Creator.columnName).append("=").append(UserAccount.getUserId())
               .append(" or ").append("T2").append(".").append(ClockOwnerDao.Properties.Owner.columnName).append("=").append(UserAccount.getUserId()).append(") and ");

        builder.append(ClockDao.Properties.ClockType.columnName).append(" in (").append(1)
               .append(",").append(6).append(",")
               .append(4).append(") and ");

        builder.append(ClockDao.Properties.ViewType.columnName).append("=1 and ");

        builder.append("T1").append(".").append(ClockDao.Properties.CreateTime.columnName).append("= (");

        builder.append("select max(").append(ClockDao.Properties.CreateTime.columnName).append(") from clock where ")
               .append(ClockDao.Properties.Creator.columnName).append("=").append(UserAccount.getUserId())
               .append(" and ").append(ClockDao.Properties.ClockType.columnName).append(" in (")
               .append(1).append(",")
               .append(6).append(",")
               .append(4).append(")").append(")");

        return builder.toString();
    }

    //手机号以绑定参数传入
    private String updateConditionForAllClock(Context context) {

        StringBuilder builder = new StringBuilder("update ");
        String tableName = DaoMaster.getDefaultDaoSession(context).getClockDao().getTablename();
        builder.append(tableName).append(" set ");

        builder.append(ClockDao.Properties.Creator.columnName).append("=").append(UserAccount.getUserId())
               .append(",").append(ClockDao.Properties.CreatorPhone.columnName).append("=")
                .append("?").append(";");

        return builder.toString();
    }

    //手机号以绑定参数传入
    private String updateConditionForAllClockOwner(Context context) {

        StringBuilder builder = new StringBuilder("update ");

        String tableName = DaoMaster.getDefaultDaoSession(context).getClockOwnerDao().getTablename();

        builder.append(tableName).append(" set ");

        builder.append(ClockOwnerDao.Properties.Owner.columnName).append("=").append(UserAccount.getUserId())
               .append(",").append(ClockOwnerDao.Properties.OwnerPhone.columnName)
               .append("=").append("?").append(";");
        return builder.toString();

    }


    /**
     * Runs the calendar query and reads its rows with owners attached.
     */
    public ArrayList getClockForCalendar(Context context) {
        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionForCalendar(context), null);

        return readEntity(context, cursor);
    }

    /**
     * Returns the first row of the latest-create query, or null. Ties on CreateTime or several
     * owners can produce more than one row, and only the first is kept.
     */
    public Clock getLatestCreateClock(Context context) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionForLatestCreate(context), null);

        ArrayList list = readEntity(context, cursor);

        if (list.size() > 0) {
            return (Clock)list.get(0);
        }
        return null;
    }

    /**
     * Reads the stored phone number and binds the same value into both update statements. The
     * clock table is updated first and the owner table second, and every row of both tables is
     * overwritten.
     */
    public void updateAllClockAfterBindPhone(Context context) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Object[] phoneArgs = new Object[]{PreferenceUtil.getValue("phone_num")};
        database.execSQL(updateConditionForAllClock(context), phoneArgs);
        database.execSQL(updateConditionForAllClockOwner(context), phoneArgs);
    }

    /**
     * Works like commonSelectConditions but joins the clock table with the alarmed-clock table,
     * again without a join condition, so callers must supply one.
     */
    private StringBuilder commonSelectConditions2(Context context) {
        ClockDao clockDao = DaoMaster.getDefaultDaoSession(context).getClockDao();
        AlarmedClockDao alarmedClockDao = DaoMaster.getDefaultDaoSession(context).getAlarmedClockDao();

        StringBuilder builder = new StringBuilder("select ");

        appendColumns(builder, "T1", clockDao.getAllColumns());
        builder.append(",");
        appendColumns(builder, "T2", alarmedClockDao.getAllColumns());
        builder.append(" from ").append(clockDao.getTablename())
                .append(" T1,").append(alarmedClockDao.getTablename()).append(" T2 ");

        return builder;
    }

    private String selectConditionForAlarmedHistory(Context context) {
        StringBuilder builder = commonSelectConditions(context);

        builder.append(" where ")
                .append("T1").append(".").append(ClockDao.Properties.Id.columnName).append(" = T2.").append(AlarmedClockDao.Properties.ClockId.columnName).append(" and ")
                .append("(").append("T1").append(".").append(ClockDao.Properties.Creator.columnName).append("=").append(UserAccount.getUserId()).append(" or ")
                .append("T2").append(".").append(ClockOwnerDao.Properties.Owner.columnName).append("=").append(UserAccount.getUserId()).append(") and ")
                .append(ClockDao.Properties.ClockType.columnName).append(" in (")
                .append(1).append(",")
                .append(2).append(",")
                .append(6).append(",")
                .append(4).append(")");

        //order by
        builder.append(" order by ").append("T1").append(".").append(ClockDao.Properties.CreateTime.columnName).append(" desc")
                .append(" limit 15");

        return builder.toString();
    }

    /**
     * Counts upcoming "mine" clocks that belong to the given card and have TemplateId >= 6; cardId
     * is embedded as a numeric literal.
     */
    private String selectConditionOfDiscoveryCount(long cardId) {
        String sql = "select count(*) from clock t1, clock_owner t2" + commonWhereConditionsOfMine(DEFAULT_EFFECTIVE_START_TIME)
                + " and " + ClockDao.Properties.CardId.columnName + " = " + cardId
                + " and " + ClockDao.Properties.TemplateId.columnName + " >= 6";
        return sql;
    }

    /**
     * Count for one card, read from the first row, with 0 if the cursor is empty.
     */
    public int getCountClockOfDiscoveryFromLocal(Context context, long cardId) {

        SQLiteDatabase database = DaoMaster.getDefaultDaoSession(context).getClockDao().getDatabase();
        Cursor cursor = database.rawQuery(selectConditionOfDiscoveryCount(cardId), null);

        int result = 0;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
