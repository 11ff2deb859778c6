/*
 * Supplies the Room database for this package. createOpenHelper builds a SupportSQLiteOpenHelper
 * whose RoomOpenHelper delegate runs schema statements when the database is created, checks the
 * on-disk table against an expected TableInfo during migration, and records the open database.
 * createInvalidationTracker and clearAllTables work on that same schema. cleanDao lazily builds
 * one DbFinishDao bound to this instance and shares it with every later caller. SQL texts and
 * table names are obtained at run time from StringDecoder.decode.
 */
package com.welnetec.clearpro.cleandone.databases;

import android.annotation.SuppressLint;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CleanDatabase_Impl extends CleanDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in cleanDao sees a fully built instance that another
   * thread published under the lock.
   */
  private volatile IDbFinishDao _iDbFinishDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1 goes to the delegate, and RoomOpenHelper compares it with the stored
    // version to choose between create and migrate; the two trailing strings are the hash
    // arguments RoomOpenHelper checks against the database on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      protected void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this once, when the file has no schema yet; the four statements run
        // in order, so a statement relying on an object made by an earlier one must stay after it.
        _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
        _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
        _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
        _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
      }

      @Override
      protected void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Room calls this before recreating tables in a destructive migration; only one statement
        // runs here.
        _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks registered on the builder and is null when none were added,
        // hence the guard; each is notified in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The live handle is stored first so the invalidation tracker and the callbacks below work
        // on an already recorded open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Expected schema of the table, compared below with what is found on disk
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsRoomDbFinish = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(9);
        // The first column is the only one with primary key position 1; the second is the only one
        // allowed to be null, and all others are declared not null.
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 1));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), false, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        _columnsRoomDbFinish.put(com.longbo.wsclean.StringDecoder.decode(""), new android.arch.persistence.room.util.TableInfo.Column(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""), true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysRoomDbFinish = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        // Exactly one unique index over a single column is expected, and the foreign key set is
        // empty.
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesRoomDbFinish = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        _indicesRoomDbFinish.add(new android.arch.persistence.room.util.TableInfo.Index(com.longbo.wsclean.StringDecoder.decode(""), true, Arrays.asList(com.longbo.wsclean.StringDecoder.decode(""))));
        final android.arch.persistence.room.util.TableInfo _infoRoomDbFinish = new android.arch.persistence.room.util.TableInfo(com.longbo.wsclean.StringDecoder.decode(""), _columnsRoomDbFinish, _foreignKeysRoomDbFinish, _indicesRoomDbFinish);
        // TableInfo.read describes the table as it actually exists on disk; any mismatch with the
        // expected description throws instead of letting the app run against a differing table.
        final android.arch.persistence.room.util.TableInfo _existingRoomDbFinish = android.arch.persistence.room.util.TableInfo.read(_db, com.longbo.wsclean.StringDecoder.decode(""));
        if (! _infoRoomDbFinish.equals(_existingRoomDbFinish)) {
          throw new IllegalStateException(com.longbo.wsclean.StringDecoder.decode("") + _infoRoomDbFinish + com.longbo.wsclean.StringDecoder.decode("") + _existingRoomDbFinish);
        }
      }
    }, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode(""));
    // RoomOpenHelper is passed as the callback so creation, upgrade and open events reach the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the concrete SQLite implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @SuppressLint("RestrictedApi")
  protected InvalidationTracker createInvalidationTracker() {
    // The decoded string names the table this tracker watches for changes.
    return new InvalidationTracker(this, com.longbo.wsclean.StringDecoder.decode(""));
  }

  @Override
  @SuppressLint("RestrictedApi")
  public void clearAllTables() {
    // Throws when called on the main thread, since the work below blocks on disk access.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The statement runs inside Room's transaction, and setTransactionSuccessful is reached only
      // if it did not throw.
      super.beginTransaction();
      _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even on failure; the query's cursor is closed at once
      // because only its side effect is wanted.
      _db.query(com.longbo.wsclean.StringDecoder.decode("")).close();
      // Follow-up statement only runs outside of an enclosing transaction
      if (!_db.inTransaction()) {
        _db.execSQL(com.longbo.wsclean.StringDecoder.decode(""));
      }
    }
  }

  @Override
  public IDbFinishDao cleanDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null test inside the lock stops two threads that both saw null from building two DAOs.
    if (_iDbFinishDao != null) {
      return _iDbFinishDao;
    } else {
      synchronized(this) {
        if(_iDbFinishDao == null) {
          _iDbFinishDao = new DbFinishDao(this);
        }
        return _iDbFinishDao;
      }
    }
  }
}
