// Stand-in for the crash SDK's sender com.ss.android.crash.log.CrashDataSender (not in the sources): hands crash and
// ANR records to the collector, which adds the activity state and writes them through its reporter.
package com.ss.android.crash.log;

import org.json.JSONObject;

public final class CrashDataSender {
    private static volatile CrashDataSender instance;

    public static CrashDataSender getInstance() {
        if (instance == null) {
            synchronized (CrashDataSender.class) {
                if (instance == null) {
                    instance = new CrashDataSender();
                }
            }
        }
        return instance;
    }

    public void report(JSONObject data) throws Throwable {
        CrashLogCollector.getInstance().collect(data);
    }

    public void postData(final JSONObject data) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CrashLogCollector.getInstance().collect(data);
                } catch (Throwable ignore) {
                }
            }
        });
    }
}
