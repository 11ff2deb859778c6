package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Tencent X5 SDK page-view settings the server sends back: key/value pairs in preferences. */
public class TbsPVConfig {

    private static TbsPVConfig instance;

    private final SharedPreferences prefs;
    private final Map<String, String> pending = new HashMap<String, String>();
    private boolean cleared;

    private TbsPVConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tbs_pv_config", Context.MODE_PRIVATE);
    }

    public static synchronized TbsPVConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TbsPVConfig(context);
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    public synchronized void clear() {
        pending.clear();
        cleared = true;
    }

    public synchronized void putData(String key, String value) {
        pending.put(key, value);
    }

    public synchronized void commit() {
        SharedPreferences.Editor editor = prefs.edit();
        if (cleared) {
            editor.clear();
            cleared = false;
        }
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        pending.clear();
    }
}
