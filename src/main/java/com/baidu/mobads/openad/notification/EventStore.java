/*
 * Stores SegmentInfo records through DbHelper and passes the current process name as the last bind
 * argument of every statement, so each process works with its own rows. exists and find bind a
 * file id, a segment and the process name. insertAll binds every SegmentInfo value, while
 * updateAll binds only the downloaded value together with the URL, file path and index. The batch
 * methods run each statement separately, and a failing row is logged and skipped while the rest
 * continue.
 */
package com.baidu.mobads.openad.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class EventStore {
	private DbHelper helper; 
	
	private String processName;
	
	public EventStore(Context context) {
		helper = new DbHelper(context);
		this.processName = XAdSDKFoundationFacade.getInstance().getSystemUtils().getCurrentProcessName(context);
	}
	
	public boolean exists(String fileid, String segment) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(StringDecoder.decode(""),
						new String[]{fileid, segment, processName});
		cursor.moveToFirst();
		// The result is true when the first column of the first row is above zero.
		boolean result = cursor.getInt(0) > 0;
		cursor.close();
		return result;
	}
	
	public void insertAll(List<SegmentInfo> infoList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// No transaction is used, so each row is written on its own and an earlier row stays even
		// if a later one fails.
		for (SegmentInfo info : infoList) {
			String sql = StringDecoder.decode("");
			try {
				db.execSQL(sql,
						new Object[]{info.getUrl(), info.getFilePath(), 
								info.getIndex(), info.getRangeStart(), info.getRangeEnd(), 
								info.getDownloaded(), this.processName
							});
			} catch (Exception e) {
				XAdSDKFoundationFacade.getInstance().getAdLogger().e(StringDecoder.decode(""), e.getMessage());
			}
		}
	}
	
	public List<SegmentInfo> find(String fileid, String segment) {
		List<SegmentInfo> infos = new ArrayList<SegmentInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(StringDecoder.decode(""),
						new String[]{fileid, segment, processName});
		while (cursor.moveToNext()) {
			// Columns are read by position, in the order int, string, string, int, int, int, so
			// the query's select list must match this constructor order.
			infos.add(new SegmentInfo(cursor.getInt(0), cursor.getString(1), 
					cursor.getString(2), cursor.getInt(3), 
					cursor.getInt(4), cursor.getInt(5)));
		}
		cursor.close();
		return infos;
	}
	
	public void updateAll(List<SegmentInfo> infoList) {
		SQLiteDatabase db = helper.getReadableDatabase();
		for (SegmentInfo info : infoList) {
			String sql = StringDecoder.decode("");
			try {
				db.execSQL(sql,
					new Object[]{info.getDownloaded(), info.getUrl(), info.getFilePath(), info.getIndex(), this.processName});
			} catch (Exception e) {
				XAdSDKFoundationFacade.getInstance().getAdLogger().e(StringDecoder.decode(""), e.getMessage());
			}
		}
	}

}
