/*
 * Keeps one SQLite row per range of each unfinished download, keyed by task tag and range id, with
 * the range bounds and bytes done. DownloaderImpl inserts rows when it splits a file, updates
 * finished after every written buffer, reads the rows back to resume, and deletes them by tag on
 * completion or cancel. The access methods are synchronized on the one shared instance because
 * range threads write concurrently.
 */
package com.dorvinia.cylavik.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the ranges of unfinished downloads (table thread_info), so a paused task resumes.
 */
public class DataBaseManager extends SQLiteOpenHelper {
    private static final String TABLE = "thread_info";
    private static volatile DataBaseManager sInstance;

    /**
     * A double-checked lazy singleton: the volatile field makes the built instance visible to
     * other threads, and only the application context is kept.
     */
    public static DataBaseManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBaseManager.class) {
                if (sInstance == null) {
                    sInstance = new DataBaseManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private DataBaseManager(Context context) {
        super(context, "lz_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column end is back-quoted because END is an SQL keyword. The composite key lets each
        // range id exist once per task.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER, tag TEXT, uri TEXT, start INTEGER, "
                + "`end` INTEGER, finished INTEGER, PRIMARY KEY(tag, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(ThreadInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("id", info.getId());
        cv.put("tag", info.getTag());
        cv.put("uri", info.getUri());
        cv.put("start", info.getStart());
        cv.put("`end`", info.getEnd());
        cv.put("finished", info.getFinished());
        // Replaces on conflict, so inserting the same tag and id again overwrites the old row
        // instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void update(String tag, int id, long finished) {
        ContentValues cv = new ContentValues();
        cv.put("finished", finished);
        getWritableDatabase().update(TABLE, cv, "tag = ? AND id = ?", new String[]{tag, String.valueOf(id)});
    }

    public synchronized void delete(String tag) {
        getWritableDatabase().delete(TABLE, "tag = ?", new String[]{tag});
    }

    public synchronized List<ThreadInfo> getThreadInfos(String tag) {
        List<ThreadInfo> infos = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, null, "tag = ?", new String[]{tag}, null, null, "id");
        try {
            while (c.moveToNext()) {
                // The column is looked up as "end", the name SQLite reports without the quotes.
                // Rows come back ordered by id, which is split order.
                infos.add(new ThreadInfo(c.getInt(c.getColumnIndexOrThrow("id")), tag,
                        c.getString(c.getColumnIndexOrThrow("uri")),
                        c.getLong(c.getColumnIndexOrThrow("start")),
                        c.getLong(c.getColumnIndexOrThrow("end")),
                        c.getLong(c.getColumnIndexOrThrow("finished"))));
            }
        } finally {
            c.close();
        }
        return infos;
    }
}
