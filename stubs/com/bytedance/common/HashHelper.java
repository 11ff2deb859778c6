package com.bytedance.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.security.MessageDigest;

/** Stand-in for the event-log SDK id hashing helper: SHA-256 hex of the JSON text. */
public class HashHelper {

    private static SharedPreferences prefs;

    public static void init(Context context, SharedPreferences preferences) {
        prefs = preferences;
    }

    public static String hash(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.toString().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
