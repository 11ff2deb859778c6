package com.tencent.smtt.utils;

import android.util.Base64;

/** Stand-in for the Tencent X5 SDK id cipher: an id encrypted with the upload cipher, in Base64. */
public class i {

    private static final i instance = new i();

    public static i a() {
        return instance;
    }

    public String a(String id) throws Exception {
        return Base64.encodeToString(h.a().a(id.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
