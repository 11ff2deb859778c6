/*
 * Keeps two in-memory maps on one lazily created shared instance: pending AdEvent objects keyed by
 * package name, and DownloadEventRecord objects keyed by source URL. putValue stores an event, and
 * handlePendingEvent later takes it out once, sends it and opens its refer. If opening throws a
 * DownloadException, codes 1 and 2 lead to a download dialog and any other code sends a failure
 * event. addPendingRecord and removeValue pair up by URL: removal refreshes the record's
 * timestamp, hands it to AdEventCache and reports it with extra JSON.
 */
package com.ss.android.downloadlib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.common.ad.event.AdEvent;
import com.ss.android.downloadad.api.info.DownloadInfo;
import com.ss.android.downloadad.api.model.DownloadRequest.Request2;
import com.ss.android.downloadlib.cache.exception.DownloadException;
import com.ss.android.downloadlib.a.model.DownloadEventRecord;
import com.ss.android.downloadlib.AdEventCache;
import com.ss.android.downloadlib.rom.AppUtils;
import com.ss.android.downloadlib.rom.RedPacketOverlay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEventManager {

    /**
     * Shared instance, assigned on the first getInstance call.
     */
    private static DownloadEventManager tag;
    /**
     * Pending events by package name; putValue fills it and takeValue removes entries one at a
     * time.
     */
    private Map<String, AdEvent> instance;
    /**
     * Pending records by source URL; stays null until addPendingRecord first creates it.
     */
    private Map<String, DownloadEventRecord> jsonHelper;

    private DownloadEventManager() {
        instance = new HashMap();
    }

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both passed the outer one from each building an instance.
     */
    public static DownloadEventManager getInstance() {
        if (tag == null) {
            synchronized (DownloadEventManager.class) {
                if (tag == null) {
                    tag = new DownloadEventManager();
                }
            }
        }
        return tag;
    }

    private boolean hasKey(String str) {
        return instance.containsKey(str);
    }

    /**
     * An event without a refer could not be opened later, so it is treated like null and clears
     * any earlier entry for the package instead of being stored.
     */
    public void putValue(String packageName, AdEvent value) {
        if (value == null || TextUtils.isEmpty(value.getRefer())) {
            instance.remove(packageName);
        } else {
            instance.put(packageName, value);
        }
    }

    /**
     * Removing on read means each stored event is handled at most once.
     */
    private AdEvent takeValue(String packageName) {
        AdEvent value = instance.get(packageName);
        if (value != null) {
            instance.remove(packageName);
        }
        return value;
    }

    public void handlePendingEvent(Context context, String packageName) {

        // The entry is taken before anything is sent, so a failed attempt leaves nothing behind to
        // retry.
        if (hasKey(packageName)) {
            AdEvent value = takeValue(packageName);
            if (value != null) {
                try {
                    // Sending comes first, so the event is reported even when opening the refer
                    // then throws.
                    sendEvent(value);
                    AppUtils.openUrlOrPackage(context, value.getRefer(), packageName);

                } catch (DownloadException exception) {
                    switch (exception.getCode()) {
                        case 1:
                        case 2:
                            sendEventWithEmptyTag(value);

                            Request2 request2 = new Request2();
                            // The dialog gets a fresh AdEvent rebuilt from the stored refer, tag
                            // and label, plus the job, task and source URL of the stored event,
                            // and the exception's detail.
                            DownloadSettings.getFloatAdApi().showDownloadDialog(context, request2.setJobId(value.getJobId())
                                    .setTaskId(value.getTaskId())
                                    .setAdEvent(new AdEvent(value.getRefer(), value.getTag(), value.getLabel()))
                                    .setSourceUrl(value.getSourceUrl())
                                    .build(), null, null, exception.getDetail());
                            break;
                        default:
                            sendEventOnFailure(value);
                            break;
                    }
                }
            }
        }
    }


    /**
     * These three helpers each forward to sendEvent(AdEvent, String) with a decoded tag, so their
     * extra JSON comes from the job's DownloadInfo.
     */
    private void sendEvent(AdEvent value) {
        sendEvent(value, StringDecoder.decode(""));
    }

    private void sendEventWithEmptyTag(AdEvent value) {
        sendEvent(value, StringDecoder.decode(""));
    }

    private void sendEventOnFailure(AdEvent value) {
        sendEvent(value, StringDecoder.decode(""));
    }

    // Reports when the pending event of this job was stored under a different key.
    public void setValue(String key, long jobId) {
        try {
            // A null or empty map, or a key that already has an entry, ends the call with nothing
            // sent.
            if (instance != null) {
                if (instance.size() <= 0) {
                    return;
                }
            } else {
                return;
            }
            if (hasKey(key)) {
                return;
            }
            // Linear scan: the first entry whose event has the same job id ends the loop. For
            // example, key "a" with map {"b": event of job 7} and jobId 7 sends extra JSON
            // {"a":"b"}.
            Set<Map.Entry<String, AdEvent>> entries = instance.entrySet();
            Iterator<Map.Entry<String, AdEvent>> iterator = entries.iterator();
            String keyNew;
            while (iterator.hasNext()) {
                Map.Entry<String, AdEvent> adEventEntry = iterator.next();
                keyNew = adEventEntry.getKey();
                AdEvent adEvent = adEventEntry.getValue();
                if (adEvent == null || jobId != adEvent.getJobId()) {
                    continue;
                }
                if (!TextUtils.equals(key, keyNew)) {
                    JSONObject extraJson = new JSONObject();
                    extraJson.put(key, keyNew);
                    sendEvent(adEvent, StringDecoder.decode(""), extraJson);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends with the caller's JSON as the extra data; a null event sends nothing.
     */
    private void sendEvent(AdEvent adEvent, String tag, JSONObject jsonObject) {
        if (adEvent != null) {
            AdEventSender.sendDownloadEventWithJson(StringDecoder.decode(""), tag, true
                    , adEvent.getJobId(), adEvent.getSourceUrl(), adEvent.getTaskId(), jsonObject, 2, false);
        }
    }

    /**
     * Extra JSON comes from the DownloadInfo found by the event's job id and stays null when none
     * is found.
     */
    private void sendEvent(AdEvent adEvent, String tag) {
        if (adEvent != null) {
            JSONObject extJson = null;
            DownloadInfo downloadInfo = RedPacketOverlay.getDownloadInfo(adEvent.getJobId());
            if (downloadInfo != null) {
                extJson = downloadInfo.getExtraJson();
            }
            AdEventSender.sendDownloadEventWithJson(StringDecoder.decode(""), tag, true
                    , adEvent.getJobId(), adEvent.getSourceUrl(), adEvent.getTaskId(), extJson, 2, false);
        }
    }

    /**
     * An empty URL is ignored, and a later record for the same URL replaces the earlier one.
     */
    public void addPendingRecord(long downloadId, long downloadJobId, String referer, String extValue, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (jsonHelper == null) {
            jsonHelper = new HashMap<>();
        }
        DownloadEventRecord record = new DownloadEventRecord(0L, downloadId, downloadJobId, url, extValue, referer, "");
        jsonHelper.put(url, record);
    }

    public void removeValue(String url) {
        if (jsonHelper == null || TextUtils.isEmpty(url)) {
            return;
        }
        // An unknown URL does nothing; a known one is removed, timestamped, handed to AdEventCache
        // and then reported.
        if (jsonHelper.containsKey(url)) {
            DownloadEventRecord record = jsonHelper.remove(url);
            record.updateTimestamp();
            AdEventCache.getInstance().sendPendingDownloadEvent(record);

            reportRecord(record);
            jsonHelper.remove(url);
        }
    }

    private void reportRecord(DownloadEventRecord record) {
        // Records with a job id of zero or less are not reported.
        if (record.jobId <= 0) {
            return;
        }
        DownloadInfo info = RedPacketOverlay.getDownloadInfo(record.jobId);
        JSONObject jsonObject;
        // Uses the job's DownloadInfo extra JSON when it exists, otherwise a new object, then adds
        // the value 4 under a decoded key.
        if (info != null) {
            jsonObject = info.getExtraJson();
        } else {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.putOpt(StringDecoder.decode(""), 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other sends, the first argument here is the cached setting rather than a
        // decoded string.
        AdEventSender.sendDownloadEventWithJson(DownloadSettings.getCachedSetting(), StringDecoder.decode(""),
                true, record.jobId, record.sourceUrl, record.taskId, jsonObject, 2, false);
    }
}
