/*
 * Opens a SQLite database at schema version 1 and runs one statement when it is first created.
 * onUpgrade does nothing, so raising the version would leave the existing schema unchanged.
 */
package com.baidu.mobads.openad.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.longbo.wsclean.StringDecoder;

class DbHelper extends SQLiteOpenHelper{

	public DbHelper(Context context) {
		super(context, StringDecoder.decode(""), null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(StringDecoder.decode(""));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
