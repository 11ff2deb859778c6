// Stand-in for xUtils3 (org.xutils) Selector: a SELECT over one entity table with where / orderBy / limit, returning entities.
package org.xutils.db;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {
    private final DbManagerImpl db;
    private final Class<T> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = 0;
    private int offset = 0;

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        builder().and(columnName, op, value);
        return this;
    }

    public Selector<T> and(WhereBuilder where) {
        builder().and(where);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        builder().or(columnName, op, value);
        return this;
    }

    public Selector<T> or(WhereBuilder where) {
        builder().or(where);
        return this;
    }

    private WhereBuilder builder() {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        return whereBuilder;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** All matching rows, or null when the table does not exist yet. */
    public List<T> findAll() throws DbException {
        return db.query(entityType, whereBuilder, orderBy, limit, offset);
    }

    /** The first matching row, or null. */
    public T findFirst() throws DbException {
        List<T> list = db.query(entityType, whereBuilder, orderBy, 1, offset);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public long count() throws DbException {
        return db.count(entityType, whereBuilder);
    }
}
