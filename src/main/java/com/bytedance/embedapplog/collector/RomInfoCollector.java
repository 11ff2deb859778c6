/*
 * Builds one string from a prefix chosen by device checks, followed by Build.VERSION.INCREMENTAL,
 * and puts it into the header. The checks run in order: whether a class loads by name, then
 * Build.DISPLAY and Build.USER, and otherwise the first output line of a shell command together
 * with Build.BRAND and Build.MANUFACTURER.
 */
package com.bytedance.embedapplog.collector;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

class RomInfoCollector extends HeaderBase {

    RomInfoCollector() {
        super(true, false);
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        StringBuilder sb = new StringBuilder(16);
        // The first two branches append a single marker and never run the command; only the else
        // branch starts a process.
        if (hasMarkerClass()) {
            sb.append(StringDecoder.decode(""));
        } else if (isEmulatorBuild()) {
            sb.append(StringDecoder.decode(""));
        } else {
            // May be null when the command fails or prints nothing.
            String property = readSystemProperty();
            // Both a marker and the property plus a separator can be appended here. With an empty
            // property, only the marker or nothing comes before the incremental version.
            if (isSuspiciousRom(property)) {
                sb.append(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(property)) {
                sb.append(property).append(StringDecoder.decode(""));
            }
        }
        sb.append(Build.VERSION.INCREMENTAL);

        header.put(StringDecoder.decode(""), sb.toString());
        return true;
    }

    private boolean hasMarkerClass() {
        try {
            // Any Exception while loading, such as ClassNotFoundException, counts as the class
            // being absent.
            return Class.forName(StringDecoder.decode("")).getName().length() > 0;
        } catch (Exception exception) {
            return false;
        }
    }

    private boolean isEmulatorBuild() {
        return (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains(StringDecoder.decode("")))
                || StringDecoder.decode("").equals(Build.USER);
    }

    private boolean hasVendorPrefix() {
        // Each field is lowercased before the prefix test, and an empty or null field never
        // matches.
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(StringDecoder.decode("")))
                || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(StringDecoder.decode("")));
    }

    private boolean isSuspiciousRom(String property) {
        // With an empty property the command runs a second time, so the else branch of fillHeader
        // can start two processes.
        if (TextUtils.isEmpty(property)) {
            property = readSystemProperty();
        }
        if (!TextUtils.isEmpty(property) && property.toLowerCase().startsWith(StringDecoder.decode(""))) {
            return true;
        }
        return hasVendorPrefix();
    }

    // 执行命令并读取其输出的第一行
    private String readSystemProperty() {
        BufferedReader reader = null;
        String value = null;
        try {
            java.lang.Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
            reader.close();
            // Nulling the reader after a successful close stops the finally block from closing it
            // again. On failure, finally closes it, the error is logged, and null is returned.
            reader = null;
        } catch (Throwable e) {
            LogUtils.logError(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return value;
    }
}
