// Stand-in for the crash SDK's helper com.ss.android.crash.log.CrashLogHelper (not in the sources): builds a crash record.
package com.ss.android.crash.log;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashLogHelper {
    private CrashLogHelper() {
    }

    public static JSONObject buildCrashJson(Context context, Thread thread, Throwable ex) throws JSONException {
        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack);
        ex.printStackTrace(writer);
        writer.flush();
        JSONObject data = new JSONObject();
        data.put("package", context.getPackageName());
        data.put("thread", thread == null ? "" : thread.getName());
        data.put("exception", ex.getClass().getName());
        data.put("message", String.valueOf(ex.getMessage()));
        data.put("stack", stack.toString());
        data.put("time", System.currentTimeMillis());
        return data;
    }

    public static String getDescriptionText(Context context) {
        return context.getPackageName();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
