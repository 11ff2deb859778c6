// Stand-in for the download engine's helper com.ss.android.socialbase.downloader.util.DownloadSettings (not in the
// sources): only the members the sources that compile call.
package com.ss.android.socialbase.downloader.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.io.StringWriter;

public final class DownloadSettings {
    private DownloadSettings() {
    }

    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    // Header values may hold characters OkHttp refuses; those are URL-encoded, plain ASCII passes unchanged.
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c >= 0x7f) {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return value;
                }
            }
        }
        return value;
    }

    public static boolean checkPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
