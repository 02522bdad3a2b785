/*
 * Stores typed values under integer ids, either in the SQLite table "session" scoped to the
 * current session uid, or in one serialized map file. The SQLite variant writes each value as text
 * with a type code, parses it back on read, and keeps a per-id cache for the current uid that is
 * cleared whenever the uid changes. On that variant, setSessionUid must receive a nonzero uid
 * before getValue or setValue, or they throw. UserInfoBuildTable creates the table with the
 * composite key (uid, id) that lets replace overwrite a value, and handles upgrades.
 */
package com.dorvinia.cylavik.sdk.platformtools.db.storage.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.BuildTable;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;
import com.dorvinia.cylavik.sdk.platformtools.db.StorageColumnNotifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SessionStorage extends StorageColumnNotifier {
    static final String TABLE = "session";
    /**
     * Only the SQLite constructor assigns this; the file-backed constructor leaves it null because
     * its storage never queries the database.
     */
    private SqliteDB mDb;
    private Storage mStorage;

    SessionStorage(SqliteDB sqliteDB) {
        super(sqliteDB);
        this.mDb = sqliteDB;
        // ConfigDBStorage is an inner class, so it reads this object's mDb and mUid directly
        // rather than holding copies.
        mStorage = new ConfigDBStorage();
    }

    SessionStorage(String filePath) {
        super(null);
        mStorage = new ConfigFileStorage(filePath);
    }

    Storage getStorage() {
        return mStorage;
    }
    /**
     * Zero means no session; hasSession tests for it and the SQLite storage throws on it.
     */
    private long mUid;

    synchronized long getSessionUid() {
        return mUid;
    }

    synchronized void setSessionUid(long uid) {
        // The cache only ever holds rows of the current uid, so moving to another uid must empty
        // it; setting the same uid again keeps it. The file storage has no per-uid cache to clear.
        if (uid != mUid && mStorage instanceof ConfigDBStorage) {
            ((ConfigDBStorage) mStorage).caches.clear();
        }
        mUid = uid;
    }

    boolean hasSession() {
        return mUid != 0;
    }


    interface Storage {
        <T> T getValue(int id);
        <T> T getValueByUId(long uid, int id);
        <T> void setValue(int id, T value);
    }

    /**
     * type -1 marks a lookup that found no row; such an Item yields null and is never put in the
     * cache, so a miss queries again next time.
     */
    private static class Item {
        int type = -1;
        String value;
    }

    class ConfigDBStorage implements Storage {
        Map<Integer, Item> caches = new ConcurrentHashMap<Integer, Item>();

        // type: 1 Integer, 2 Long, 3 String, 4 Boolean, 5 Float, 6 Double
        private Object getValue(int type, String v) {
            // Turns stored text back into the type named by the code; an unknown code or
            // unparsable text gives null instead of throwing. For example, type 2 with "42" gives
            // Long 42, type 1 with "abc" hits NumberFormatException and gives null, and type 4
            // gives false for any text other than "true" in any case.
            switch (type) {
                case 0x01:
                    try {
                        return Integer.valueOf(v);
                    } catch (Exception e) {
                        return null;
                    }
                case 0x02:
                    try {
                        return Long.valueOf(v);
                    } catch (Exception e) {
                        return null;
                    }
                case 0x03:
                    try {
                        return v;
                    } catch (Exception e) {
                        return null;
                    }

                case 0x04:
                    try {
                        return Boolean.valueOf(v);
                    } catch (Exception e) {
                        return null;
                    }
                case 0x05:
                    try {
                        return Float.valueOf(v);
                    } catch (Exception e) {
                        return null;
                    }
                case 0x06:
                    try {
                        return Double.valueOf(v);
                    } catch (Exception e) {
                        return null;
                    }

            }
            return null;
        }

        @Override
        public <T> T getValueByUId(long uid, int id) {
            // The cache is read and filled only when uid is the current session uid; any other uid
            // always goes to the database.
            if (uid == 0) {
                throw new RuntimeException("uId must be > 0!");
            }
            Item item = uid == mUid ? caches.get(id) : null;
            if (item == null) {
                item = new Item();
                Cursor cursor = null;
                try {
                    cursor = mDb.query(TABLE, null,
                            "uid" + "=" + uid + " AND "
                                    + "id" + "=" + id, null, null);
                    if (cursor.moveToFirst()) {
                        // Indexes 2 and 3 are the type and value columns, relying on the column
                        // order uid, id, type, value in onCreate.
                        item.type = cursor.getInt(2);
                        item.value = cursor.getString(3);
                        if (uid == mUid) {
                            caches.put(id, item);
                        }
                    }

                } catch (Exception e) {
                    // A failed query is logged and treated as a miss, so the caller gets null.
                    Ln.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            // The cast is unchecked, so asking for the wrong T fails with ClassCastException at
            // the caller's assignment, not here.
            return item.type == -1 ? null : (T) getValue(item.type, item.value);
        }

        @Override
        public <T> T getValue(int id) {
            // Same lookup as getValueByUId with the current uid, but always through the cache.
            if (mUid == 0) {
                throw new RuntimeException("uid not set yet!");
            }
            Item item = caches.get(id);
            if (item == null) {
                item = new Item();
                Cursor cursor = null;
                try {
                    cursor = mDb.query(TABLE, null,
                            "uid" + "=" + mUid + " AND "
                                    + "id" + "=" + id, null, null);
                    if (cursor.moveToFirst()) {
                        item.type = cursor.getInt(2);
                        item.value = cursor.getString(3);
                        caches.put(id, item);
                    }

                } catch (Exception e) {
                    Ln.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            return item.type == -1 ? null : (T) getValue(item.type, item.value);
        }

        @Override
        public <T> void setValue(int id, T value) {
            if (mUid == 0) {
                throw new RuntimeException("uid not set yet!");
            }
            // Dropping the cached entry first means a null value or an unsupported type leaves no
            // cached value behind.
            caches.remove(id);
            if (null != value) {
                ContentValues cv = new ContentValues();
                cv.put("uid", mUid);
                cv.put("id", id);
                // The code is chosen from the runtime class; any other class leaves "type" unset.
                // For example, setValue(5, 42L) stores type 2 with text "42", and getValue(5) then
                // returns Long 42.
                if (value instanceof Integer) {
                    cv.put("type", 0x01);
                } else if (value instanceof Long) {
                    cv.put("type", 0x02);
                } else if (value instanceof String) {
                    cv.put("type", 0x03);
                } else if (value instanceof Boolean) {
                    cv.put("type", 0x04);
                } else if (value instanceof Float) {
                    cv.put("type", 0x05);
                } else if (value instanceof Double) {
                    cv.put("type", 0x06);
                }

                Integer type = cv.getAsInteger("type");
                Item item = new Item();
                item.type = type == null ? -1 : type;
                item.value = value.toString();
                if (type != null) {
                    caches.put(id, item);
                }

                cv.put("value", value.toString());
                // Only the six supported types are written; for others the error is only logged
                // and any existing row for this id is left as it was.
                if (cv.get("type") != null) {
                    // Replace relies on PRIMARY KEY(uid, id), so a second write to the same id
                    // overwrites the row instead of adding one.
                    mDb.replace(TABLE, "id", cv);
                } else {
                    Ln.e("unresolve failed, unknown type=%s", value.getClass());
                }

            } else {
                // A null value removes the row, so a later read returns null.
                mDb.delete(TABLE,
                        "uid" + "=" + mUid + " AND " +
                                "id" + "=" + id,
                        null);
            }

        }

    }

    /**
     * Holds the whole map in memory, loads it once from the file on construction and rewrites the
     * whole file on every set; uid plays no part.
     */
    private static class ConfigFileStorage implements Storage {
        private Map<Integer, Object> map = new ConcurrentHashMap<Integer, Object>();
        private String fileName;

        public ConfigFileStorage(String file) {
            fileName = file;
            File f = new File(file);
            if (f.exists()) {
                // An empty file counts as no data; ObjectInputStream would throw EOFException on
                // it.
                if (f.length() == 0) {
                    return;
                }
                FileInputStream fin = null;
                try {
                    fin = new FileInputStream(f);
                    ObjectInputStream ois = new ObjectInputStream(fin);
                    // A missing class or corrupt file is printed and leaves the map empty.
                    map.putAll((Map<Integer, Object>) ois.readObject());
                    ois.close();
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fin != null) {
                        try {
                            fin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }


        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue(int id) {
            return (T) map.get(id);
        }

        @Override
        public <T> T getValueByUId(long uid, int id) {
            // The uid is ignored, so this behaves exactly like getValue.
            return (T) map.get(id);
        }

        @Override
        public <T> void setValue(int id, T value) {
            // The map changes before the file is written, so the new value stays in memory even if
            // the write fails; ConcurrentHashMap throws NullPointerException for a null value.
            map.put(id, value);
            // Serializes writers so two concurrent sets cannot interleave their bytes in the file.
            synchronized (this) {
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(fileName, false);
                    ObjectOutputStream oos = new ObjectOutputStream(fout);
                    // Every stored value must be Serializable, or writeObject throws
                    // NotSerializableException, which is only printed.
                    oos.writeObject(map);
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fout != null) {
                        try {
                            fout.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    protected static class UserInfoBuildTable implements BuildTable {

        public String[] onCreate() {
            return new String[]{"CREATE TABLE IF NOT EXISTS "
                    + TABLE + " "
                    + "( " + "uid" + " INTEGER , "
                    + "id" + " INTEGER, "
                    + "type" + " INT, "
                    + "value" + " TEXT "
                    + ","
                    + "PRIMARY KEY( "
                    + "uid" + " , "
                    + "id"
                    + " ))"};
        }

        public void onUpdate(SqliteDB db, int oldVersion, int newVersion) {
            // Old versions 1 to 17 fall through to break and change nothing; any other old
            // version, including 0 and anything above 17, runs the default branch, which sets
            // value to an empty string in every row with id 13 for all uids.
            switch (oldVersion) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:

                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    break;
                default: {
                    ContentValues cv = new ContentValues();
                    cv.put("value", "");
                    db.update(TABLE, cv, "id" + " = " + 13, null);
                }

            }
        }

        public String getName() {
            return TABLE;
        }

    }
}
