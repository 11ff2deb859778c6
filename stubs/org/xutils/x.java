// Stand-in for xUtils3 (org.xutils) x: the entry point that holds the Application and hands out databases and the HTTP helper.
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.ex.DbException;

public final class x {
    private static Application app;
    private static boolean debug;
    private static HttpManager httpManager;

    private x() {
    }

    public static Application app() {
        // Gives null here before Ext.init has run; xUtils3 throws a RuntimeException asking that
        // x.Ext.init be called first.
        return app;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) throws DbException {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            if (app == null) {
                app = application;
            }
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
