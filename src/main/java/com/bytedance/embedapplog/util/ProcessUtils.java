/*
 * Provides static helpers for comparing objects and JSON, finding and caching the current process
 * name, matching that name against a suffix, merging JSON objects and building URL-encoded query
 * strings. getProcessName computes the name once and keeps it in a static field. It first scans
 * the running app processes for this pid, then reads a per-pid file, and later calls return the
 * cached value while it is non-empty. isCurrentProcessMatch builds on getProcessName, and
 * buildQueryString relies on urlEncode for each key and value.
 */
package com.bytedance.embedapplog.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessUtils {

    /**
     * Cached result of getProcessName; it is recomputed on any call that finds it null or empty.
     */
    private static String processName;
    private static String processSuffix = StringDecoder.decode("");

    public static boolean isEqual(Object first, Object second) {
        // Reference equality covers the case where both are null; otherwise first.equals decides,
        // so a null first with a non-null second gives false.
        return first == second || first != null && first.equals(second);
    }

    public static boolean isJsonEqual(JSONObject first, JSONObject second) {
        // Two non-null objects are compared by their serialized text, so the same pairs in a
        // different key order can compare unequal; if either is null, isEqual returns true only
        // when both are null.
        return first != null && second != null ? first.toString().equals(second.toString()) : isEqual(first, second);
    }

    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            try {
                int pid = android.os.Process.myPid();
                // If the service lookup or the process list throws, the trace is printed and the
                // method still goes on to the file read below.
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
                Iterator iterator = mActivityManager.getRunningAppProcesses().iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The value read from the proc file always replaces the one found above
            processName = readProcessNameFromProc();
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode("") + processName, null);
            }
        }

        return processName;
    }

    private static String readProcessNameFromProc() {
        String procName = null;
        BufferedReader bufReader = null;
        String line;
        try {
            bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() +StringDecoder.decode("")), StringDecoder.decode("")));

            StringBuilder sb = new StringBuilder();
            int ch;
            // read returns -1 at end of stream and 0 for a NUL character, so only the characters
            // before the first NUL, or the whole file if it has none, are collected.
            while((ch = bufReader.read()) > 0) {
                sb.append((char) ch);
            }
            procName = sb.toString();
            line=procName;
        } catch (Throwable e) {
            // On any failure the result is null, because procName is only assigned after the read
            // loop completes.
            line = procName;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception closeError) {
                }
            }

        }
        return line;


    }

    public static boolean isCurrentProcessMatch(Context context) {
        String currentProcess = getProcessName(context);
        // A null name never matches; otherwise the name must end with the configured suffix.
        return currentProcess != null && currentProcess.endsWith(processSuffix);
    }

    public static JSONObject mergeJson(JSONObject target, JSONObject source) {
        try {
            Iterator iterator = source.keys();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Keys already present in target are overwritten with the source value; target is
                // changed in place and also returned.
                target.put(key, source.opt(key));
            }
        } catch (JSONException e) {
            LogUtils.logError(e);
        }

        return target;
    }

    public static String buildQueryString(String prefix, HashMap<String, String> params, String charset) {
        // The prefix seeds the builder, so with a non-empty prefix the separator is also written
        // before the first pair; with an empty prefix the first pair starts the string.
        StringBuilder builder = new StringBuilder(prefix);
        Iterator iterator = params.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String encodedKey = urlEncode(key, charset);
            String value = (String) params.get(key);
            // A null value still emits its key, paired with an empty value.
            String encodedValue = value != null ? urlEncode(value, charset) : "";
            if (builder.length() > 0) {
                builder.append(StringDecoder.decode(""));
            }

            builder.append(encodedKey).append(StringDecoder.decode("")).append(encodedValue);
        }

        return builder.toString();
    }

    private static String urlEncode(String text, String charset) {
        String encoded = "";

        try {
            // A null charset falls back to the default given here; an unsupported charset is
            // swallowed and the part becomes an empty string.
            encoded = URLEncoder.encode(text, charset == null ? StringDecoder.decode("") : charset);
        } catch (UnsupportedEncodingException e) {
        }

        return encoded;
    }

    public static String boolToString(boolean value) {
        return value ? StringDecoder.decode("") : StringDecoder.decode("");
    }

}
