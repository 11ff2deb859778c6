// Stand-in for the crash SDK's reporter com.ss.android.crash.log.CrashReporter (not in the sources): appends each
// record, with the host's extra parameters, as one line to the crash log file; there is no upload endpoint here.
package com.ss.android.crash.log;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public class CrashReporter {
    static final String LOG_FILE_NAME = "crash_log.txt";

    private final Context context;
    private final CrashLogManager.ExtraParamsProvider extraParamsProvider;

    public CrashReporter(Context context, CrashLogManager.ExtraParamsProvider extraParamsProvider) {
        this.context = context;
        this.extraParamsProvider = extraParamsProvider;
    }

    public static File getLogFile(Context context) {
        return new File(context.getFilesDir(), LOG_FILE_NAME);
    }

    public synchronized void report(JSONObject crashInfo) throws Exception {
        Map<String, Object> extra = extraParamsProvider == null ? null : extraParamsProvider.getExtraParams();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                crashInfo.put(entry.getKey(), entry.getValue());
            }
        }
        FileIoUtils.writeLine(getLogFile(context), crashInfo.toString());
    }

    public void flush() {
    }
}
