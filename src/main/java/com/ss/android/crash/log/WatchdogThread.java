/*
 * Spots a stalled main looper by posting a counter increment each interval and checking whether it
 * ran. On a stall with a readable file at a decoded path, it polls that file's modification time
 * while the stall lasts and posts code 200 for each change, up to three. Without that file it
 * posts code 100, at most once per 20 seconds of stalls.
 */
package com.ss.android.crash.log;

import android.os.Handler;
import android.os.Looper;

import com.longbo.wsclean.StringDecoder;

import java.io.File;

public class WatchdogThread extends Thread {
    private final AnrTraceCollector callback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long intervalMillis = 5000L;
    private volatile int tickCount = 0;
    private long lastFileTime;
    private volatile long lastCheckTime;

    // Runs on the main thread; if the counter stops advancing the main looper is blocked.
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the counter non-negative: after Integer.MAX_VALUE - 1 the next
            // value is 0 instead of overflowing.
            tickCount = (tickCount + 1) % Integer.MAX_VALUE;
        }
    };

    public WatchdogThread(final AnrTraceCollector callback, final long intervalMillis) {
        this.callback = callback;
        this.intervalMillis = intervalMillis;
        lastFileTime = getLastModified();
    }

    @Override
    public void run() {
        super.run();
        setName(StringDecoder.decode(""));

        while (!this.isInterrupted()) {
            int tickCountOld = tickCount;
            mainHandler.post(tickRunnable);
            DiagnosticUtils.sleepQuietly(intervalMillis);
            // Equal counts mean the posted increment did not run during the whole interval.
            if (tickCountOld == tickCount) {
                boolean enableStack = isFileReadable();
                if (enableStack) {
                    int changeTimes = 0;
                    int watchCount = 0;
                    // Wait for the trace file to change while the main thread stays blocked.
                    while (tickCountOld == tickCount) {
                        if (hasFileChanged()) {
                            ++changeTimes;
                            // Recording the new time makes each write count only once.
                            lastFileTime = getLastModified();
                            callback.postMessage(200, StringDecoder.decode(""));
                            if (changeTimes >= 3) {
                                break;
                            }
                        } else {
                            DiagnosticUtils.sleepQuietly(500L);
                        }

                        // Post-increment makes this pass on the 42nd loop, so with 500 ms sleeps
                        // on unchanged polls the wait lasts about 21 seconds.
                        if (watchCount++ > 40) {
                            break;
                        }
                    }
                } else {
                    long nowTime = System.currentTimeMillis();
                    // lastCheckTime starts at 0, so the first stall reports; since it is updated
                    // on every stall, stalls closer than 20 seconds apart stay silent.
                    if (nowTime - lastCheckTime > 20000L) {
                        callback.postMessage(100, null);
                    }

                    lastCheckTime = nowTime;
                }
            }
        }

    }

    private long getLastModified() {
        File file = new File(StringDecoder.decode(""));
        if (file.exists()) {
            return file.lastModified();
        }

        return 0;
    }

    private boolean isFileReadable() {
        File file = new File(StringDecoder.decode(""));
        return file.exists() && file.canRead();
    }

    private boolean hasFileChanged() {
        long t = getLastModified();
        // A missing file reads as 0 and never counts as a change.
        return t != 0 && lastFileTime != t;
    }
}
