package com.bytedance.applog.d;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class i extends a {
    
    static String h_4 = StringDecoder.decode("");

    i() {}
    
    private String j;
    private int k;
    public int i;
    private String l;
    private int m;
    private long n;

    public i(String j, String l, int m) {
        super();
        this.k = 1;
        this.i = AppLog.getSuccRate();
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = com.bytedance.applog.util.h.a();
    }

    @Override
    protected String[] a() {
        return new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };
    }

    @NonNull
    @Override
    public a a(@NonNull Cursor cursor) {
        this.a_4 = cursor.getLong(0);
        this.b_3 = cursor.getLong(1);
        this.c = cursor.getString(2);
        this.d = cursor.getString(3);
        this.j = cursor.getString(4);
        this.k = cursor.getInt(5);
        this.i = cursor.getInt(6);
        this.l = cursor.getString(7);
        this.m = cursor.getInt(8);
        this.n = cursor.getLong(9);
        return this;
    }

    @Override
    protected void a(@NonNull ContentValues values) {
        values.put(StringDecoder.decode(""), a_4);
        values.put(StringDecoder.decode(""), b_3);
        values.put(StringDecoder.decode(""), c);
        values.put(StringDecoder.decode(""), d);
        values.put(StringDecoder.decode(""), j);
        values.put(StringDecoder.decode(""), k);
        values.put(StringDecoder.decode(""), i);
        values.put(StringDecoder.decode(""), l);
        values.put(StringDecoder.decode(""), m);
        values.put(StringDecoder.decode(""), n);
    }

    @Override
    protected void a(@NonNull JSONObject object) throws JSONException {
        object.put(StringDecoder.decode(""), a_4);
        object.put(StringDecoder.decode(""), b_3);
        object.put(StringDecoder.decode(""), c);
        object.put(StringDecoder.decode(""), d);
        object.put(StringDecoder.decode(""), j);
        object.put(StringDecoder.decode(""), k);
        object.put(StringDecoder.decode(""), i);
        object.put(StringDecoder.decode(""), l);
        object.put(StringDecoder.decode(""), m);
        object.put(StringDecoder.decode(""), n);
    }

    @Override
    protected JSONObject b() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), j);
        object.put(StringDecoder.decode(""), k);
        object.put(StringDecoder.decode(""), i);
        object.put(StringDecoder.decode(""), l);
        object.put(StringDecoder.decode(""), m);
        return object;
    }

    @Override
    protected a b(@NonNull JSONObject object) {
        this.a_4 = object.optLong(StringDecoder.decode(""), 0);
        this.b_3 = object.optLong(StringDecoder.decode(""), 0);
        this.c = object.optString(StringDecoder.decode(""), null);
        this.d = object.optString(StringDecoder.decode(""), null);
        this.j = object.optString(StringDecoder.decode(""), null);
        this.k = object.optInt(StringDecoder.decode(""), 0);
        this.i = object.optInt(StringDecoder.decode(""), 0);
        this.l = object.optString(StringDecoder.decode(""), null);
        this.m = object.optInt(StringDecoder.decode(""), 0);
        this.n = object.optLong(StringDecoder.decode(""), 0);
        return this;
    }

    @NonNull
    @Override
    String d() {
        return h_4;
    }

}
