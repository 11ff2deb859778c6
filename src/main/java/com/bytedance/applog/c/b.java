/*
 * Builds request URLs by appending query parameters to a base URL, drawn from the JSON header,
 * app-supplied IDs, global extra and custom parameters, and a few values computed at call time.
 * Everything goes into one map, so a later put replaces an earlier one with the same key. The
 * two-argument methods choose a path suffix from the encrypt-and-compress flag and run the main
 * builder once per configured endpoint.
 */
package com.bytedance.applog.c;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppParam;
import com.bytedance.applog.net.NetworkRequester;
import com.bytedance.applog.util.Logger;
import com.bytedance.embed_device_register.DeviceRegister;
import com.bytedance.embedapplog.util.NetworkUtils;
import com.bytedance.embedapplog.util.ProcessUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public class b {

  // Keys read from the header; each maps to the url parameter at the same index in b_3
  private static final String[] a_4 = new String[]{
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
   * Must stay at least as long as a_4, because the loop reads b_3[i] for every index of a_4; both
   * hold 24 entries now.
   */
  private static final String[] b_3 = new String[]{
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
   * A null or empty url is returned as is, with no parameters added.
   */
  public static String a(Context context, JSONObject header, String url, boolean addMarker,
      IAppParam bdTrackApiParams) {
    if (!TextUtils.isEmpty(url)) {
      HashMap<String, String> params = new HashMap<String, String>(a_4.length + 10);

      for (int i = 0; i < a_4.length; i++) {
        String key = a_4[i];
        // The null fallback means a missing key is skipped just like an empty value.
        String value = header.optString(key, null);
        if (!TextUtils.isEmpty(value)) {
          params.put(b_3[i], value);
        }
      }
      try {
        HashMap<String, String> deviceParam = null;
        if (bdTrackApiParams != null) {
          deviceParam = bdTrackApiParams.getAppSSIDs(context);
        }
        // Device IDs are merged only in the matching process; an exception from getAppSSIDs is
        // logged and the build goes on.
        if (ProcessUtils.isCurrentProcessMatch(context) && deviceParam != null) {
          params.putAll(deviceParam);
        }
      } catch (Exception e) {
        Logger.error(e);
      }

      try {
        HashMap<String, String> perHeaders = null;
        if (AppLog.getExtraParams() != null) {
          perHeaders = AppLog.getExtraParams().getExtraParams();
        }
        if (perHeaders != null) {
          params.putAll(perHeaders);
        }
      } catch (Exception e) {
        Logger.error(e);
      }

      // add custom url params
      if (AppLog.sCustomNetParams.size() > 0) {
        params.putAll(AppLog.sCustomNetParams);
      }

      if (addMarker) {
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
      }

      // Added only when the value from NetworkUtils.getNetworkType3 is non-empty.
      String simSerialNumber = NetworkUtils.getNetworkType3(context);
      if (!TextUtils.isEmpty(simSerialNumber)) {
        params.put(StringDecoder.decode(""), simSerialNumber);
      }

      // Falls back to a second header key when the first one is empty
      String headerValue = AppLog.getHeaderValue(StringDecoder.decode(""), "");
      if (TextUtils.isEmpty(headerValue)) {
        headerValue = AppLog.getHeaderValue(StringDecoder.decode(""), "");
      }
      if (!TextUtils.isEmpty(headerValue)) {
        params.put(StringDecoder.decode(""), headerValue);
      }

      // Value is cut to at most 10 characters
      String rawValue = header.optString(StringDecoder.decode(""), null);
      // For example, a 13-character value "1234567890123" becomes "1234567890"; when the key is
      // missing, null is put under the key.
      String trimmedValue = rawValue != null && rawValue.length() > 10 ? rawValue.substring(0, 10) : rawValue;
      params.put(StringDecoder.decode(""), trimmedValue);
      // Milliseconds at build time, so two calls give different URLs.
      params.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
      params.put(StringDecoder.decode(""), StringDecoder.decode(""));

      // -1 is the default for an absent value, so a stored -1 is never sent.
      int firstHeaderInt = AppLog.getHeaderValue(StringDecoder.decode(""), -1).intValue();
      if (firstHeaderInt != -1) {
        params.put(StringDecoder.decode(""), String.valueOf(firstHeaderInt));
      }

      int secondHeaderInt = AppLog.getHeaderValue(StringDecoder.decode(""), -1).intValue();
      if (secondHeaderInt != -1) {
        params.put(StringDecoder.decode(""), String.valueOf(secondHeaderInt));
      }

      int thirdHeaderInt = AppLog.getHeaderValue(StringDecoder.decode(""), -1).intValue();
      if (thirdHeaderInt != -1) {
        params.put(StringDecoder.decode(""), String.valueOf(thirdHeaderInt));
      }

        // The encoded object is added only when encoding gives non-empty text.
        JSONObject temp = header.optJSONObject(StringDecoder.decode(""));
        String jsonValue = DeviceRegister.encode(temp);

        if (!TextUtils.isEmpty(jsonValue)) {
            params.put(StringDecoder.decode(""), jsonValue);
        }

        // This optString has no fallback and returns an empty string for a missing key, so the
        // check skips it.
        String stringValue = header.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(stringValue)) {
            params.put(StringDecoder.decode(""), stringValue);
        }

      // Ensures the fixed suffix is present before the query is appended.
      if (!url.endsWith(StringDecoder.decode(""))) {
        url = url + StringDecoder.decode("");
      }
      int index = url.indexOf('?');
      // For example, "/a/b" gets "?" and "/a/b?x=1" gets "&", so existing query parameters are
      // kept.
      String split = index < 0 ? "?" : "&";

      url = ProcessUtils.buildQueryString(url + split, params, StringDecoder.decode(""));
    }
    return url;
  }

  /**
   * Returns one URL per send-headers URI, in the same order; each entry is built by a separate
   * call, so timestamps can differ between entries.
   */
  public static String[] a(Context context, JSONObject header) {
    String[] urls = new String[NetworkRequester.getUriConfig().getSendHeadersUris().length];
    // The suffix depends on whether payloads are encrypted and compressed.
    String sendPath = AppLog.getEncryptAndCompress() ? StringDecoder.decode("") : StringDecoder.decode("");
    for (int i = 0; i < NetworkRequester.getUriConfig().getSendHeadersUris().length; i++) {
      urls[i] = a(context, header,
          NetworkRequester.getUriConfig().getSendHeadersUris()[i] + sendPath, true,
          AppLog.getIAppParam());
    }
    return urls;
  }

  /**
   * Builds the single success-rate URL in the same way, with the marker parameter added.
   */
  public static String b(Context context, JSONObject header) {
    String sendPath = AppLog.getEncryptAndCompress() ? StringDecoder.decode("") : StringDecoder.decode("");
    return a(context, header, NetworkRequester.getUriConfig().getSuccRateUri() + sendPath,
        true, AppLog.getIAppParam());
  }

}
