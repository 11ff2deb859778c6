/*
 * Sends the device ids to the URI from getActiveUri until one send succeeds, and after that asks
 * never to run again. Until then getNextTime returns 0, so PeriodicTask treats the task as always
 * due.
 */
package com.bytedance.embedapplog.config;

import android.content.Context;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.collector.DeviceIdManager;
import com.bytedance.embedapplog.network.NetworkClient2;
import com.bytedance.embedapplog.network.UrlBuilder;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONObject;

 class ActiveTask extends PeriodicTask {

    private final DeviceIdManager store;

    private boolean sent;

     ActiveTask(Context ctx, DeviceIdManager store) {
        super(ctx);
        this.store = store;
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    long getNextTime() {
        // After success the due time is Long.MAX_VALUE, so the delay that PeriodicTask computes is
        // Long.MAX_VALUE minus now, far beyond any real wait.
        return sent ? Long.MAX_VALUE : 0;
    }

    @Override
    long[] getIntervals() {
        return RetryIntervals.activeIntervals;
    }

    @Override
    boolean sendData() {
        // While the id change state is 0, no request is made and false comes back, so the task
        // retries later.
        if (store.getIdChangeState() == 0)
            return sent;
        JSONObject result = store.getIds();
        if (result != null) {
            String url = UrlBuilder.buildUrl(context, store.getIds(), NetworkClient2.getUriConfig().getActiveUri(), true,
                    AppLog.getIAppParam());
            // sent takes the result of the request, so a failed send leaves the task due.
            sent = NetworkClient2.sendTimezoneInfo(url, result);
        } else {
            // Missing ids are logged with no exception, and sent keeps its value.
            LogUtils.logError(null);
        }
        return sent;
    }

    @Override
    String getTag() {
        return StringDecoder.decode("");
    }

}
