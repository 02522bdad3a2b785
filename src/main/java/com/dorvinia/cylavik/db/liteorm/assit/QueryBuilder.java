/*
 * Collects the parts of one query on a stored class. Conditions go into a WhereBuilder made for
 * the same class, and ORDER BY and LIMIT are kept as ready strings for whoever runs the query. The
 * where methods delegate and return this for chaining. Conditions are not joined automatically, so
 * callers put whereAppendAnd or whereAppendOr between them.
 */
package com.dorvinia.cylavik.db.liteorm.assit;

/**
 * A query of a stored class: its WHERE conditions, order and limit.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder where;
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.where = new WhereBuilder(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return where;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        where.in(column, values);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.and();
        return this;
    }

    public QueryBuilder<T> whereAppendOr() {
        where.or();
        return this;
    }

    /**
     * Each order call replaces the previous one, so only one sort column is kept.
     */
    public QueryBuilder<T> appendOrderAscBy(String column) {
        orderBy = column + " ASC";
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = column + " DESC";
        return this;
    }

    /**
     * Stored as "start,length": limit(20, 10) gives "20,10", which skips 20 rows and returns 10.
     */
    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
