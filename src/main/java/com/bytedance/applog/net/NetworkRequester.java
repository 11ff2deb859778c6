/*
 * Sends HTTP requests for the logging SDK and turns their responses into JSON-shaped results.
 * sendRequest is the single transport: it opens a connection, writes the optional body, reads a
 * 200 body of known size under 10 KiB, and returns text or null. The other static methods build on
 * it: postJson, postForData and postForResult parse the reply, checkTimezone adds query parameters
 * first, and sendWithFallback tries several URLs and then updates timeCache and the SettingsStore
 * from a successful reply. uriConfig and timeCache are shared static state for the whole process.
 */
package com.bytedance.applog.net;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.device.SettingsStore;
import com.bytedance.applog.util.UriConfig;
import com.bytedance.applog.util.Logger;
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
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class NetworkRequester {

    /**
     * Shared process-wide; setUriConfig swaps in a new instance and getUriConfig returns whatever
     * was set last.
     */
    private static UriConfig uriConfig = UriConfig.creatUriConfig(0);

    /**
     * 最近一次上报响应中的服务端时间及对应的本地时间（秒）
     */
    public static JSONObject timeCache;

    /**
     * 发送请求的核心方法
     *
     * @param method 请求方式的下标，0 或 1
     * @param url    要请求的地址
     * @param header 附带的header
     * @param data   要上传的数据
     * @return 响应内容，失败时可能为 null
     */
    public static String sendRequest(int method, String url, HashMap<String, String> header, byte[] data) {
        // Both streams start as null so the finally block closes only the ones that were actually
        // opened.
        DataOutputStream dos = null;
        BufferedReader buffReader = null;
        String responseBodyStr = null;
        //打印请求相关的信息
        if (Logger.DEBUG) {
            // Debug-only logging of the URL, each non-empty header pair and the body length; it
            // does not affect the request.
            Logger.debug(StringDecoder.decode(""
            ) + url, null);
            if (header != null) {
                for (Map.Entry<String, String> tempEntry : header.entrySet()) {
                    if (!TextUtils.isEmpty(tempEntry.getKey()) && !TextUtils.isEmpty(tempEntry.getValue())) {
                        Logger.debug(StringDecoder.decode("")
                                + tempEntry.getKey() + StringDecoder.decode("") + tempEntry.getValue(), null);
                    }
                }
            }
            if (data != null) {
                Logger.debug(StringDecoder.decode("") + data.length, null);
            }
        }
        try {
            URL urlCon = new URL(url);
            HttpURLConnection requestCon = (HttpURLConnection) urlCon.openConnection();
            // Index 0 opens the connection without output and 1 with output; the same index then
            // selects the entry in requestMethods.
            if (method == 0) {
                requestCon.setDoOutput(false);
            } else if (method == 1) {
                requestCon.setDoOutput(true);
            } else {
                // Any other index is only logged here, and indexing requestMethods with it then
                // throws into the catch below, so the call returns null.
                Logger.error(null);
            }
            //设置请求方式
            requestCon.setRequestMethod(requestMethods[method]);

            // Headers whose key or value is empty are logged and not sent.
            if (header != null && !header.isEmpty()) {
                for (Map.Entry<String, String> tempEntry : header.entrySet()) {
                    if (!TextUtils.isEmpty(tempEntry.getKey()) && !TextUtils.isEmpty(tempEntry.getValue())) {
                        requestCon.addRequestProperty(tempEntry.getKey(), tempEntry.getValue());
                    } else {
                        Logger.error(null);
                    }
                }
            }

            // Set after the caller's headers, so setRequestProperty replaces any caller value
            // under the same name.
            requestCon.setRequestProperty(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            //是否有上传内容
            if (data != null && data.length > 0) {
                // A body is written only when data is non-null and non-empty.
                dos = new DataOutputStream(requestCon.getOutputStream());
                dos.write(data);
                dos.flush();
                dos.close();
            }

            int status = requestCon.getResponseCode();
            //正常的response时候走的分支
            if (status == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when the length is unknown, which passes this check;
                // a declared length of 10240 or more is not read and the method returns null.
                if (requestCon.getContentLength() < 1024 * 10) {
                    InputStream inputStream = requestCon.getInputStream();
                    String encode = requestCon.getContentEncoding();
                    // The encoding name is compared case-insensitively, and a match wraps the
                    // stream in GZIPInputStream before decoding.
                    if (StringDecoder.decode("").equalsIgnoreCase(encode)) {
                        buffReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
                    } else {
                        buffReader = new BufferedReader(new InputStreamReader(inputStream));
                    }
                    // available() is only a capacity hint for the builder.
                    StringBuilder contentBuilder = new StringBuilder(inputStream.available());
                    String line = null;
                    while ((line = buffReader.readLine()) != null) {
                        // A newline is re-added after every line, so the collected text always
                        // ends with one.
                        contentBuilder.append(line).append("\n");
                    }
                    responseBodyStr = contentBuilder.toString();
                    // If the body is not a JSON object, the exception is caught below and
                    // responseBodyStr keeps the raw text set just above.
                    JSONObject dataJson = new JSONObject(responseBodyStr);
                    dataJson.put(StringDecoder.decode(""), 200);
                    responseBodyStr = dataJson.toString();
                } else {
                    //响应内容过长时不读取
                    Logger.error(null);
                }
            } else {
                // Any non-200 status becomes a small JSON object holding that status. The stack
                // trace is only printed, so callers get a non-null string.
                JSONObject errorJson = new JSONObject().put(StringDecoder.decode(""), status);
                responseBodyStr = errorJson.toString();
                Throwable thr = new RuntimeException(StringDecoder.decode("") + status);
                thr.printStackTrace();
            }
        } catch (Throwable throwable) {
            // Network, parse and indexing failures all end here, and the method returns null or
            // the last text assigned.
            Logger.error(throwable);
        } finally {
            // Close errors are ignored, since the response has already been captured.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                }
            }
        }
        if (Logger.DEBUG) {
            Logger.debug(StringDecoder.decode("") + responseBodyStr, null);
        }
        return responseBodyStr;
    }

    /**
     * Holds two entries, indexed by the method argument of sendRequest.
     */
    private static final String[] requestMethods = {
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    public static void setUriConfig(int configId) {
        uriConfig = UriConfig.creatUriConfig(configId);
    }

    public static UriConfig getUriConfig() {
        return uriConfig;
    }

    /**
     * Returns null when the request failed or the reply is not a JSON object.
     */
    public static JSONObject postJson(String url, JSONObject jsonObject) {
        String response = sendRequest(1, url, null, jsonObject.toString().getBytes());
        JSONObject res = null;
        if (response != null) {
            try {
                res = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static boolean checkTimezone(String url, JSONObject jsonObject) {
        StringBuilder urlSb = new StringBuilder(url);
        // The raw offset is converted from milliseconds to hours. For example, 19800000 ms gives
        // 5.5, and an offset of +14 h is clamped to 12.
        float tempOff = TimeZone.getDefault().getRawOffset() * 1f / (1000 * 60 * 60);
        float tz = tempOff < -12f ? -12f : tempOff;
        tz = tz > 12f ? 12f : tz;
        appendQueryParam(urlSb, StringDecoder.decode(""), tz + "");
        // The entries of the optional array are joined into one query value, with the first item
        // and then a separator before each later item.
        JSONArray ipArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        String ipStr = null;
        if (ipArray != null) {
            try {
                // An empty array makes get(0) throw JSONException, which is caught, so no
                // parameter is appended.
                ipStr = ((JSONObject) ipArray.get(0)).optString(StringDecoder.decode(""));
                for (int i = 1; i < ipArray.length(); i++) {
                    JSONObject ipTemp = (JSONObject) ipArray.get(i);
                    String temp = ipTemp.optString(StringDecoder.decode(""));
                    ipStr += StringDecoder.decode("") + temp;
                }
                appendQueryParam(urlSb, StringDecoder.decode(""), ipStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sent with method 0 and without a body, so every input travels in the query string.
        String response = sendRequest(0, urlSb.toString(), null, null);
        JSONObject res = null;
        if (response != null) {
            try {
                res = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True only when a JSON reply has the expected string in the checked field. A missing
        // field compares as an empty string.
        return res != null && StringDecoder.decode("").equals(res.optString(StringDecoder.decode(""), ""));
    }

    /**
     * Does nothing when the builder is null or the key or value is empty.
     */
    protected static void appendQueryParam(StringBuilder sb, String key, String value) {
        if (sb != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String check = sb.toString();
            // Whether a '?' is already present picks the first-parameter separator or the
            // following-parameter one.
            if (check.indexOf('?') < 0) {
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
            }
            // Only the value is URI-encoded; the key is appended as given.
            sb.append(key).append(StringDecoder.decode("")).append(Uri.encode(value));
        }
    }

    /**
     * Returns 0 when no URL produced any text or the text is not JSON. Otherwise it returns the
     * code read from the reply, which may be replaced by a different decoded code when the code is
     * 200 but either string check fails.
     */
    public static int sendWithFallback(String[] urls, byte[] data, SettingsStore settingsStore) {
        String response = null;
        int code = 0;
        JSONObject res = null;
        HashMap<String, String> header = new HashMap<>(2);
        // The header value depends on whether AppLog is set to encrypt and compress the payload.
        if (AppLog.getEncryptAndCompress()) {
            header.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            header.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        // Stops at the first non-empty reply. Because sendRequest turns a non-200 status into JSON
        // text, only thrown errors or oversized bodies move on to the next URL.
        for (String url : urls) {
            response = sendRequest(1, url, header, data);
            if (!TextUtils.isEmpty(response)) {
                break;
            }
        }
        try {
            if (!TextUtils.isEmpty(response)) {
                res = new JSONObject(response);
                // optInt yields 0 when the field is missing, so such a reply is returned as code
                // 0.
                code = res.optInt(StringDecoder.decode(""));
                if (code == 200) {
                    if (StringDecoder.decode("").equals(res.optString(StringDecoder.decode("")))) {
                        if (StringDecoder.decode("").equals(res.optString(StringDecoder.decode("")))) {
                            code = 200;
                        } else {
                            code = Integer.valueOf(StringDecoder.decode(""));
                        }
                    } else {
                        code = Integer.valueOf(StringDecoder.decode(""));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(e);
        }
        // res is non-null here, because code can only be 200 after a successful parse.
        if (code == 200) {
            try {
                // The server time is cached only when positive, and it is paired with the local
                // time in seconds at which the reply arrived.
                long serverTime = res.optLong(StringDecoder.decode(""));
                if (serverTime > 0) {
                    JSONObject timeCacheTemp = new JSONObject();
                    timeCacheTemp.put(StringDecoder.decode(""), serverTime);
                    long now = System.currentTimeMillis() / 1000;
                    timeCacheTemp.put(StringDecoder.decode(""), now);
                    // A fresh object replaces timeCache in one assignment, so readers never see
                    // half-filled contents.
                    timeCache = timeCacheTemp;
                }
            } catch (Exception e) {
                Logger.error(e);
            }

            // The reject lists are applied only when this nested object is present. A missing
            // inner array gives an empty set.
            JSONObject alogArr = res.optJSONObject(StringDecoder.decode(""));
            if (alogArr != null) {
                JSONArray rejectArr = alogArr.optJSONArray(StringDecoder.decode(""));
                // The HashSet drops duplicate names, and empty or non-string entries are skipped.
                HashSet<String> rejectEventNames = new HashSet<>(rejectArr != null ? rejectArr.length() : 0);
                if (rejectArr != null) {
                    for (int i = 0; i < rejectArr.length(); i++) {
                        String item = rejectArr.optString(i, null);
                        if (!TextUtils.isEmpty(item)) {
                            rejectEventNames.add(item);
                        }
                    }
                }
                JSONArray rejectParamArr = alogArr.optJSONArray(StringDecoder.decode(""));
                HashSet<String> rejectParamNames = new HashSet<>(rejectParamArr != null ? rejectParamArr.length() : 0);
                if (rejectParamArr != null) {
                    for (int i = 0; i < rejectParamArr.length(); i++) {
                        String item = rejectParamArr.optString(i, null);
                        if (!TextUtils.isEmpty(item)) {
                            rejectParamNames.add(item);
                        }
                    }
                }
                // Both sets are handed to the store together, including when they are empty.
                settingsStore.handleIdSets(rejectEventNames, rejectParamNames);
            }
        }
        return code;
    }

    /**
     * Returns the nested object of a reply that passes the success check, or null for failed,
     * unparseable or unsuccessful replies.
     */
    public static JSONObject postForData(String url, JSONObject jsonObject) {
        String response = sendRequest(1, url, null, jsonObject.toString().getBytes());
        JSONObject res = null;
        if (response != null) {
            try {
                res = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean isSuccess = res != null && StringDecoder.decode("").equals(res.optString(StringDecoder.decode(""), ""));
        return isSuccess ? res.optJSONObject(StringDecoder.decode("")) : null;
    }

    /**
     * Same flow as postForData: posts the JSON, checks the success field, and returns the nested
     * object or null.
     */
    public static JSONObject postForResult(String url, JSONObject jsonObject) {
        String response = sendRequest(1, url, null, jsonObject.toString().getBytes());
        JSONObject res = null;
        if (response != null) {
            try {
                res = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean isSuccess = res != null && StringDecoder.decode("").equals(res.optString(StringDecoder.decode(""), ""));
        return isSuccess ? res.optJSONObject(StringDecoder.decode("")) : null;
    }
}
