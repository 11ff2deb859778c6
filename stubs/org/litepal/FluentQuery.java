// Stand-in for LitePal (org.litepal) FluentQuery: a query under the conditions given to LitePal.where.
package org.litepal;

import org.litepal.crud.DataHandler;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, conditions, 0);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataHandler.find(modelClass, conditions, 1);
        return list.isEmpty() ? null : list.get(0);
    }
}
