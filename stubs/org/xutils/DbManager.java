// Stand-in for xUtils3 (org.xutils) DbManager: a small ORM over SQLite, tables and columns named by @Table/@Column.
package org.xutils;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.List;

public interface DbManager {
    DaoConfig getDaoConfig();

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    boolean saveBindingId(Object entity) throws DbException;

    void saveOrUpdate(Object entity) throws DbException;

    void update(Object entity, String... updateColumnNames) throws DbException;

    void delete(Object entity) throws DbException;

    void addColumn(Class<?> entityType, String column) throws DbException;

    void close();

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    class DaoConfig {
        private File dbDir;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbUpgradeListener dbUpgradeListener;

        public File getDbDir() {
            return dbDir;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        /** Configs naming the same database file share one open DbManager. */
        public String getKey() {
            return (dbDir == null ? "" : dbDir.getAbsolutePath() + "/") + dbName;
        }
    }
}
