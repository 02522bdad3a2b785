/*
 * Builds a parameterised WHERE text by appending each condition with ? placeholders to one buffer,
 * while the matching values go into a string list in the same order. The joiners and() and or()
 * only add text, so the caller decides the grouping. For example, equals("a", true).and().in("b",
 * 1, 2) yields "a=? AND b IN (?,?)" with the arguments "1", "1", "2".
 */
package com.dorvinia.cylavik.db.liteorm.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause over a stored class, built from conditions joined by AND/OR; the values go as
 * parameters.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /**
     * Booleans become "1" or "0"; any other value goes through String.valueOf, so null becomes the
     * text "null".
     */
    static String arg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    public WhereBuilder equals(String column, Object value) {
        where.append(column).append("=?");
        args.add(arg(value));
        return this;
    }

    public WhereBuilder notEquals(String column, Object value) {
        where.append(column).append("!=?");
        args.add(arg(value));
        return this;
    }

    public WhereBuilder in(String column, Object... values) {
        where.append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(arg(values[i]));
        }
        where.append(')');
        return this;
    }

    public WhereBuilder and() {
        where.append(" AND ");
        return this;
    }

    public WhereBuilder or() {
        where.append(" OR ");
        return this;
    }

    /**
     * Returns null rather than an empty string when no condition was added, just as
     * transToStringArgs returns null when there are no values.
     */
    public String createWhereString() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] transToStringArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }
}
