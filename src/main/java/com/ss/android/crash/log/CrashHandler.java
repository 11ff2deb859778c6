/*
 * Installs itself as the JVM-wide default uncaught-exception handler, remembering the previous
 * one. On a crash it builds a JSON report and passes it to CrashDataSender. An optional static
 * filter decides which throwables get reported. Whatever happens while reporting, the crash is
 * then forwarded to the previous handler so its normal handling still runs.
 */
package com.ss.android.crash.log;

import android.content.Context;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private static CrashFilter crashFilter;

    CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void setCrashFilter(CrashFilter filter) {
        // The first filter set wins; later calls are ignored, and null cannot replace it.
        if (crashFilter == null) {
            crashFilter = filter;
        }
    }

    public static abstract interface CrashFilter {
        public boolean shouldHandle(Throwable ex);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // With no filter every crash is reported; with a filter, only those it accepts.
            if (crashFilter != null) {
                boolean b = crashFilter.shouldHandle(ex);
                if (b) {
                    JSONObject data = CrashLogHelper.buildCrashJson(context, thread, ex);
                    CrashDataSender.getInstance().report(data);
                }
            } else {
                JSONObject data = CrashLogHelper.buildCrashJson(context, thread, ex);
                CrashDataSender.getInstance().report(data);
            }
        } catch (Throwable e) {
            // failures while recording the crash are ignored
        } finally {
            // The identity check stops the handler from forwarding to itself and recursing.
            if (defaultHandler != null && defaultHandler != this) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }
}
