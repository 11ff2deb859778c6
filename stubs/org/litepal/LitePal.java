// Stand-in for LitePal (org.litepal) LitePal: the entry point of a small ORM that keeps each LitePalSupport model class in an
// SQLite table of its name, one column per field. initialize(Context) must run first (from the Application).
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataHandler;

import java.util.List;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        DataHandler.init(context);
    }

    /** conditions[0] is the WHERE clause with '?' marks; the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataHandler.find(modelClass, null, 0);
    }
}
