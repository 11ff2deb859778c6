/*
 * Builds request URLs by turning fields of a header JSON object, plus app and SDK parameters, into
 * a query string appended to a base URI. buildSendUrls and buildSuccRateUrl take base URIs from
 * NetworkClient2's URI config, add a query suffix chosen by AppLog's encrypt-and-compress setting,
 * and pass each result to buildUrl. buildUrl gathers every parameter into one HashMap before
 * writing the query string, so a later put replaces an earlier value under the same key. It also
 * reads static AppLog state, so the result depends on what AppLog holds at call time.
 */
package com.bytedance.embedapplog.network;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.embed_device_register.DeviceRegister;
import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.IAppParam;
import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.NetworkUtils;
import com.bytedance.embedapplog.util.ProcessUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public class UrlBuilder {
    // Keys read from the header JSON; each maps to the query key at the same index in mapKeys
    private static final String[] jsonKeys = {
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
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    };
    /**
     * buildUrl reads mapKeys[i] for each index of jsonKeys, so this array must be at least as long
     * as jsonKeys, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] mapKeys = {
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
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    };

    /**
     * A null or empty baseUrl is returned unchanged without reading header; otherwise header must
     * be non-null because its opt methods are called directly.
     */
    public static String buildUrl(Context context, JSONObject header, String baseUrl, boolean sendHeads, IAppParam param) {
        if (!TextUtils.isEmpty(baseUrl)) {
            HashMap<String, String> packedHeader = new HashMap<>(10 + jsonKeys.length);
            for (int i = 0; i < jsonKeys.length; i++) {
                String key = jsonKeys[i];
                // The null fallback makes a missing key yield null, and the emptiness check then
                // skips it, so only present, non-empty fields are copied under their mapped names.
                String value = header.optString(key, (String) null);
                if (!TextUtils.isEmpty(value)) {
                    packedHeader.put(mapKeys[i], value);
                }
            }

            //添加ssids
            try {
                HashMap<String, String> appSSIDs;
                if (param != null) {
                    // With no IAppParam there are no SSIDs, and any exception from the provider is
                    // logged so the URL is still built.
                    appSSIDs = param.getAppSSIDs(context);
                } else {
                    appSSIDs = null;
                }
                // SSIDs are added only when the current process passes ProcessUtils' match check.
                if (ProcessUtils.isCurrentProcessMatch(context) && appSSIDs != null) {
                    packedHeader.putAll(appSSIDs);
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }

            //添加extra
            try {
                HashMap<String, String> extraParams;
                // A failure inside the extra-params provider is caught below, so it drops only the
                // extras, not the whole URL.
                if (AppLog.getExtraParams() == null) {
                    extraParams = null;
                } else {
                    extraParams = AppLog.getExtraParams().getExtraParams();
                }
                if (extraParams != null) {
                    packedHeader.putAll(extraParams);
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }

            // Custom network params are merged after the SSIDs and extras, so they win when a key
            // appears in more than one source.
            if (AppLog.sCustomNetParams.size() > 0) {
                packedHeader.putAll(AppLog.sCustomNetParams);
            }

            if (sendHeads) {
                // Only callers passing sendHeads true get this fixed key/value pair; both callers
                // in this class pass true.
                packedHeader.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            String networkType = NetworkUtils.getNetworkType3(context);
            if (!TextUtils.isEmpty(networkType)) {
                packedHeader.put(StringDecoder.decode(""), networkType);
            }

            // If the first AppLog header value is empty, a second key is tried; the parameter is
            // omitted when both are empty.
            String headerValue = AppLog.getHeaderValue(StringDecoder.decode(""), "");
            if (TextUtils.isEmpty(headerValue)) {
                headerValue = AppLog.getHeaderValue(StringDecoder.decode(""), "");
            }
            if (!TextUtils.isEmpty(headerValue)) {
                packedHeader.put(StringDecoder.decode(""), headerValue);
            }

            // Keep at most the first 10 characters
            String idValue = header.optString(StringDecoder.decode(""), null);
            if ((null != idValue) && (idValue.length() > 10)) {
                idValue = idValue.substring(0, 10);
            }

            packedHeader.put(StringDecoder.decode(""), idValue);

            // The current time in milliseconds is taken on each call, so two URLs built from the
            // same header differ in this value.
            packedHeader.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));

            packedHeader.put(StringDecoder.decode(""), StringDecoder.decode(""));

            // Each of these three integer values uses -1 to mean unset and is added only when
            // AppLog holds something else, e.g. 3 becomes "3".
            Integer value = (Integer) AppLog.getHeaderValue(StringDecoder.decode(""), -1);
            if (value != -1) {
                packedHeader.put(StringDecoder.decode(""), String.valueOf(value));
            }

            value = (Integer) AppLog.getHeaderValue(StringDecoder.decode(""), -1);
            if (value != -1) {
                packedHeader.put(StringDecoder.decode(""), String.valueOf(value));
            }

            value = (Integer) AppLog.getHeaderValue(StringDecoder.decode(""), -1);
            if (value != -1) {
                packedHeader.put(StringDecoder.decode(""), String.valueOf(value));
            }

            // A nested object from the header is encoded by DeviceRegister, and the parameter is
            // added only when that encoding is non-empty.
            String encodedInfo = DeviceRegister.encode(header.optJSONObject(StringDecoder.decode("")));
            if (!TextUtils.isEmpty(encodedInfo)) {
                packedHeader.put(StringDecoder.decode(""), encodedInfo);
            }

            String optionalValue = header.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(optionalValue)) {
                packedHeader.put(StringDecoder.decode(""), optionalValue);
            }

            //update url params
            if (!baseUrl.endsWith(StringDecoder.decode(""))) {
                baseUrl += StringDecoder.decode("");
            }

            // Chooses the separator: "a/b" becomes "a/b?", while "a/b?x=1" becomes "a/b?x=1&", so
            // existing query parameters are kept.
            baseUrl += baseUrl.indexOf('?') < 0 ? '?' : '&';
            baseUrl = ProcessUtils.buildQueryString(baseUrl, packedHeader, StringDecoder.decode(""));
        }
        return baseUrl;
    }

    public static String[] buildSendUrls(Context context, JSONObject headers) {
        // Builds one URL per configured send-headers URI, in the same order as the config array.
        String[] sendHeaders = new String[NetworkClient2.getUriConfig().getSendHeadersUris().length];
        // The suffix depends on whether AppLog has encryption and compression turned on.
        String query = AppLog.getEncryptAndCompress() ? StringDecoder.decode("") : StringDecoder.decode("");

        for (int i = 0; i < NetworkClient2.getUriConfig().getSendHeadersUris().length; i++) {
            sendHeaders[i] = buildUrl(context, headers, NetworkClient2.getUriConfig().getSendHeadersUris()[i] + query, true, AppLog.getIAppParam());
        }

        return sendHeaders;
    }

    /**
     * Same construction as buildSendUrls, but for the single success-rate URI.
     */
    public static String buildSuccRateUrl(Context context, JSONObject headers) {
        String query = AppLog.getEncryptAndCompress() ? StringDecoder.decode("") : StringDecoder.decode("");
        return buildUrl(context, headers, NetworkClient2.getUriConfig().getSuccRateUri() + query, true, AppLog.getIAppParam());
    }
}
