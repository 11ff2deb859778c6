/*
 * Base class for tasks whose caller repeatedly asks getDelay how long to wait. getDelay checks the
 * network, asks the subclass when it is next due, and runs sendData once it is due. On failure it
 * steps through the subclass's retry intervals in a cycle and starts again from the first one
 * after any success. stop and isStopped only set and read a flag, and getDelay does not check that
 * flag.
 */
package com.bytedance.embedapplog.config;

import android.content.Context;

import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.NetworkUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;

abstract class PeriodicTask {

    final Context context;
    /**
     * Position in the retry interval array. It grows by one on each failure and is reset to 0 on
     * success.
     */
    private int retryIndex = 0;
    private boolean stopped;

    PeriodicTask(Context context) {
        this.context = context;
    }

    void stop() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }


    // Runs the task when it is due and returns the time in ms until the next run.
    final long getDelay() {
        long delay;
        // A task that reports itself disabled skips the network check and continues. An enabled
        // task with no network waits 60000 ms.
        boolean canSend = !isEnabled() || NetworkUtils.isNetworkAvailable(context);
        if (!canSend) {
            delay = 60000L;
        } else {
            long t = getNextTime();
            long now = System.currentTimeMillis();
            // A due time less than one second away counts as due. For example, t = now + 800 runs
            // now instead of waiting 800 ms.
            if (t > now + 1000L) {
                delay = t - now;
            } else {
                boolean ret;
                try {
                    ret = sendData();
                } catch (Exception e) {
                    ret = false;
                    LogUtils.logError(e);
                }
                if (ret) {
                    retryIndex = 0;
                    // After success, the wait is measured to the new due time that the subclass
                    // reports.
                    delay = getNextTime() - System.currentTimeMillis();
                } else {
                    long[] retryIntervals = getIntervals();
                    // The index wraps by modulo. With intervals {a, b, c}, successive failures
                    // wait a, b, c, a, and so on.
                    delay = retryIntervals[retryIndex++ % retryIntervals.length];
                }
                LogUtils.info(getTag() + StringDecoder.decode("")
                                + ret+" "+delay,
                        null);
            }
        }
        return delay;

    }

    abstract boolean isEnabled();

    abstract long getNextTime();

    abstract long[] getIntervals();

    abstract boolean sendData() throws JSONException;

    abstract String getTag();

}
