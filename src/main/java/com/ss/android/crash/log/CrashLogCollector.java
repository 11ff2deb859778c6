/*
 * Singleton that adds activity state and its own creation time to crash JSON, then hands the JSON
 * to a CrashReporter. CrashLogManager.init calls init with the application context and an
 * extra-params provider, and getInstance throws until that has happened. The constructor links an
 * ActivityTracker to a CrashReporter that uses the same application context. The tracker calls
 * back onResumed, which flushes the reporter.
 */
package com.ss.android.crash.log;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Crash 信息收集器，补充 Activity 相关信息后交给 Reporter 进行上报
 */
public class CrashLogCollector implements ActivityTracker.TrackerListener {

    private volatile static CrashLogCollector sInstance;

    private ActivityTracker tracker;
    private Context context;
    private CrashReporter reporter;
    private long createdTime;

    /**
     * When init has not run yet, this throws IllegalArgumentException instead of returning null.
     */
    static CrashLogCollector getInstance() {
        if (sInstance == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        return sInstance;
    }

    static void init(Context context, CrashLogManager.ExtraParamsProvider extraParamsProvider) {
        if (sInstance == null) {
            synchronized (CrashLogCollector.class) {
                sInstance = new CrashLogCollector(context, extraParamsProvider);
            }
        }
    }

    private CrashLogCollector(Context context, CrashLogManager.ExtraParamsProvider extraParamsProvider) {
        // The application context is kept, so the long-lived singleton does not hold on to
        // whichever Activity or Context the caller passed in.
        this.context = context.getApplicationContext();
        this.createdTime = System.currentTimeMillis();
        this.tracker = new ActivityTracker(this.context, this);
        this.reporter = new CrashReporter(this.context, extraParamsProvider);
    }

    public void collect(JSONObject crashInfo) throws Throwable {
        // Null or empty crash JSON is dropped without reporting anything.
        if (crashInfo == null || crashInfo.length() <= 0 || reporter == null || tracker == null)
            return;

        crashInfo.put(StringDecoder.decode(""), tracker.getCreatedActivityInfo());
        crashInfo.put(StringDecoder.decode(""), tracker.getResumedActivityInfo());
        crashInfo.put(StringDecoder.decode(""), createdTime); // time when this collector was created
        // This formats the same creation timestamp as the raw value above, using a US locale so
        // the text does not change with the device language.
        crashInfo.put(StringDecoder.decode(""), new SimpleDateFormat(StringDecoder.decode(""), Locale.US).format(new Date(createdTime)));
        crashInfo.put(StringDecoder.decode(""), tracker.getAliveActivities());
        crashInfo.put(StringDecoder.decode(""), tracker.getRunningTaskInfo());

        // Any JSONException raised by the put calls above leaves through the throws clause, and
        // report is then never reached.
        reporter.report(crashInfo);
    }

    @Override
    public void onResumed() {
        if (reporter != null)
            reporter.flush();
    }
}
