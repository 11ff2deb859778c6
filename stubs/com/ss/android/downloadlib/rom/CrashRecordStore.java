// Stand-in for the download library's activity helper com.ss.android.downloadlib.rom.CrashRecordStore (so named in the
// sources, not in them): only the members compiled sources call.
package com.ss.android.downloadlib.rom;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.downloader.error.DownloadException;

import java.io.File;

import org.json.JSONObject;

public final class CrashRecordStore {
    private CrashRecordStore() {
    }

    // A long id under the key, whether stored as a number or as text; 0 when absent.
    public static long parseId(JSONObject json, String key) {
        long id = json.optLong(key, 0);
        return id != 0 ? id : parseLong(json.optString(key));
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String trim(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    // The failure the notification names apart (1006, as DownloadProgressNotification shows it).
    public static boolean isSilent(DownloadException e) {
        return e != null && e.getCode() == 1006;
    }

    // The file's absolute path when it exists.
    public static String read(Context context, String filename) {
        File file = new File(filename);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
