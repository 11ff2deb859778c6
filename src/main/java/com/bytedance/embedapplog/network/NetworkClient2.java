/*
 * Sends HTTP requests through HttpURLConnection and reads their JSON replies. sendRequest is the
 * one transport used by every other method here. It sets the method, headers and optional body,
 * then reads a 200 reply of small or unknown length, gunzipping it when the content encoding
 * matches. It stores the status code into the parsed JSON and returns that text, or null when the
 * request or read throws. The post helpers, sendTimezoneInfo and sendToUrls parse that text and
 * test fields in it. sendToUrls also replaces the shared static timeSync and pushes header filter
 * sets into the given SettingsStore.
 */
package com.bytedance.embedapplog.network;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.collector.SettingsStore;
import com.bytedance.embedapplog.util.UriConfig;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkClient2 {

    /**
     * Indexed by the method argument of sendRequest: entry 0 is used for requests with output
     * disabled, entry 1 for requests with output enabled.
     */
    private final static String[] requestMethods = {StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Built from config type 0 until setUriConfig replaces it; getUriConfig hands out the current
     * instance.
     */
    private static UriConfig uriConfig = UriConfig.creatUriConfig(0);
    /**
     * Replaced by sendToUrls after a successful upload whose reply carries a positive server time;
     * it pairs that time with local epoch seconds.
     */
    public static JSONObject timeSync;

    public static String sendRequest(int method, String url, HashMap<String, String> headers, byte[] data) {
        String response = null;
        BufferedReader br = null;
        DataOutputStream dos = null;

        // Only logging happens in this block; empty header keys or values are skipped here, as
        // they are in the request loop below.
        if (LogUtils.sLogEnabled) {
            LogUtils.d(StringDecoder.decode("") + url, null);

            //打印header
            if (headers != null) {
                Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
                Map.Entry<String, String> entry = null;
                while (it.hasNext()) {
                    entry = it.next();
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        LogUtils.d(StringDecoder.decode("") + entry.getKey() + StringDecoder.decode("") + entry.getValue(), null);
                    }
                }
            }
            //打印长度
            if (data != null) {
                LogUtils.d(StringDecoder.decode("") + data.length, null);
            }
        }

        try {
            URL requestUrl = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) requestUrl.openConnection();

            // Output must be enabled before getOutputStream is called at the body write below.
            if (method == 0) {
                urlConn.setDoOutput(false);
            } else if (method == 1) {
                urlConn.setDoOutput(true);
            } else {
                LogUtils.logError(null);
            }

            // The method and all request properties must be set before getOutputStream or
            // getResponseCode, because either call opens the connection.
            urlConn.setRequestMethod(requestMethods[method]);

            if (headers != null && !headers.isEmpty()) {
                Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
                Map.Entry<String, String> entry = null;
                while (it.hasNext()) {
                    entry = it.next();
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        urlConn.addRequestProperty(entry.getKey(), entry.getValue());
                    } else {
                        LogUtils.logError(null);
                    }
                }
            }

            // Runs after the caller's headers, so it replaces any caller header with the same
            // name.
            urlConn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

            // A null or zero-length body writes nothing, even when the method index is 1.
            if (data != null && data.length > 0) {
                dos = new DataOutputStream(urlConn.getOutputStream());
                dos.write(data);
                dos.flush();
                dos.close();
            }

            int responseCode = urlConn.getResponseCode();
            if (responseCode == 200) {

                // getContentLength returns -1 when the length is unknown, so a chunked reply
                // passes this check; a declared 20000-byte body is rejected and response stays
                // null.
                if (urlConn.getContentLength() < 10240) {

                    InputStream is = urlConn.getInputStream();

                    String contentEncoding = urlConn.getContentEncoding();
                    if (StringDecoder.decode("").equalsIgnoreCase(contentEncoding)) {
                        br = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
                    } else {
                        br = new BufferedReader(new InputStreamReader(is));
                    }

                    // available() only sizes the builder's first buffer; the loop appends every
                    // line plus a newline.
                    StringBuilder reqData = new StringBuilder(is.available());
                    String line;
                    while ((line = br.readLine()) != null) {
                        reqData.append(line).append("\n");
                    }

                    // 解析失败时返回原始文本
                    response = reqData.toString();
                    // A body that is not a JSON object throws here, and the catch below only logs.
                    // response then still holds the raw text assigned just before.
                    JSONObject object = new JSONObject(response);
                    object.put(StringDecoder.decode(""), responseCode);
                    response = object.toString();
                } else {
                    LogUtils.logError(null);
                }

            } else {
                // Non-200 replies return a JSON object holding only the status code, so callers
                // can still read a code. The exception is only printed, never thrown.
                response = new JSONObject().put(StringDecoder.decode(""), responseCode).toString();
                new RuntimeException(StringDecoder.decode("") + responseCode).printStackTrace();
            }

        } catch (Throwable e) {
            LogUtils.logError(e);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        if (LogUtils.sLogEnabled) {
            LogUtils.d(StringDecoder.decode("") + response, null);
        }

        return response;
    }

    public static void setUriConfig(int configType) {
        uriConfig = UriConfig.creatUriConfig(configType);
    }

    public static UriConfig getUriConfig() {
        return uriConfig;
    }


    /**
     * Returns the parsed reply, or null when sendRequest returned null or the text is not a JSON
     * object. No caller headers are sent, and the body is params encoded with the platform default
     * charset.
     */
    public static JSONObject postJson(String url, JSONObject params) {

        String response = null;
        JSONObject resJsonObj = null;

        response = sendRequest(1, url, null, params.toString().getBytes());

        if (response != null) {
            try {
                resJsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return resJsonObj;
    }

    public static boolean sendTimezoneInfo(String url, JSONObject headerJson) {
        String resultStr = null;
        JSONObject resJsonObj = null;
        // getRawOffset gives milliseconds without daylight saving. For example, 19800000 ms
        // becomes 5.5 hours and is appended as "5.5", and +13 hours is clamped to 12.
        float timezone = (TimeZone.getDefault().getRawOffset() * 1.0f / 1000 / 60 / 60);
        if (timezone < -12) {
            timezone = -12;
        }
        if (timezone > 12) {
            timezone = 12;
        }

        StringBuilder urlSB = new StringBuilder(url);
        appendParam(urlSB, StringDecoder.decode(""), "" + timezone);
        // Joins one field from every object in the array with a decoded separator. An empty array
        // makes get(0) throw JSONException, so this parameter is then left out.
        JSONArray tempArray = headerJson.optJSONArray(StringDecoder.decode(""));
        if (tempArray != null) {
            try {
                String timezoneStr = ((JSONObject) tempArray.get(0)).optString(StringDecoder.decode(""));
                for (int i = 1; i < tempArray.length(); i++) {
                    timezoneStr += (StringDecoder.decode("") + ((JSONObject) tempArray.get(i)).optString(StringDecoder.decode("")));
                }

                appendParam(urlSB, StringDecoder.decode(""), timezoneStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The query is sent with no body and no caller headers.
        resultStr = NetworkClient2.sendRequest(0, urlSB.toString(), null, null);

        if (resultStr != null) {
            try {
                resJsonObj = new JSONObject(resultStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True only when the reply parsed and its decoded field equals the expected constant. A
        // null reply or a non-JSON reply gives false.
        return resJsonObj != null && StringDecoder.decode("").equals(resJsonObj.optString(StringDecoder.decode(""), ""));
    }

    /**
     * Does nothing when the builder is null or the key or value is empty. The separator depends on
     * whether a '?' is already present. Only the value is URI-encoded, not the key.
     */
    protected static void appendParam(StringBuilder urlSB, String key, String value) {
        if (urlSB == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (urlSB.toString().indexOf('?') < 0) {
            urlSB.append(StringDecoder.decode(""));
        } else {
            urlSB.append(StringDecoder.decode(""));
        }
        urlSB.append(key).append(StringDecoder.decode("")).append(Uri.encode(value));
    }

    // 自动在多个 Url 中选择
    public static int sendToUrls(String[] urls, byte[] data,SettingsStore settings) {

        int ret = 0;
        String resultStr = null;
        JSONObject response = null;

        // The header value depends on whether AppLog has encryption and compression switched on.
        // The same headers and body go to every URL.
        HashMap<String, String> headers = new HashMap<>(2);
        if (AppLog.getEncryptAndCompress()) {
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // URLs are tried in order, and the first non-empty reply stops the loop. If every URL
        // fails, ret stays 0.
        for (String u : urls) {
            resultStr = NetworkClient2.sendRequest(1, u, headers, data);
            if (!TextUtils.isEmpty(resultStr)) {
                break;
            }
        }

        try {
            if (!TextUtils.isEmpty(resultStr)) {
                response = new JSONObject(resultStr);
                // The status code read here is the one sendRequest stored into the reply. A reply
                // without it gives 0.
                ret = response.optInt(StringDecoder.decode(""));

                // An HTTP 200 is kept only when both decoded fields match. A mismatch in either
                // field replaces ret with a decoded constant, so a code other than 200 can come
                // back from an HTTP 200 reply.
                if(ret == 200){
                    if(StringDecoder.decode("").equals(response.optString(StringDecoder.decode(""))))
                    {
                        //如果是成功
                        if(StringDecoder.decode("").equals(response.optString(StringDecoder.decode("")))){
                            ret = 200;
                        }
                        else{
                            ret = Integer.valueOf(StringDecoder.decode(""));
                        }
                    }
                    else{
                        //失败
                        ret = Integer.valueOf(StringDecoder.decode(""));
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.logError(e);
        }

        // ret can be 200 here only if the reply parsed, so response is non-null in this block.
        if (ret == 200) {
            try {
                long server_time = response.optLong(StringDecoder.decode(""));
                // Zero or a missing server time leaves the previous timeSync in place. A new
                // object is built and then assigned whole, rather than mutating the old one.
                if (server_time > 0) {
                    JSONObject tt = new JSONObject();
                    tt.put(StringDecoder.decode(""), server_time);
                    long localT = System.currentTimeMillis() / 1000;//秒
                    tt.put(StringDecoder.decode(""), localT);
                    timeSync = tt;
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }

            // 拉取配置
            JSONObject delivery = response.optJSONObject(StringDecoder.decode(""));
            // onFilterUpdated is called whenever the delivery object exists, even if both arrays
            // are missing. In that case both sets are empty.
            if (delivery != null) {

                JSONArray head_filter_hit_array = delivery.optJSONArray(StringDecoder.decode(""));
                int len = head_filter_hit_array != null ? head_filter_hit_array.length() : 0;
                HashSet<String> headFilterHit = new HashSet<String>(len);
                String tempStr = null;
                for (int i = 0; i < len; i++) {
                    // Null and empty entries are skipped, and duplicate entries collapse in the
                    // set. For example, ["a","","a"] yields {"a"}.
                    tempStr = head_filter_hit_array.optString(i, null);
                    if (!TextUtils.isEmpty(tempStr)) {
                        headFilterHit.add(tempStr);
                    }
                }

                JSONArray head_filter_expire_array = delivery.optJSONArray(StringDecoder.decode(""));
                len = head_filter_expire_array != null ? head_filter_expire_array.length() : 0;
                HashSet<String> headFilterExpire = new HashSet<String>(len);
                for (int i = 0; i < len; i++) {
                    tempStr = head_filter_expire_array.optString(i, null);
                    if (!TextUtils.isEmpty(tempStr)) {
                        headFilterExpire.add(tempStr);
                    }
                }

                settings.onFilterUpdated(headFilterHit, headFilterExpire);
            }
        }

        return ret;
    }

    /**
     * Returns the nested object only when the reply parsed and its decoded status field matches.
     * Any other outcome gives null, including a missing nested object.
     */
    public static JSONObject postJsonForObject(String url, JSONObject params) {

        String response = null;
        JSONObject resJsonObj = null;
        JSONObject deliveryJsonObj = null;

        response = sendRequest(1, url, null, params.toString().getBytes());

        if (response != null) {
            try {
                resJsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (resJsonObj != null && StringDecoder.decode("").equals(resJsonObj.optString(StringDecoder.decode(""), ""))) {
            deliveryJsonObj = resJsonObj.optJSONObject(StringDecoder.decode(""));
        }
        return deliveryJsonObj;
    }

    /**
     * Follows the same path as postJsonForObject: a POST with the params text as body, then the
     * nested object only on a matching status field, otherwise null.
     */
    public static JSONObject postJsonForData(String url, JSONObject params) {

        String response = null;
        JSONObject resJsonObj = null;
        JSONObject deliveryJsonObj = null;

        response = sendRequest(1, url, null, params.toString().getBytes());

        if (response != null) {
            try {
                resJsonObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (resJsonObj != null && StringDecoder.decode("").equals(resJsonObj.optString(StringDecoder.decode(""), ""))) {
            deliveryJsonObj = resJsonObj.optJSONObject(StringDecoder.decode(""));
        }
        return deliveryJsonObj;
    }
}
