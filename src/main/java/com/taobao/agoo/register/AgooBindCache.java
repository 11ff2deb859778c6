/*
 * Caches, per user key, whether a bind succeeded, and separately tracks the currently bound alias
 * in memory only. A status of 2 means bound. markBound updates the map and persists it with the
 * stored timestamp through a helper in another package. isBound loads from shared preferences the
 * first time it finds the map empty, then reports bound only when the status is 2 and the utdid
 * has not changed. The stored form is a JSON array whose first element is the save time and whose
 * later elements are objects of key and status, accepted for one day.
 */
package com.taobao.agoo.register;

import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UtilityImpl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgooBindCache {

    public static final String SP_AGOO_BIND_FILE_NAME = StringDecoder.decode("");
    /**
     * Save time read from preferences. It is reset to 0 when the data is stale and is passed back
     * when markBound persists the map.
     */
    private long timestamp;

    private ConcurrentMap<String, Integer> bindStatus = new ConcurrentHashMap<>();
    private Context context;

    /**
     * 当前已绑定的别名
     */
    private String boundAlias;

    public AgooBindCache(Context context) {
        if (context == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // Holds the application context rather than the caller's, since the cache is kept beyond a
        // single caller.
        this.context = context.getApplicationContext();
    }

    public void markBound(String user) {
        Integer status = bindStatus.get(user);
        // Skips the write when the user is already 2, so repeated binds do not persist again.
        if (status == null || status != 2) {
            bindStatus.put(user, 2);
            com.taobao.accs.client.b.a(context, SP_AGOO_BIND_FILE_NAME, timestamp, bindStatus);
        }
    }

    public boolean isBound(String user) {
        // If preferences are empty or stale the map stays empty, so the load is retried on every
        // later call.
        if (bindStatus.isEmpty()) {
            loadFromPrefs();
        }

        Integer status = bindStatus.get(user);

        ALog.i(StringDecoder.decode(""), StringDecoder.decode("") + status + StringDecoder.decode("") + bindStatus);

        //utdid改变后之前的绑定状态失效
        boolean utdidChanged = UtilityImpl.utdidChanged(StringDecoder.decode(""), context);
        // A missing user gives a null status and so false, as does any status other than 2.
        return !utdidChanged && (status != null && status == 2);
    }

    public void setBoundAlias(String boundAlias) {
        // Null or empty input is ignored and the previous alias kept; only clearBoundAlias sets it
        // back to null.
        if (!TextUtils.isEmpty(boundAlias)) {
            this.boundAlias = boundAlias;
        }
    }

    public void clearBoundAlias() {
        boundAlias = null;
    }

    public boolean matchesAlias(String alias) {
        return boundAlias != null && boundAlias.equals(alias);
    }

    private void loadFromPrefs() {

        try {
            String jsonString = context
                    .getSharedPreferences(SP_AGOO_BIND_FILE_NAME, 0)
                    .getString(StringDecoder.decode(""), null);
            if (TextUtils.isEmpty(jsonString)) {
                ALog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            JSONArray array = new JSONArray(jsonString);
            // first element is the save time; entries are used for one day
            this.timestamp = array.getLong(0);
            // Example: data saved at time T is used until T + 86,400,000 ms. The product fits in
            // an int.
            if (System.currentTimeMillis() < timestamp + 24 * 3600 * 1000) {
                for (int i = 1; i < array.length(); ++i) {
                    JSONObject object = array.getJSONObject(i);
                    bindStatus.put(object.getString(StringDecoder.decode("")), object.getInt(StringDecoder.decode("")));
                }
                ALog.i(StringDecoder.decode(""), StringDecoder.decode("") + bindStatus);
            } else {
                ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), timestamp);
                // 过期数据
                timestamp = 0L;
            }
        } catch (Exception e) {
            // Entries put before a malformed element stay in the map, so a partial load is
            // possible.
            e.printStackTrace();
        }
    }
}
