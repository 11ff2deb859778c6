/*
 * Room database that holds the finish config data, reached through one lazily built instance per
 * process. cleanDao hands out the IDbFinishDao that reads and writes its rows.
 */
package com.welnetec.clearpro.cleandone.databases;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.longbo.wsclean.StringDecoder;

public abstract class CleanDatabase extends RoomDatabase {
    private static volatile CleanDatabase instance;

    public abstract IDbFinishDao cleanDao();

    public static CleanDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CleanDatabase.class) {
                if (instance == null) {
                    // Double-checked locking on the volatile field builds the database only once.
                    // The application context keeps no Activity alive. Destructive migration
                    // recreates the tables instead of failing when the schema version changes, and
                    // queries may run on the main thread.
                    instance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        CleanDatabase.class,
                        StringDecoder.decode(""))
                            .fallbackToDestructiveMigration().allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
