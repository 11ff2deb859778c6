/*
 * Provides one process-wide Room database for the AggAd and AdStat tables, built on first request
 * and reused afterwards; the DAO is obtained from it.
 */
package com.mivolin.adlibrary.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.mivolin.adlibrary.bean.AdStat;
import com.mivolin.adlibrary.bean.AggAd;
import com.longbo.wsclean.StringDecoder;

@Database(entities= {AggAd.class, AdStat.class}, version=5, exportSchema = false)
public abstract class AggAdDatabase extends RoomDatabase {
    private static volatile AggAdDatabase instance = null;

    public static AggAdDatabase getDatabase(final Context context) {
        // The volatile field and the second null test inside the lock make concurrent first calls
        // build only one database, and the application context keeps the singleton from holding an
        // activity.
        if (instance == null) {
            synchronized (AggAdDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AggAdDatabase.class,
                            StringDecoder.descrypt("")).allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    abstract public AggAdDao getAggAdDao();

}
