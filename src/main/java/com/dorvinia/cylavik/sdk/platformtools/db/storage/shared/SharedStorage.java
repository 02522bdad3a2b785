/*
 * Keeps string key/value pairs in the SQLite table "share" behind one shared instance. Writes go
 * through replace, so the UNIQUE key makes a write for an existing key overwrite it. Reads use
 * bound parameters: getSharedModel returns the first matching row as a SharedModel, and getValues
 * collects every matching value. SharedStorageBuildTable creates the table and, on upgrades that
 * cross version 69, adds a unique index on key.
 */
package com.dorvinia.cylavik.sdk.platformtools.db.storage.shared;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.BuildTable;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;

import java.util.ArrayList;
import java.util.List;

public class SharedStorage {
    public static final String TABLE = "share";
    public static final String KEY = "key";

    public static final String VALUE = "value";

    // 缓存CDN DNS url
    public final static String KEY_CDNDNS_HOST_ARRAY = "cdndns_host_array";
    // 直播背景音乐
    public final static String KEY_LIVE_BG_MUSIC = "live_bg_music";
    // 直播观看时长liveid
    public final static String KEY_LIVE_PLAY_DURATION_LIVEID = "live_play_duration_liveid";
    // 直播观看时长
    public final static String KEY_LIVE_PLAY_DURATION = "live_play_duration";

    // 直播背景音乐
    public final static String KEY_LIVE_BG_MUSIC_INFO = "live_bg_music_info";
    // 直播背景音乐当前位置
    public final static String KEY_LIVE_BG_MUSIC_POSITION = "live_bg_music_position";
    // 直播背景音是否在播放
    public final static String KEY_LIVE_BG_MUSIC_IS_PLAY = "live_bg_music_is_play";
    // 直播背景音乐的音量
    public final static String KEY_LIVE_BG_MUSIC_VOLUME = "live_bg_music_volume";

    //私信图片信息弹窗
    public final static String KEY_IMAGE_DIALOG_NERVER_REMIND = "image_dialog_nerver_remind";

    //直播呼叫列表自动刷新时间间隔
    public final static String KEY_LIVE_CALL_AUTO_REFRESH_TIME = "live_call_auto_refresh_time";

    private SqliteDB mSqlDB;

    private static class SharedStorageInstance {
        /**
         * The holder class defers creating the instance until the first getInstance call, and
         * class initialization makes that creation happen once across threads.
         */
        private static final SharedStorage INSTANCE = new SharedStorage();
    }

    public static SharedStorage getInstance() {
        return SharedStorageInstance.INSTANCE;
    }

    private SharedStorage() {
        mSqlDB = SqliteDB.getInstance();
    }

    /**
     * Adding and updating are the same replace; a null model is ignored.
     */
    public void addShaedModel(SharedModel model) {
        if (model == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(SharedStorage.KEY, model.key);
        cv.put(SharedStorage.VALUE, model.value);
        updateSharedModel(model);
    }

    public void addShaedModelForce(SharedModel model) {
        addShaedModel(model);
    }

    public void updateSharedModel(SharedModel model) {
        if (model == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(SharedStorage.KEY, model.key);
        cv.put(SharedStorage.VALUE, model.value);
        mSqlDB.replace(TABLE, null, cv); // 如果基于key UNIQUE 建立索引，可以实现key存在则update，不存在则insert的操作
    }

    public SharedModel getSharedModel(String key) {

        Cursor c = mSqlDB.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY + " = ?",
                new String[]{String.valueOf(key)});
        if (c != null) {
            try {
                SharedModel model;
                if (c.moveToFirst()) {
                    model = new SharedModel();
                    model.key = c.getString(c.getColumnIndex(KEY));
                    model.value = c.getString(c.getColumnIndex(VALUE));
                    return model;
                }
                // No matching row gives null; a cursor error is logged and also ends in null.
                return null;

            } catch (Exception e) {
                Ln.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    public List<String> getValues(String key) {
        List<String> values = new ArrayList<String>();
        Cursor c = mSqlDB.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY + " = ?",
                new String[]{String.valueOf(key)});
        if (c != null) {
            try {
                // The cursor starts before the first row, so moveToNext visits every match; with
                // the UNIQUE key there is at most one.
                while (c.moveToNext()) {
                    values.add(c.getString(c.getColumnIndex(VALUE)));
                }

            } catch (Exception e) {
                Ln.e(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return values;
    }

    public void deleteSharedModel(String key) {
        // A null key becomes "null" here too, deleting only a row with that literal key.
        mSqlDB.delete(TABLE, KEY + " = ?", new String[]{String.valueOf(key)});
    }

    // 实现BuildTable接口，建立一张表
    public static class SharedStorageBuildTable implements BuildTable {

        public String[] onCreate() {
            return new String[]{"CREATE TABLE IF NOT EXISTS "
                    + TABLE
                    + "( " + KEY + " TEXT UNIQUE ,"
                    + VALUE + " TEXT "
                    + ")"};
        }

        public void onUpdate(SqliteDB db, int oldVersion, int newVersion) {
            // Runs only when the upgrade crosses version 69, so upgrades that start at 69 or later
            // skip it.
            if (oldVersion < 69 && newVersion >= 69) { // key 建立一个唯一索引
                updateToNewVersion_69(db);
            }
        }

        private void updateToNewVersion_69(SqliteDB db) {
            Ln.d("ALTER TABLE " + SharedStorage.TABLE + "ADD UNIQUE KEY ：key");
            // The index is named after the column, "key"; CREATE without IF NOT EXISTS fails if an
            // index with that name already exists.
            db.execSQL("CREATE UNIQUE INDEX " + SharedStorage.KEY + " ON " + SharedStorage.TABLE + "( " + SharedStorage.KEY + ")");

        }

        public String getName() {
            return TABLE;
        }

    }
}
