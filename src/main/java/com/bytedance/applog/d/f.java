package com.bytedance.applog.d;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class f extends a {

    public int h;
    public String i;

    boolean j;
    volatile boolean k;

    @Override
    protected String[] a() {
        return new String[] {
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
        a_4 = cursor.getLong(0);
        b_3 = cursor.getLong(1);
        c = cursor.getString(2);
        i = cursor.getString(3);
        h = cursor.getInt(4);
        e = cursor.getString(5);
        f = cursor.getString(6);
        return this;
    }

    @Override
    protected void a(@NonNull ContentValues contentValues) {
        contentValues.put(StringDecoder.decode(""), a_4);
        contentValues.put(StringDecoder.decode(""), b_3);
        contentValues.put(StringDecoder.decode(""), c);
        contentValues.put(StringDecoder.decode(""), i);
        contentValues.put(StringDecoder.decode(""), h);
        contentValues.put(StringDecoder.decode(""), e);
        contentValues.put(StringDecoder.decode(""), f);
    }

    @Override
    protected void a(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), a_4);
        json.put(StringDecoder.decode(""), b_3);
        json.put(StringDecoder.decode(""), c);
        json.put(StringDecoder.decode(""), e);
        json.put(StringDecoder.decode(""), f);
    }

    @Override
    protected JSONObject b() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(StringDecoder.decode(""), a_4);
        data.put(StringDecoder.decode(""), b_3);
        data.put(StringDecoder.decode(""), c);
        if (j) {
            data.put(StringDecoder.decode(""), j);
        }
        data.put(StringDecoder.decode(""), g);
        if (!TextUtils.isEmpty(e)) {
            data.put(StringDecoder.decode(""), e);
        }
        if (!TextUtils.isEmpty(f)) {
            data.put(StringDecoder.decode(""), f);
        }
        return data;
    }

    @Override
    protected a b(@NonNull JSONObject jsonObject) {
        a_4 = jsonObject.optLong(StringDecoder.decode(""), 0L);
        b_3 = jsonObject.optLong(StringDecoder.decode(""), 0L);
        c = jsonObject.optString(StringDecoder.decode(""), null);
        e = jsonObject.optString(StringDecoder.decode(""), null);
        f = jsonObject.optString(StringDecoder.decode(""), null);
        return this;
    }

    @NonNull
    @Override
    String d() {
        return StringDecoder.decode("");
    }
}
