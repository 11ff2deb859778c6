// Stand-in for the download engine's statement builder com.ss.android.socialbase.downloader.database.RedPacketOverlay
// (not in the sources): compiles, once each, the INSERT, UPDATE and DELETE statements of one table; values are bound
// as parameters, the UPDATE and DELETE match on the keys.
package com.ss.android.socialbase.downloader.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class RedPacketOverlay {
    private final SQLiteDatabase database;
    private final String table;
    private final String[] columns;
    private final String[] keys;
    private SQLiteStatement insert;
    private SQLiteStatement update;
    private SQLiteStatement delete;

    public RedPacketOverlay(SQLiteDatabase database, String table, String[] columns, String[] keys) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.keys = keys;
    }

    public synchronized SQLiteStatement compileInsert() {
        if (insert == null) {
            StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? "," : "").append(columns[i]);
                values.append(i > 0 ? ",?" : "?");
            }
            insert = database.compileStatement(sql.append(") VALUES (").append(values).append(")").toString());
        }
        return insert;
    }

    public synchronized SQLiteStatement compileUpdate() {
        if (update == null) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? "," : "").append(columns[i]).append("=?");
            }
            update = database.compileStatement(appendKeys(sql).toString());
        }
        return update;
    }

    public synchronized SQLiteStatement compileDelete() {
        if (delete == null) {
            delete = database.compileStatement(appendKeys(new StringBuilder("DELETE FROM ").append(table)).toString());
        }
        return delete;
    }

    private StringBuilder appendKeys(StringBuilder sql) {
        sql.append(" WHERE ");
        for (int i = 0; i < keys.length; i++) {
            sql.append(i > 0 ? " AND " : "").append(keys[i]).append("=?");
        }
        return sql;
    }
}
