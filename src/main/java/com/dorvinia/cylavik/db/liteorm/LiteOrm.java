/*
 * Maps Java classes onto SQLite tables by reflection. columns() decides which fields become
 * columns, and tableFor issues CREATE TABLE IF NOT EXISTS the first time each table name is used
 * on this instance. values() turns an object into ContentValues for writing, while query() builds
 * objects with newRow and fills them through setField. Because the helper's onCreate and onUpgrade
 * do nothing, the schema comes only from that CREATE statement, and an existing table is never
 * changed when a class gains or loses fields.
 */
package com.dorvinia.cylavik.db.liteorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvinia.cylavik.db.liteorm.annotation.Check;
import com.dorvinia.cylavik.db.liteorm.annotation.Column;
import com.dorvinia.cylavik.db.liteorm.annotation.NotNull;
import com.dorvinia.cylavik.db.liteorm.annotation.PrimaryKey;
import com.dorvinia.cylavik.db.liteorm.annotation.Table;
import com.dorvinia.cylavik.db.liteorm.assit.QueryBuilder;
import com.dorvinia.cylavik.db.liteorm.assit.WhereBuilder;
import com.dorvinia.cylavik.db.liteorm.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small object store over SQLite: each class is a table (@Table, else its simple name), its
 * plain fields are columns (@Column names them; @PrimaryKey, @NotNull, @Check shape them). The
 * table is made on first use. insert/update/delete/query move objects in and out; values go as
 * SQL parameters.
 */
public class LiteOrm {
    /**
     * The helper opens or creates the file named in the config when getWritableDatabase is first
     * called.
     */
    private final SQLiteOpenHelper helper;
    private final Set<String> createdTables = new HashSet<>();

    private LiteOrm(DataBaseConfig config) {
        // The version is passed on, but onUpgrade does nothing, so raising it only records the new
        // number in the file.
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Each call builds a separate instance with its own helper and its own createdTables set.
     */
    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    // ---- mapping

    /** A row object: its no-argument constructor, else its first one given default values. */
    private static <T> T newRow(Class<T> c) throws ReflectiveOperationException {
        // Starts from the first declared constructor and replaces it with the no-argument one if
        // one exists.
        java.lang.reflect.Constructor<?> k = c.getDeclaredConstructors()[0];
        for (java.lang.reflect.Constructor<?> each : c.getDeclaredConstructors()) {
            if (each.getParameterCount() == 0) k = each;
        }
        Object[] args = new Object[k.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = k.getParameterTypes()[i];
            // Objects get null, boolean gets false, char gets 0, and every other primitive gets
            // the zero held by a fresh one-element array of that type. For example, a constructor
            // (String, int, boolean) receives (null, 0, false), and query then overwrites the
            // mapped fields.
            args[i] = !t.isPrimitive() ? null : t == boolean.class ? false : t == char.class ? (char) 0
                    : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0);
        }
        // This lets private constructors be used as well.
        k.setAccessible(true);
        return c.cast(k.newInstance(args));
    }

    static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null ? t.value() : c.getSimpleName();
    }

    static String columnName(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null ? c.value() : f.getName();
    }

    /**
     * A null result means the type cannot be a column, and columns() skips that field, so fields
     * such as enums or Date are never stored.
     */
    private static String sqlType(Class<?> t) {
        if (t == long.class || t == Long.class || t == int.class || t == Integer.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        // Walks up from the class to its superclasses, so the subclass's fields come first and
        // decide which @PrimaryKey primaryKey finds.
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Skips static and transient fields, synthetic fields such as an inner class's
                // reference to its outer instance, and fields of unmapped types.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> c) {
        for (Field f : columns(c)) {
            if (f.getAnnotation(PrimaryKey.class) != null) {
                return f;
            }
        }
        return null;
    }

    private static boolean autoIncrement(Field f) {
        PrimaryKey pk = f == null ? null : f.getAnnotation(PrimaryKey.class);
        return pk != null && pk.value() == AssignType.AUTO_INCREMENT;
    }

    /**
     * synchronized guards createdTables. add returns false for a name already present, so the
     * CREATE is issued at most once per table name per instance.
     */
    private synchronized SQLiteDatabase tableFor(Class<?> c) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableName(c);
        if (createdTables.add(table)) {
            // For class User with @PrimaryKey(AssignType.AUTO_INCREMENT) long id and String name,
            // this builds CREATE TABLE IF NOT EXISTS User (id INTEGER PRIMARY KEY AUTOINCREMENT,
            // name TEXT).
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            boolean first = true;
            for (Field f : columns(c)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(columnName(f)).append(' ').append(sqlType(f.getType()));
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    sql.append(" PRIMARY KEY");
                    if (autoIncrement(f)) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
                if (f.getAnnotation(NotNull.class) != null) {
                    sql.append(" NOT NULL");
                }
                Check check = f.getAnnotation(Check.class);
                if (check != null) {
                    // The @Check value is copied into the SQL verbatim as the constraint
                    // expression.
                    sql.append(" CHECK (").append(check.value()).append(')');
                }
            }
            sql.append(')');
            db.execSQL(sql.toString());
        }
        return db;
    }

    /**
     * With withAutoKey false the auto-increment key is left out so that SQLite assigns it.
     * Booleans are stored as 1 or 0, a char as a one-character string, float and double as double,
     * other numbers as long, and a String as itself.
     */
    private static ContentValues values(Object o, boolean withAutoKey) {
        ContentValues cv = new ContentValues();
        for (Field f : columns(o.getClass())) {
            if (!withAutoKey && autoIncrement(f)) {
                continue;
            }
            try {
                Object v = f.get(o);
                String col = columnName(f);
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof Boolean) {
                    cv.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof Character) {
                    cv.put(col, v.toString());
                } else if (v instanceof byte[]) {
                    cv.put(col, (byte[]) v);
                } else if (v instanceof Number) {
                    if (v instanceof Double || v instanceof Float) {
                        cv.put(col, ((Number) v).doubleValue());
                    } else {
                        cv.put(col, ((Number) v).longValue());
                    }
                } else {
                    cv.put(col, v.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return cv;
    }

    /**
     * A SQL NULL sets a boxed field to null and leaves a primitive at its constructor default. A
     * byte is read as an int and then narrowed, a boolean is true for any non-zero value, and a
     * char takes the first character of the text, or '\0' when the text is empty.
     */
    private static void setField(Field f, Object o, Cursor c, int i) throws IllegalAccessException {
        if (c.isNull(i)) {
            if (!f.getType().isPrimitive()) {
                f.set(o, null);
            }
            return;
        }
        Class<?> t = f.getType();
        if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
        else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
        else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(o, (byte) c.getInt(i));
        else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
        else if (t == byte[].class) f.set(o, c.getBlob(i));
        else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            f.set(o, s.isEmpty() ? '\0' : s.charAt(0));
        } else f.set(o, c.getString(i));
    }

    // ---- operations

    /** Stores the object; an auto-increment key gets the new row id. */
    public long insert(Object entity) {
        SQLiteDatabase db = tableFor(entity.getClass());
        // insertOrThrow throws an SQLException on a failed insert, such as a NOT NULL or CHECK
        // violation.
        long id = db.insertOrThrow(tableName(entity.getClass()), null, values(entity, false));
        Field pk = primaryKey(entity.getClass());
        // autoIncrement(null) is false, so a class without a key skips the write-back. An int or
        // Integer key receives the row id narrowed to int.
        if (id >= 0 && autoIncrement(pk)) {
            try {
                if (pk.getType() == int.class || pk.getType() == Integer.class) pk.set(entity, (int) id);
                else pk.set(entity, id);
            } catch (IllegalAccessException ignored) {
            }
        }
        return id;
    }

    /** Stores the object, replacing the row with the same key; returns the row id. */
    public long save(Object entity) {
        SQLiteDatabase db = tableFor(entity.getClass());
        Field pk = primaryKey(entity.getClass());
        // A row counts as new only when the key is auto-increment and its value is null or 0. In
        // that case the key is left out and SQLite assigns it; otherwise the key is written and
        // CONFLICT_REPLACE replaces any row with that key. For example, id 0 becomes a new row
        // whose id, say 7, is written back, while id 7 replaces row 7.
        boolean newRow = pk != null && autoIncrement(pk) && isZero(pk, entity);
        long id = db.insertWithOnConflict(tableName(entity.getClass()), null, values(entity, !newRow),
                SQLiteDatabase.CONFLICT_REPLACE);
        if (id >= 0 && newRow) {
            try {
                if (pk.getType() == int.class || pk.getType() == Integer.class) pk.set(entity, (int) id);
                else pk.set(entity, id);
            } catch (IllegalAccessException ignored) {
            }
        }
        return id;
    }

    /** Stores every object of the collection in one transaction; returns how many. */
    public int save(java.util.Collection<?> entities) {
        // A null or empty collection returns 0 without opening the database.
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        // The helper returns the same database object each time, so every nested save(Object) runs
        // inside this one transaction. An exception from any element skips
        // setTransactionSuccessful, and endTransaction then rolls back all of them.
        SQLiteDatabase db = tableFor(entities.iterator().next().getClass());
        db.beginTransaction();
        try {
            int n = 0;
            for (Object e : entities) {
                if (save(e) >= 0) {
                    n++;
                }
            }
            db.setTransactionSuccessful();
            return n;
        } finally {
            db.endTransaction();
        }
    }

    private static boolean isZero(Field pk, Object entity) {
        try {
            Object v = pk.get(entity);
            // A key that is null or numerically 0 counts as unset, and so does one that cannot be
            // read.
            return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
        } catch (IllegalAccessException e) {
            return true;
        }
    }

    /** Removes every stored object of the class. */
    public int deleteAll(Class<?> c) {
        // A null where clause deletes every row, and the return value is the number of rows
        // removed.
        return tableFor(c).delete(tableName(c), null, null);
    }

    /** Writes the object over its row (found by its primary key); returns the rows changed. */
    public int update(Object entity) {
        Class<?> c = entity.getClass();
        Field pk = primaryKey(c);
        if (pk == null) {
            throw new IllegalArgumentException(c + " has no @PrimaryKey");
        }
        SQLiteDatabase db = tableFor(c);
        try {
            // The key is matched through its string form as a bound argument. values(entity,
            // false) keeps an auto-increment key out of the SET list.
            return db.update(tableName(c), values(entity, false), columnName(pk) + "=?",
                    new String[]{String.valueOf(pk.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(WhereBuilder where) {
        SQLiteDatabase db = tableFor(where.getTableClass());
        // The WhereBuilder supplies the table's class, the clause text and the bound arguments.
        return db.delete(tableName(where.getTableClass()), where.createWhereString(), where.transToStringArgs());
    }

    public <T> ArrayList<T> query(Class<T> c) {
        return query(new QueryBuilder<>(c));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> c = qb.getQueryClass();
        SQLiteDatabase db = tableFor(c);
        List<Field> fields = columns(c);
        ArrayList<T> list = new ArrayList<>();
        // null as the column list selects every column. The builder supplies the where clause, its
        // arguments, the ordering and the limit.
        Cursor cursor = db.query(tableName(c), null, qb.getWhereBuilder().createWhereString(),
                qb.getWhereBuilder().transToStringArgs(), null, null, qb.getOrderBy(), qb.getLimit());
        try {
            while (cursor.moveToNext()) {
                T o = newRow(c);
                for (Field f : fields) {
                    // getColumnIndex returns -1 when the table lacks a field's column, for example
                    // after a field was added to an existing table, and such a field keeps its
                    // constructor default.
                    int i = cursor.getColumnIndex(columnName(f));
                    if (i >= 0) {
                        setField(f, o, cursor, i);
                    }
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure aborts the whole query, and the finally block still closes the
            // cursor.
            throw new IllegalStateException("can't make " + c, e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
