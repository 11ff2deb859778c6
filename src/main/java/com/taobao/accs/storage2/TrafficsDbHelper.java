/*
 * Keeps a per-process SQLite record of network traffic entries (ip, service, host, day, success
 * flag and consumed amount) and reads them back as TrafficsMonitor.a objects. Writes go through
 * enqueueSql, which buffers statements and runs them in arrival order once more than five are
 * queued or a flush is asked for; every current caller asks for a flush. Reads and writes
 * synchronize on the single shared instance, so hasRecord, queryRecords and enqueueSql never
 * overlap. A flush that has run more than 4000 matching statements rebuilds the schema through
 * onUpgrade.
 */
package com.taobao.accs.storage2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.ut.monitor.TrafficsMonitor;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UtilityImpl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TrafficsDbHelper extends SQLiteOpenHelper {
    private Context context;

    private static final Lock lock = new ReentrantLock();
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built helper.
     */
    private static volatile TrafficsDbHelper instance = null;
    /**
     * Counts executed statements whose text contains the marker substring; it lives only in
     * memory, so a restart begins again at zero.
     */
    public int executedCount = 0;
    /**
     * Statements waiting to run, oldest first; touched only inside the synchronized enqueueSql.
     */
    LinkedList<PendingSql> pending = new LinkedList<PendingSql>();

    private TrafficsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                             int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Returns null when the database file fails the size check.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = super.getWritableDatabase();
        if (!com.taobao.accs.utl.a.a(database.getPath(), 100 * 1024)) {
            return null;
        }
        return super.getWritableDatabase();

    }

    /**
     * The first Context passed creates the helper and later arguments are ignored. Version 3 is
     * handed to SQLiteOpenHelper, so a database stored at a lower version goes through onUpgrade.
     */
    public static TrafficsDbHelper getInstance(Context c) {
        if (instance == null) {
            synchronized (TrafficsDbHelper.class) {
                if (instance == null) {
                    instance = new TrafficsDbHelper(c, StringDecoder.decode(""), null, 3);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // tryLock does not wait: if another thread holds the lock, the create statement is
            // skipped.
            if (lock.tryLock()) {
                db.execSQL(StringDecoder.decode(""));

            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the nine statements and then onCreate to rebuild the schema. enqueueSql calls it
        // with 0 and 1 to force this reset.
        if (oldVersion < newVersion) {
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
            onCreate(db);
        }
    }

    /**
     * hasRecord picks which of the two statements is queued. Passing true as flush makes the queue
     * drain at once.
     */
    public void saveRecord(String ip, String lasttime, String service, boolean result, long consume, String hosturl) {
        if (!hasRecord(ip, service, result, hosturl)) {
            enqueueSql(StringDecoder.decode(""), new Object[]{}, true);
        } else {
            enqueueSql(StringDecoder.decode(""), new Object[]{}, true);
        }
    }

    /**
     * Matches on host, ip, service and the result as the string "true" or "false", limited to 100
     * rows, and reports whether any row came back. A missing database or an exception yields
     * false, which sends saveRecord to its first branch.
     */
    private synchronized boolean hasRecord(String ip, String service, boolean isSuccess, String host) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getWritableDatabase();
            if (database == null) {
                return false;
            }
            cursor = database.query(StringDecoder.decode(""),
                new String[]{StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("") }, StringDecoder.decode(""),
                new String[]{host, ip, service, String.valueOf(isSuccess)}, null, null, null,
                String.valueOf(100));
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ALog.w(StringDecoder.decode(""), e.toString());
            return false;
        } finally {
            // Runs on every exit, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void clearRecords() {
        enqueueSql(StringDecoder.decode(""), null, true);

    }

    /**
     * With query true only rows for today's formatted day are read; with false up to 100 rows of
     * any day. It returns null when the database or cursor is missing but an empty or partial list
     * when an exception occurs.
     */
    public List<TrafficsMonitor.a> queryRecords(boolean query) {
        synchronized (this) {
            Cursor cursor = null;
            List<TrafficsMonitor.a> recordsList = new ArrayList<>();
            try {
                SQLiteDatabase database = getWritableDatabase();
                if (database == null) {
                    return null;
                }
                if (query) {
                    cursor = database.query(StringDecoder.decode(""),
                            new String[]{StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") }, StringDecoder.decode(""),
                            new String[]{UtilityImpl.formatDay(System.currentTimeMillis())}, null, null, null,
                            String.valueOf(100));
                } else {
                    cursor = database.query(StringDecoder.decode(""),
                            new String[]{StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") }, null, null, null, null, null,
                            String.valueOf(100));
                }
                if (cursor == null) {
                    return null;
                }
                if (cursor.moveToFirst()) {
                    do {

                        // Column 0 of the projection is not read; indexes 1 to 6 follow the
                        // projection order.
                        String ip = cursor.getString(1);
                        String service = cursor.getString(2);
                        String host = cursor.getString(3);
                        String time = cursor.getString(4);
                        // Boolean.valueOf is true only for the text "true" in any case; null or
                        // other text gives false.
                        boolean isSuccess = Boolean.valueOf(cursor.getString(5));
                        long consume = cursor.getLong(6);
                        // Rows with no time or with consume of zero or less are dropped; for
                        // example, a row with consume 0 never reaches the list.
                        if (time != null && consume > 0) {
                            recordsList.add(new TrafficsMonitor.a(ip, time, host, isSuccess, service, consume));
                            ALog.d(StringDecoder.decode(""),
                                    StringDecoder.decode("") + time + StringDecoder.decode("") + host + StringDecoder.decode("") + service
                                    + StringDecoder.decode("") + consume);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                ALog.w(StringDecoder.decode(""), e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return recordsList;
        }
    }

    private class PendingSql {
        private String sql;
        private Object[] args;

        private PendingSql(String sql, Object[] args) {
            this.sql = sql;
            this.args = args;
        }
    }

    /**
     * Each call appends first. For example, the sixth queued statement with flush false starts a
     * drain, as does any call with flush true.
     */
    private synchronized void enqueueSql(String sql, Object[] args, boolean flush) {
        try {
            pending.add(new PendingSql(sql, args));
            if (pending.size() > 5 || flush) {
                // When no database is returned, the statements stay queued for a later flush.
                SQLiteDatabase database = getWritableDatabase();
                if (database != null) {
                    try {
                        while (pending.size() > 0) {
                            PendingSql req = pending.removeFirst();
                            // clearRecords passes null args, so the one-argument execSQL is used
                            // for it.
                            if (req.args != null) {
                                database.execSQL(req.sql, req.args);
                            } else {
                                database.execSQL(req.sql);
                            }
                            if (req.sql.contains(StringDecoder.decode(""))) {
                                executedCount++;
                                if (executedCount > 4000) {
                                    ALog.d(StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                    // After the rebuild the loop breaks, so any statements still
                                    // queued wait for the next flush.
                                    onUpgrade(database, 0, 1);
                                    executedCount = 0;
                                    break;
                                }
                            }
                        }
                    } finally {
                        // The database is closed after every drain; the next getWritableDatabase
                        // call opens it again.
                        database.close();
                    }
                }
            }
        } catch (Exception e) {
            // Each statement is removed before it runs, so one that throws is dropped and later
            // statements stay queued.
            ALog.d(StringDecoder.decode(""), e.toString());
        }

    }

}
