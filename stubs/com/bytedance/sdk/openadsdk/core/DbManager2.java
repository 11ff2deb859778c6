// Stand-in for the Pangle SDK's database manager com.bytedance.sdk.openadsdk.core.DbManager2: one SQLite database
// that the multi-process provider reads and writes for the other processes.
package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbManager2 {
    private static final String DB_NAME = "ttopensdk.db";
    private static volatile DbManager2 instance;

    private final Database database;

    private DbManager2(Context context) {
        database = new Database(new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    public static DbManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager2.class) {
                if (instance == null) {
                    instance = new DbManager2(context);
                }
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    public static final class Database {
        private final SQLiteOpenHelper helper;

        Database(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
            return helper.getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        public void execSql(String sql) {
            helper.getWritableDatabase().execSQL(sql);
        }

        public void beginTransaction() {
            helper.getWritableDatabase().beginTransaction();
        }

        public void setTransactionSuccessful() {
            helper.getWritableDatabase().setTransactionSuccessful();
        }

        public void endTransaction() {
            helper.getWritableDatabase().endTransaction();
        }

        public long insert(String table, String nullColumnHack, ContentValues values) {
            return helper.getWritableDatabase().insert(table, nullColumnHack, values);
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
        }
    }
}
