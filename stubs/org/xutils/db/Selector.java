// Stand-in for xUtils3 (org.xutils) Selector: a SELECT over one entity table with where and orderBy, returning entities.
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

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : " ASC"));
        return this;
    }

    /** All matching rows, or null when the table does not exist yet. */
    public List<T> findAll() throws DbException {
        return db.query(entityType, whereBuilder, orderBy, 0);
    }

    /** The first matching row, or null. */
    public T findFirst() throws DbException {
        List<T> list = db.query(entityType, whereBuilder, orderBy, 1);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
