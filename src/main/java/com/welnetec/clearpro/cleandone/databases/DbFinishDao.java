/*
 * Implements IDbFinishDao directly on Room's insertion, update and shared-statement classes over a
 * RoomDatabase. Inserts and updates bind the bean's nine columns in a fixed order, a shared
 * statement clears the table, and a lookup by code maps one cursor row back to a bean. Each write
 * runs in a transaction that is marked successful only after the statement has run, so a throw
 * rolls it back. The SQL text and column names all come from StringDecoder.decode, so the bind
 * positions here must follow the placeholder order in those strings.
 */
package com.welnetec.clearpro.cleandone.databases;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

public class DbFinishDao implements IDbFinishDao {
	
	private final RoomDatabase db;
	
	private final EntityInsertionAdapter insertionAdapter;
	
	private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;
	
	private final SharedSQLiteStatement deleteAllStatement;
	
	public DbFinishDao(RoomDatabase database) {
		this.db = database;
		this.insertionAdapter = new EntityInsertionAdapter<CleanDoneConfigBean>(database) {
			@Override
			public String createQuery() {
				return StringDecoder.decode("");
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, CleanDoneConfigBean value) {
				// Positions 1 to 9 must match the column order of the insert SQL. Only code is
				// checked for null and bound as SQL NULL; every other value goes through bindLong.
				stmt.bindLong(1, value.getRowId());
				if (value.getCode() == null) {
					stmt.bindNull(2);
				}else {
					stmt.bindString(2, value.getCode());
				}
				stmt.bindLong(3, value.getAnimAd());
				stmt.bindLong(4, value.getFinishStyle());
				stmt.bindLong(5, value.getBackAd());
				stmt.bindLong(6, value.getEnableChange());
				stmt.bindLong(7, value.getChangeLimit());
				stmt.bindLong(8, value.getChangeStyle());
				stmt.bindLong(9, value.getUsageCount());
			}
			
		};
		this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CleanDoneConfigBean>(database) {
			@Override
			public String createQuery() {
				return StringDecoder.decode("");
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, CleanDoneConfigBean value) {
				stmt.bindLong(1, value.getRowId());
				if (value.getCode() == null) {
					stmt.bindNull(2);
				}else {
					stmt.bindString(2, value.getCode());
				}
				stmt.bindLong(3, value.getAnimAd());
				stmt.bindLong(4, value.getFinishStyle());
				stmt.bindLong(5, value.getBackAd());
				stmt.bindLong(6, value.getEnableChange());
				stmt.bindLong(7, value.getChangeLimit());
				stmt.bindLong(8, value.getChangeStyle());
				stmt.bindLong(9, value.getUsageCount());
				// rowId is bound a second time after the nine column values, so the update SQL
				// needs a tenth placeholder, and it receives the row id.
				stmt.bindLong(10,value.getRowId());
			}
			
		};
		// A statement with no arguments. acquire and release share one compiled statement, so
		// repeated deletes reuse it.
		this.deleteAllStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return StringDecoder.decode("");
			}
		};
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void deleteFinishConfigBeanList() {
		// The statement is acquired before the transaction starts and is released in finally after
		// endTransaction, so it goes back even when the delete throws.
		final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
		this.db.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
			this.deleteAllStatement.release(stmt);
		}
	}

	@SuppressLint("RestrictedApi")
	@Override
	public CleanDoneConfigBean getFinishConfigBean(String code) {

		final String _sql = StringDecoder.decode("");
		// Takes a pooled query with one argument slot. A null code is bound as SQL NULL rather
		// than passed to bindString.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (code == null) {
            _statement.bindNull(1);
        }else {
            _statement.bindString(1, code);
        }
        // db.query runs before the try, so a throw here reaches the caller instead of being
        // printed.
        final Cursor _cursor = this.db.query(_statement);
        CleanDoneConfigBean _result = null;
        try {
            // Each index is looked up by name once. getColumnIndexOrThrow throws if a column is
            // missing; the catch below then returns null, because no bean has been assigned yet.
            final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfAnimAd = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfFinishStyle = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfBackAd = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfEnableChange = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfChangeLimit = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfChangeStyle = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
            final int _cursorIndexOfUsageCount = _cursor.getColumnIndexOrThrow(StringDecoder.decode(""));

            // Only the first row is read. Further rows with the same code are ignored, and an
            // empty cursor gives null.
            if(_cursor.moveToFirst()) {
                final CleanDoneConfigBean _tmpResult = new CleanDoneConfigBean();
                _result = _tmpResult;
                final int _tmpRowId;
                _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
                _tmpResult.setRowId(_tmpRowId);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _tmpResult.setCode(_tmpCode);
                final int _tmpAnimAd;
                _tmpAnimAd = _cursor.getInt(_cursorIndexOfAnimAd);
                _tmpResult.setAnimAd(_tmpAnimAd);
                final int _tmpFinishStyle;
                _tmpFinishStyle = _cursor.getInt(_cursorIndexOfFinishStyle);
                _tmpResult.setFinishStyle(_tmpFinishStyle);
                final int _tmpBackAd;
                _tmpBackAd = _cursor.getInt(_cursorIndexOfBackAd);
                _tmpResult.setBackAd(_tmpBackAd);
                final int _tmpEnableChange;
                _tmpEnableChange = _cursor.getInt(_cursorIndexOfEnableChange);
                _tmpResult.setEnableChange(_tmpEnableChange);
                final int _tmpChangeLimit;
                _tmpChangeLimit = _cursor.getInt(_cursorIndexOfChangeLimit);
                _tmpResult.setChangeLimit(_tmpChangeLimit);
                final int _tmpChangeStyle;
                _tmpChangeStyle = _cursor.getInt(_cursorIndexOfChangeStyle);
                _tmpResult.setChangeStyle(_tmpChangeStyle);
                final int _tmpUsageCount;
                _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
                _tmpResult.setUsageCount(_tmpUsageCount);
            } else {
                _result = null;
            }
        } catch (Exception e) {
			// Whatever _result holds at this point is returned. That is null if the failure came
			// before moveToFirst, or a partly filled bean if a getter failed after _result was
			// assigned. The finally block still runs first.
			e.printStackTrace();
			return _result;
		}finally {
			// Runs on every path, including the early return in the catch, so the cursor is closed
			// and the query goes back to Room's pool.
			_cursor.close();
			_statement.release();
        }
        return _result;
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void insertFinishConfigBeanList(List<CleanDoneConfigBean> result) {
		// All list elements are bound and inserted inside one transaction, so a throw on any
		// element rolls back the whole list.
		this.db.beginTransaction();
		try {
			this.insertionAdapter.insert(result);
			this.db.setTransactionSuccessful();
		}finally {
			this.db.endTransaction();
		}
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void updateFinishConfigBean(CleanDoneConfigBean configBean) {
		this.db.beginTransaction();
		try {
			// handle binds the bean and runs the update once.
			this.deletionOrUpdateAdapter.handle(configBean);
			this.db.setTransactionSuccessful();
		}catch (Exception e) {
			// Ends the transaction without marking it successful, which rolls the update back, and
			// then rethrows.
			this.db.endTransaction();
			throw e;
		}
		// Reached only after setTransactionSuccessful, so this endTransaction commits.
		this.db.endTransaction();
	}

}
