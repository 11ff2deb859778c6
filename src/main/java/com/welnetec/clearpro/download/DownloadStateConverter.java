/*
 * Lets xUtils keep a DownloadState in an INTEGER column. Writing stores value(), and reading
 * passes the int to DownloadState.valueOf, so a stored 2 reads back as LOADING and an unknown 42
 * as STOPPED.
 */
package com.welnetec.clearpro.download;

import android.database.Cursor;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

/**
 * 把 DownloadState 以整数存进数据库
 */
public class DownloadStateConverter implements ColumnConverter<DownloadState> {

    @Override
    public DownloadState getFieldValue(Cursor cursor, int index) {
        return DownloadState.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2DbValue(DownloadState fieldValue) {
        return fieldValue.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
