/*
 * Posts the current device ids to the URI from getABConfigUri and saves whatever the server
 * returns. PeriodicTask.getDelay drives the task: getNextTime says when the next post is due,
 * sendData makes the request, and getIntervals supplies the retry waits after a failure. A
 * successful post records its start time in lastSentTime, which moves the next due time forward by
 * the configured interval.
 */
package com.bytedance.embedapplog.config;

import android.app.Application;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.collector.DeviceIdManager;
import com.bytedance.embedapplog.collector.SettingsStore;
import com.bytedance.embedapplog.network.NetworkClient2;
import com.bytedance.embedapplog.network.UrlBuilder;
import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.ProcessUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

 class AbConfigTask extends PeriodicTask {

    private final SettingsStore config;
    private final DeviceIdManager store;
    /**
     * Holds the time in ms of the last successful post. It is 0 until the first success, so the
     * first due time is long past and the task runs at once.
     */
    private long lastSentTime;

     AbConfigTask(Application application, DeviceIdManager store, SettingsStore config) {
        super(application);
        this.store = store;
        this.config = config;
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    long getNextTime() {
        // For example, a stored interval of 30000 ms is raised to 600000, so with lastSentTime
        // 1000000 the next run is due at 1600000.
        long t = config.getConfigTimestamp();
        // at least ten minutes between requests
        if (t < 600000L) {
            t = 600000L;
        }
        return lastSentTime + t;
    }

    @Override
    long[] getIntervals() {
        return RetryIntervals.abConfigIntervals;
    }

    @Override
    boolean sendData() throws JSONException {
        boolean hasSend = false;

        JSONObject result = store.getIds();
        // Nothing is sent while the id change state is 0 or no ids are held. Returning false makes
        // the caller wait for the next retry interval.
        if (store.getIdChangeState() == 0 || result == null) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        JSONObject sendJson = new JSONObject();
        sendJson.put(StringDecoder.decode(""), store.getIds());
        sendJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
        sendJson.put(StringDecoder.decode(""), nowTime);
        String url = UrlBuilder.buildUrl(context, store.getIds(), NetworkClient2.getUriConfig().getABConfigUri(),
                true, AppLog.getIAppParam());
        result = NetworkClient2.postJsonForData(url, sendJson);
        // A null reply counts as a failure: lastSentTime is left unchanged and false is returned.
        if (result != null) {
            JSONObject id_ab = AppLog.getAbConfig();
            // Tells the observer whether the reply differs, compared as JSON, from the config that
            // AppLog currently returns.
            boolean isNewConfig = !ProcessUtils.isJsonEqual(id_ab, result);
            AppLog.getDataObserver().onRemoteAbConfigGet(isNewConfig,result);
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode("")+result, null);
            }
            // lastSentTime takes the time read before the request, so the next interval counts
            // from the start of this request.
            store.saveIds(result);
            hasSend = true;
            lastSentTime = nowTime;
        }
        return hasSend;
    }

    @Override
    String getTag() {
        return StringDecoder.decode("");
    }

}
