/*
 * Keeps one shared manager that lazily builds an OkHttp client and runs blocking GET requests
 * whose query string is built from a map. It also copies a channel value from the package's
 * manifest meta-data into preferences. Callers use getInstance, then executeRequest, which creates
 * the client through buildClient on first use and reuses it afterwards. Failures are logged and
 * come back as a null Response.
 */
package com.welnetec.clearpro.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.longbo.wsclean.StringDecoder.decode;

public class HttpClientManager {

    /**
     * Set lazily by executeRequest, or replaced whenever buildClient runs; every request through
     * the instance shares it.
     */
    private OkHttpClient client;
    private static HttpClientManager instance = null;

    /**
     * Connect timeout is 15 s, and read and write timeouts are 20 s each; each call stores a new
     * client in place of the old one.
     */
    public OkHttpClient buildClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        return client;
    }

    /**
     * The inner check stops a second instance from being made if two threads pass the outer check
     * before either takes the lock.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the debug branch is taken or any exception is thrown; otherwise the caller
     * owns the Response and must close its body.
     */
    public Response executeRequest(String url, Map<String, String> params) {
        Response response = null;
        // 调试模式下，在指定线程中不发起网络请求，只弹出提示
        String threadName = Thread.currentThread().getName();
        // On a match the toast is shown, no request is sent, and null is returned.
        if (StringConstants.debugMode && threadName.equals(decode(""))) {
            Toast.makeText(CleanAppApplication.getAppInstance(), decode(""), Toast.LENGTH_SHORT).show();
        } else {
            if (client == null) {
                client = buildClient();
            }
            try {
                // A null or empty map sends the URL unchanged. Otherwise each entry, in the map's
                // iteration order, adds a decoded separator, the key, a second decoded separator
                // and the value, so two entries add two such segments.
                if (params != null && params.keySet().size() != 0) {
                    String tempUrl = url + decode("");
                    Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry<String, String> entry = iterator.next();
                        tempUrl += decode("") + entry.getKey() + decode("") + entry.getValue();
                    }
                    LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + tempUrl);
                    Request request = new Request.Builder().url(tempUrl).build();
                    // execute blocks the calling thread until the response headers arrive or a
                    // timeout fires.
                    response = client.newCall(request).execute();
                } else {
                    Request request = new Request.Builder().url(url).build();
                    response = client.newCall(request).execute();
                }
            } catch (Exception e) {
                // Also catches an unparsable URL rejected by Request.Builder; response stays null.
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode("") + e.toString());
            }
        }
        return response;
    }

    /** Reads the channel the package was built for from its meta-data into the preferences. */
    public static void loadChannel() {
        try {
            Context context = CleanAppApplication.getAppInstance();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the meta-data or the key is absent, the stored preference keeps its earlier
            // value.
            if (info.metaData != null) {
                String channel = info.metaData.getString(decode(""));
                if (channel != null) {
                    PrefsHelper.getInstance().putString(decode(""), channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode("") + e.toString());
        }
    }
}
