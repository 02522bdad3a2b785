/*
 * Wraps an SQLiteDatabaseHelper as a ContentProviderDB. It opens the database file and creates or
 * upgrades tables to match a target version. It forwards insert, update, delete, replace, exec and
 * query calls, turning exceptions into -1, false or an empty placeholder cursor. Only one
 * transaction can be open at a time, tracked by a non-zero ticket that callers must hand back to
 * setTransactionSuccessful and endTransaction. While a ticket is held, every registered
 * StorageColumnNotifier is locked; they are unlocked when endTransaction or close releases the
 * ticket. Each transaction begin and end, and each returned cursor, is also reported to
 * SqliteDbAnalyse.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.SharedPreferencesUtils;
import com.dorvinia.cylavik.sdk.platformtools.Util;
import com.dorvinia.cylavik.sdk.platformtools.db.analyse.SqliteDbAnalyse;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SqliteDB implements ContentProviderDB {
    /**
     * 播放设置中的tip
     */
    private static final String KEY_IS_ALARM_ENABLE = "play_setting_tip";
    /**
     * Computed when the class loads, so ApplicationContext must already hold a context the first
     * time SqliteDB is touched; the file is deleted on every version upgrade.
     */
    public static final String APP_CONFIG_FILE_PATH = ApplicationContext.getContext().getFilesDir() + "/app.cfg";
    private SQLiteDatabaseHelper mHelper;
    private SharedPreferences mPreferences;
    /**
     * Zero means no transaction is open; otherwise it holds the value beginTransaction returned,
     * which the matching set/end calls must pass back.
     */
    private int ticket;
    /**
     * A HashSet, so registering the same notifier twice keeps a single entry and it is locked or
     * unlocked once per transaction.
     */
    private HashSet<StorageColumnNotifier> mStorageColumnNotifiers = new HashSet<>();

    private SqliteDB() {

    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * Null or empty input gives "" rather than a quoted empty literal; otherwise the string is
     * wrapped in single quotes with inner quotes doubled, e.g. O'Neil becomes 'O''Neil'.
     */
    public static String escape(String str) {
        return isEmpty(str) ? "" : DatabaseUtils.sqlEscapeString(str);
    }

    /**
     * Double-checked locking on the volatile sqliteDB field declared further down.
     */
    public static SqliteDB getInstance() {
        if (sqliteDB == null) {
            synchronized (SqliteDB.class) {
                if (sqliteDB == null) {
                    sqliteDB = new SqliteDB();
                }
            }
        }
        return sqliteDB;
    }

    /**
     * Gives an independent instance with its own helper, ticket and notifier set; nothing is
     * shared with the singleton.
     */
    public static SqliteDB getNewInstance() {
        return new SqliteDB();
    }

    /**
     * Any database this instance already holds is closed first, even if the new one then fails to
     * open. Returns false when the helper can't be created or any creation or upgrade step throws.
     */
    public boolean openDatebase(String apath, String mode, int cur_version, HashMap<String, BuildTable> tables) {
        Ln.d("InitDb : %s", apath);

        close();
        mHelper = SQLiteDatabaseHelper.openOrCreateDatabase(apath);
        if (null == mHelper) {
            return false;
        } else {
            try {
                int ver = mHelper.getVersion();

                // The listener sees the stored and target versions before any schema work starts.
                if (null != LzSession.getVersionListener()) {
                    LzSession.getVersionListener().onVersion(ver, cur_version);
                }

                if (ver != cur_version) {
                    int tk = beginTransaction();
                    try {
                        SharedPreferencesUtils.setIsUpdateVersion(false);
                        // Version 0 means a fresh file, so every table's create statements are
                        // run.
                        if (ver == 0) {
                            for (BuildTable table : tables.values()) {
                                Ln.d("begin to create table %s sql", table.getName());
                                for (String sql : table.onCreate()) {
                                    mHelper.execSQL(sql);
                                }
                            }
                        } else if (cur_version > ver) {
                            // Upgrade path, taken only when the target version is higher. If it is
                            // lower, neither branch runs, but the version below is still written
                            // without any table changes.
                            SharedPreferencesUtils.setIsUpdateVersion(true);
                            SharedPreferencesUtils.setNewFunctionClick(true);
                            handleUpdateRedPointBusiness(ver, cur_version);
                            // The parameter is reused for the config file path; the database path
                            // is no longer needed at this point.
                            apath = APP_CONFIG_FILE_PATH;
                            File file = new File(apath);

                            if (file.exists()) {
                                file.delete();
                            }

                            // Existing table names are read from sqlite_master so that tables
                            // already present get onUpdate instead of being created again.
                            Cursor c = mHelper.query("sqlite_master", new String[]{"name"}, "type=?", new String[]{"table"}, null);
                            ArrayList<String> tableNames = new ArrayList<String>();
                            for (int i = -1; ++i < c.getCount(); ) {
                                if (c.moveToPosition(i)) {
                                    tableNames.add(c.getString(0));
                                }
                            }
                            c.close();

                            // tableNames was captured before this loop, so tables created here are
                            // skipped by the onUpdate loop below.
                            for (BuildTable table : tables.values()) {
                                if (!tableNames.contains(table.getName())) {
                                    Ln.d("begin to create table %s sql", table.getName());
                                    for (String sql : table.onCreate()) {
                                        mHelper.execSQL(sql);
                                    }
                                }
                            }
                            for (BuildTable table : tables.values()) {
                                if (tableNames.contains(table.getName())) {
                                    Ln.d("begin to upgrade table %s sql", table.getName());
                                    // onUpdate receives this instance and can run statements
                                    // inside the open transaction; a nested beginTransaction from
                                    // it would return -1 because the ticket is held.
                                    table.onUpdate(this, ver, cur_version);
                                }
                            }
                            tableNames.clear();
                        }
                        // Writing the version inside the transaction lets it commit together with
                        // the schema changes.
                        mHelper.setVersion(cur_version);
                        setTransactionSuccessful(tk);
                    } finally {
                        // Runs even when a step throws, so the ticket is released and notifiers
                        // are unlocked; in that case setTransactionSuccessful was never reached.
                        endTransaction(tk);
                    }
                }
                return true;
            } catch (Exception e) {
                Ln.e(e, "openDatebase fail");
                return false;
            }
        }
    }

    /**
     * A transaction still open on the helper is marked successful and ended rather than abandoned.
     * If a ticket was held, it is then cleared and the notifiers are unlocked.
     */
    public void close() {
        if (mHelper != null) {
            Ln.d("close db now: inTrans: %s", mHelper.inTransaction());

            if (mHelper.inTransaction()) {
                mHelper.setTransactionSuccessful();
                mHelper.endTransaction();
            }

            mHelper.close();
            mHelper = null;
            if (ticket != 0) {
                ticket = 0;
                unlockStorageColumnNotifier();
            }
        }
    }

    /**
     * Like the other data methods, this assumes openDatebase succeeded; a missing helper shows up
     * as a caught exception and the result is -1.
     */
    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return mHelper.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            Ln.e(e, "update Error :");
            return -1;
        }
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return mHelper.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Ln.e(e, "delete Error :");
            return -1;
        }
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return mHelper.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            Ln.e(e, "insert Error :");
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * On failure it returns a MatrixCursor with one column named "" and zero rows, so callers
     * never receive null. Successful cursors are passed to the analyser for open-cursor tracking.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            Cursor cursor = mHelper.rawQuery(sql, selectionArgs);
            //cursor的出现要交给分析器去校验，是否这个cursor在分析器这里被记录了么
            SqliteDbAnalyse.getInstance().getNewCursor(sql, cursor);
            return cursor;
        } catch (Exception e) {
            Ln.e(e);
        }
        return new MatrixCursor(new String[]{""}, 1);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        try {
            Cursor cursor = mHelper.query(table, columns, selection, selectionArgs, orderBy);
            //cursor的出现要交给分析器去校验，是否这个cursor在分析器这里被记录了么
            SqliteDbAnalyse.getInstance().getNewCursor(table, cursor);
            return cursor;
        } catch (Exception e) {
            Ln.e(e);
        }
        return new MatrixCursor(new String[]{""}, 1);
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        try {
            return mHelper.replace(table, nullColumnHack, initialValues);
        } catch (Exception e) {
            Ln.e(e, "replace Error :");
            return -1;
        }
    }

    @Override
    public boolean execSQL(String sql) {
        try {
            mHelper.execSQL(sql);
            return true;
        } catch (Exception e) {
            Ln.e(e, "execSQL Error :");
            return false;
        }
    }

    public int beginTransaction() {
        return beginTransaction(SqliteDB.class, "");
    }

    public int beginTransaction(Class mClass, String op) {
        //记录beginTransaction的次数
        SqliteDbAnalyse.getInstance().startTransactionCount(mClass, op);

        if (ticket == 0) {
            try {
                mHelper.beginTransaction();
                // Derives the ticket from the current time cast to int, with an unsigned shift so
                // it is never negative and can't equal the -1 failure value; e.g. a cast result of
                // -2 becomes 2147483647.
                ticket = ((int) Util.curTime()) >>> 1;
                Ln.d("beginTransaction succ ticket:%d", ticket);
                lockStorageColumnNotifier();
                return ticket;
            } catch (Exception e) {
                Ln.e(e, "beginTransaction Error :");
                return -1;
            }
        }

        // A transaction is already held, so no nesting is attempted and -1 is returned.
        Ln.d("ERROR beginTransaction transaction Ticket: %d", ticket);
        return -1;
    }

    public int setTransactionSuccessful(int tk) {
        // Only the holder of the current ticket can mark the transaction successful; it then
        // returns 0, and -1 otherwise.
        if (ticket == tk) {
            try {
                mHelper.setTransactionSuccessful();
                Ln.d("setTransactionSuccessful succ transactionTicket: %d", ticket);
                return 0;
            } catch (Exception e) {
                Ln.e(e, "setTransactionSuccessful Error :");
                return -1;
            }
        }
        Ln.d("ERROR setTransactionSuccessful ticket: %d, transactionTicket: %d", tk, ticket);
        return -1;
    }

    public int endTransaction(int tk) {
        return endTransaction(tk, SqliteDB.class, "");
    }

    public int endTransaction(int tk, Class mClass, String op) {
        //记录endTransaction的次数
        SqliteDbAnalyse.getInstance().endTransactionCount(mClass, op);
        // A mismatched ticket leaves the transaction open and the notifiers locked.
        if (tk == ticket) {
            try {
                mHelper.endTransaction();
                Ln.d("endTransaction succ transactionTicket:%d", ticket);
                ticket = 0;
                unlockStorageColumnNotifier();
            } catch (Exception e) {
                Ln.e(e, "endTransaction Error :");
            }
        } else {
            Ln.d("ERROR endTransaction ticket:%d, transactionTicket:%d", tk, ticket);
        }
        return -1;
    }

    /**
     * Volatile so getInstance's unlocked first check sees a fully built instance.
     */
    private static volatile SqliteDB sqliteDB;

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having) {
        try {
            Cursor cursor = mHelper.query(table, columns, selection, selectionArgs, groupBy, having);
            //cursor的出现要交给分析器去校验，是否这个cursor在分析器这里被记录了么
            SqliteDbAnalyse.getInstance().getNewCursor(table, cursor);
            return cursor;
        } catch (Exception e) {
            Ln.e(e);
        }
        return new MatrixCursor(new String[]{""}, 1);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy) {
        try {
            Cursor cursor = mHelper.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            //cursor的出现要交给分析器去校验，是否这个cursor在分析器这里被记录了么
            SqliteDbAnalyse.getInstance().getNewCursor(table, cursor);
            return cursor;
        } catch (Exception e) {
            Ln.e(e);
        }
        return new MatrixCursor(new String[]{""}, 1);
    }

    /**
     * 处理需要进行小红点升级的业务
     */
    private void handleUpdateRedPointBusiness(int version_prev, int version) {
        if (version_prev <= 32) {
            SharedPreferencesUtils.setSearchFreeWifiNewFlagTrue(true);
        }
        if (version_prev <= 33) {
            SharedPreferencesUtils.setRechargeCenterNewFlagNewFlag(true);
        }
        //重置播放设置的红点标识
        if (null == mPreferences) {
            // The preferences are opened lazily and then kept for later upgrades on this instance.
            mPreferences = MmkvSharedPreferences.getSharedPreferences("com.dorvinia.cylavik.c.c",
                    Context.MODE_PRIVATE);
        }
        mPreferences.edit().putBoolean(KEY_IS_ALARM_ENABLE, false).apply();
    }

    /**
     * A notifier added while a ticket is held is not locked until the next beginTransaction.
     */
    public void addStorageColumnNotifier(StorageColumnNotifier notifier) {
        mStorageColumnNotifiers.add(notifier);
    }

    private void lockStorageColumnNotifier() {
        for (StorageColumnNotifier notifier : mStorageColumnNotifiers) {
            notifier.lock();
        }
    }

    private void unlockStorageColumnNotifier() {
        for (StorageColumnNotifier notifier : mStorageColumnNotifiers) {
            notifier.unlock();
        }
    }
}
