/*
 * Room database implementation that lazily builds one shared DAO and supplies the SQLite open
 * helper, invalidation tracker and table-clearing logic for the base AggAdDatabase.
 * createOpenHelper wraps a schema delegate at version 5 in a RoomOpenHelper, which creates or
 * drops tables, checks two expected table layouts after migration, and on open stores the database
 * and starts change tracking before user callbacks run. Every SQL text and every table, column and
 * index name comes from StringDecoder.decode at run time.
 */
package com.mivolin.adlibrary.db;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import com.longbo.wsclean.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AggAdDatabase_Impl extends AggAdDatabase {
  /**
   * Cached DAO; volatile so that an instance built inside the lock is fully visible to threads
   * taking the unlocked fast path.
   */
  private volatile AggAdDao aggAdDao;

  @Override
  public AggAdDao getAggAdDao() {
    if (aggAdDao != null) {
      return aggAdDao;
    } else {
      // Double-checked locking: the second null test inside the lock stops two threads that both
      // missed the fast path from each creating an AdDaoImpl, so one instance is shared per
      // database.
      synchronized(this) {
        if(aggAdDao == null) {
          aggAdDao = new AdDaoImpl(this);
        }
        return aggAdDao;
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 is the schema version RoomOpenHelper compares with the stored one to choose
    // between creating, migrating or dropping; the two trailing strings are the identity hashes it
    // checks when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Six statements run in this order on a fresh database, before the onCreate callbacks
        // fire.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Two statements, used when the schema must be rebuilt from scratch instead of migrated.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null, so the guard skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before user onOpen callbacks, so a
        // callback that queries sees a working database and observer state.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of the first table: eight columns, the first with primary-key position 1
        // and the rest 0, notNull true for the first, fourth and fifth only; no foreign keys; one
        // unique index over two columns.
        final HashMap<String, TableInfo.Column> _columnsTableAd = new HashMap<String, TableInfo.Column>(8);
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsTableAd.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableAd = new HashSet<TableInfo.Index>(1);
        _indicesTableAd.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""),StringDecoder.decode(""))));
        final TableInfo _infoAd = new TableInfo(StringDecoder.decode(""), _columnsTableAd, _foreignKeysTableAd, _indicesTableAd);
        final TableInfo _existingAd = TableInfo.read(_db, StringDecoder.decode(""));
        // Any difference between the expected layout and the one read from the database aborts
        // opening with both descriptions in the message, so a faulty migration fails at once
        // instead of running against a wrong schema.
        if (! _infoAd.equals(_existingAd)) {
          throw new IllegalStateException(StringDecoder.decode("") + _infoAd + StringDecoder.decode("") + _existingAd);
        }
        // Second table: eight columns, the first is the primary key, all notNull except the
        // second; no foreign keys; one unique index over a single column.
        final HashMap<String, TableInfo.Column> _columnsTableAdStat = new HashMap<String, TableInfo.Column>(8);
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        _columnsTableAdStat.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableAdStat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableAdStat = new HashSet<TableInfo.Index>(1);
        _indicesTableAdStat.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoAdStat = new TableInfo(StringDecoder.decode(""), _columnsTableAdStat, _foreignKeysTableAdStat, _indicesTableAdStat);
        final TableInfo _existingAdStat = TableInfo.read(_db, StringDecoder.decode(""));
        if (! _infoAdStat.equals(_existingAdStat)) {
          throw new IllegalStateException(StringDecoder.decode("") + _infoAdStat + StringDecoder.decode("") + _existingAdStat);
        }
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory opens the actual SQLite file and routes its lifecycle events to
    // _openCallback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @SuppressLint("RestrictedApi")
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches the two named tables so registered observers are told when their
    // contents change.
    return new InvalidationTracker(this, StringDecoder.decode(""), StringDecoder.decode(""));
  }

  @Override
  @SuppressLint("RestrictedApi")
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both statements run in one transaction, committed only if neither throws.
      _db.execSQL(StringDecoder.decode(""));
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally rolls back when setTransactionSuccessful was not reached; the follow-up
      // query and statement run whether or not clearing succeeded, the statement only once no
      // transaction is still open.
      super.endTransaction();
      _db.query(StringDecoder.decode("")).close();
      if (!_db.inTransaction()) {
          _db.execSQL(StringDecoder.decode(""));
      }
    }
  }
}
