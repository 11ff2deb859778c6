/*
 * Persists lookup entries in SQLite as parent rows (type e) with child rows (type g) whose g field
 * holds the parent's row id. a_6 saves an entry and its children, a(String, String) loads one
 * entry, b() loads every entry, and b(String, String) removes one; each load fetches the children
 * through a(e). These four methods hold the shared static lock, and because Java monitors are
 * reentrant they can call one another while holding it. Failures are swallowed and show up as 0,
 * null or an empty or partial list.
 */
package com.alibaba.sdk.android.httpdns.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;

class d extends SQLiteOpenHelper {

    /**
     * Static, so every helper instance in the process shares the one lock even if several are
     * created over the same database file.
     */
    private final static Object a = new Object();

    d(Context context) {
        // Schema version 1 with the default cursor factory; raising this number is what makes
        // onUpgrade run.
        super(context, StringDecoder.decode(""), null, 1);
    }

    /**
     * Inserts one child row through the caller's open database handle and leaves that handle open,
     * so inside a_6 the row joins the caller's transaction; the id is left to the database.
     */
    private long a(SQLiteDatabase db, g record) {
        long insertId = 0;
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), record.g);
        values.put(StringDecoder.decode(""), record.m);
        values.put(StringDecoder.decode(""), record.n);
        try {
            insertId = db.insert(StringDecoder.decode(""), null, values);
        } catch (Exception e) {
        }
        // 0 means the insert threw; SQLiteDatabase.insert itself returns -1 when the row could not
        // be added.
        return insertId;
    }

    /**
     * Loads the child rows for one parent, binding recordId as the query's only argument and
     * opening and closing its own database handle.
     */
    private List<g> a(long recordId) {
        List<g> records = new ArrayList<g>();
        StringBuilder sql = new StringBuilder();
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(recordId)});
            // A null or empty cursor gives an empty list rather than null, so callers can iterate
            // the result directly.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    g record = new g();
                    record.id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    record.g = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    record.m = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    record.n = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return records;
    }

    private List<g> a(e record) {
        return a(record.id);
    }

    /**
     * Reached from c(e) with a parent's id, so this removes the parent row; b(long) does the same
     * for child ids.
     */
    private void a_5(long id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(id)});
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void a(g record) {
        b(record.id);
    }

    private void b(long id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(id)});
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void c(e record) {
        a_5(record.id);
    }

    // Replaces any stored entry with the same keys, then inserts the entry and its child rows in one transaction.
    long a_6(e record) {
        synchronized (a) {
            // Runs before the transaction below, in its own database sessions, so any earlier
            // entry for the same pair is already gone when the insert starts.
            b(record.k, record.j);
            ContentValues values = new ContentValues();
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // Parent and children are written in one transaction, so an exception before
                // setTransactionSuccessful makes endTransaction roll back every row of this call.
                db.beginTransaction();
                values.put(StringDecoder.decode(""), record.j);
                values.put(StringDecoder.decode(""), record.k);
                values.put(StringDecoder.decode(""), c.c(record.l));
                long insertId = db.insert(StringDecoder.decode(""), null, values);
                record.id = insertId;
                // Each child is tied to the new parent by overwriting its g with insertId, and its
                // own id is updated in place.
                if (record.a != null) {
                    for (g ipRecord : record.a) {
                        ipRecord.g = insertId;
                        long id = a(db, ipRecord);
                        ipRecord.id = id;
                    }
                }
                db.setTransactionSuccessful();
                return insertId;
            } catch (Exception e) {
                // 0 is the failure signal here, distinct from the -1 that a failed insert of the
                // parent row returns without throwing.
                return 0;
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * Binds cacheKey and hostName in that order and reads only the first matching row, so it
     * returns one entry or null when nothing matches or the query throws.
     */
    e a(String cacheKey, String hostName) {
        synchronized (a) {
            e record = null;
            StringBuilder sql = new StringBuilder();
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = getReadableDatabase();
                cursor = db.rawQuery(sql.toString(), new String[]{cacheKey, hostName});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    record = new e();
                    record.id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    record.j = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    record.k = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    record.l = c.d(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                    // Loading children opens and closes a separate database handle while this
                    // cursor is still open.
                    record.a = (ArrayList<g>) a(record);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return record;
        }
    }

    /**
     * Reads every parent row, and for each one runs a separate child query through a(e), so one
     * call makes 1 + N queries for N entries.
     */
    List<e> b() {
        synchronized (a) {
            Cursor cursor = null;
            List<e> hostList = new ArrayList<e>();
            StringBuilder sql = new StringBuilder();
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));
            SQLiteDatabase db = null;

            try {
                db = getReadableDatabase();
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        e record = new e();
                        record.id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                        record.j = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        record.k = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        record.l = c.d(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                        record.a = (ArrayList<g>) a(record);
                        hostList.add(record);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return hostList;
        }
    }

    // Deletes the stored entry with these keys together with its child rows.
    void b(String cacheKey, String hostName) {
        synchronized (a) {
            // The entry is loaded first because the child ids are needed to delete the child rows
            // one by one.
            e record = a(cacheKey, hostName);
            if (record != null) {
                // The parent row is removed through c and a_5, then each child through a(g) and
                // b(long), each delete in its own database session.
                c(record);
                if (record.a != null) {
                    for (g ipRecord : record.a) {
                        a(ipRecord);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements share one try block, so if the first throws, the second is skipped and
        // the error is not reported.
        try {
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of version, up or down, runs the two statements in a transaction and then
        // rebuilds the schema through onCreate.
        if (oldVersion != newVersion) {
            try {
                db.beginTransaction();
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.setTransactionSuccessful();
                db.endTransaction();
                onCreate(db);
            } catch (Exception e) {
            }
        }
    }
}
