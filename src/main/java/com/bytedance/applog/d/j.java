package com.bytedance.applog.d;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class j extends a {
    
    long i_3;
    public long h;

    @Override
    protected String[] a() {
        return null;
    }

    @NonNull
    @Override
    public a a(@NonNull Cursor cursor) {
        com.bytedance.applog.util.i.a(null);
        return this;
    }

    @Override
    protected void a(@NonNull ContentValues values) {
        com.bytedance.applog.util.i.a(null);
    }

    @Override
    protected void a(@NonNull JSONObject object) {
        com.bytedance.applog.util.i.a(null);
    }

    @Override
    protected JSONObject b() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), a_4);
        object.put(StringDecoder.decode(""), b_3);
        object.put(StringDecoder.decode(""), c);
        object.put(StringDecoder.decode(""), i_3);
        // h is kept in milliseconds and written in seconds
        object.put(StringDecoder.decode(""), h / 1000L);
        object.put(StringDecoder.decode(""), g);
        if (!TextUtils.isEmpty(e)) {
            object.put(StringDecoder.decode(""), e);
        }
        if (!TextUtils.isEmpty(f)) {
            object.put(StringDecoder.decode(""), f);
        }
        return object;
    }

    @Override
    protected a b(@NonNull JSONObject object) {
        com.bytedance.applog.util.i.a(null);
        return this;
    }

    @NonNull
    @Override
    String d() {
        return StringDecoder.decode("");
    }

    @Override
    protected String h() {
        return super.h() + StringDecoder.decode("") + h;
    }
}
