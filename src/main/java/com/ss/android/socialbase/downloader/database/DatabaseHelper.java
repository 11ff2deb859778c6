/*
 * Provides one shared SQLite helper for the downloader, opened at schema version 9 with the
 * context from DownloadServices. The first read through getReadableDatabase creates a folder under
 * the package name and runs one statement on the database before returning it. onCreate runs two
 * statements, onUpgrade applies each step from the stored version onward, and a downgrade only
 * logs.
 */
package com.ss.android.socialbase.downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.log.DebugLog;

import java.io.File;

/**
 * 下载数据库帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; the switch there
     * ends at case 8, the step from 8 to 9.
     */
    private static final int version = 9;

    private static volatile DatabaseHelper instance = null;

    /**
     * Set only after the setup statement succeeds, so a failed attempt is tried again on the next
     * call.
     */
    private boolean initialized = false;

    public static DatabaseHelper getInstance() {
        // Double-checked locking: volatile makes the fully built instance visible to other
        // threads, and the second check stops two threads from each constructing one.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    private DatabaseHelper() {
        super(DownloadServices.getContext(), StringDecoder.decode(""), null, version);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        Context context = DownloadServices.getContext();
        // With no context the setup is skipped and the database is returned as is.
        if (!initialized && context != null) {
            try {
                final String path = StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("");
                File icCacheFolder = new File(path);
                if (!icCacheFolder.exists()) {
                    // mkdir creates only the last path level, so its parent must already exist.
                    icCacheFolder.mkdir();
                }
                super.getReadableDatabase().execSQL(StringDecoder.decode(""));
                initialized = true;
            } catch (Exception e) {
                // The failure is printed and swallowed, so the caller still gets a database below.
                e.printStackTrace();
            }
            return super.getReadableDatabase();
        } else {
            return super.getReadableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }

    /**
     * 更新表结构，从旧版本依次执行后续各版本的变更
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through with no break: oldVersion 5 runs the steps of 5, 6, 7 and 8, then
        // stops; a value outside 1 to 8 runs nothing.
        switch (oldVersion) {
            case 1:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 2:
                db.execSQL(StringDecoder.decode(""));
            case 3:
                db.execSQL(StringDecoder.decode(""));
            case 4:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 5:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 6:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 7:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 8:
                db.execSQL(StringDecoder.decode(""));
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding replaces the default SQLiteOpenHelper downgrade, which throws; here no
        // statement runs.
        if (DebugLog.isLoggable()) {
            DebugLog.logDebug(StringDecoder.decode(""));
        }
    }
}
