/*
 * Lazily creates one process-wide instance wrapping an AnrTraceCollector built from the first
 * context given, and report() starts that collector.
 */
package com.ss.android.crash.log;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;

public class MonitorManager {

    /**
     * Volatile so double-checked locking publishes a fully built instance.
     */
    private static volatile MonitorManager instance;

    /**
     * Once an instance exists, the context of later calls is ignored.
     */
    public static MonitorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager(context);
                }
            }
        }
        return instance;
    }


    private final AnrTraceCollector monitor;

    private MonitorManager(Context context) {
        // A null context throws on first creation.
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        monitor = new AnrTraceCollector(context);
    }

     /**
      * Each call invokes start on the same collector.
      */
     public void report(){
         monitor.start();
    }
}
