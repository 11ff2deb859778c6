/*
 * Gathers device and app identifiers into one JSON object, serves them through getters and saves
 * chosen ids to SharedPreferences and the SettingsStore. refreshIds builds an ordered list of
 * HeaderBase collectors once, runs the ones that still need to run against a copy of the current
 * data, then swaps the copy in and sets the enabled flag that gates getIds, getIntId and
 * getStringId. Single-key writes go through putIfChanged, which swaps in an updated copy rather
 * than editing the object in place. persistId and the setters push server-returned ids into both
 * idData and storage, and notify AppLog's data observer.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embed_device_register.DeviceRegister;
import com.bytedance.embedapplog.util.JsonUtils;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// 统一管理设备标识的获取与持久化存储
public class DeviceIdManager {
    /**
     * Keys that must all hold non-empty string values in the collected data before refreshIds
     * reports success.
     */
    private static final String[] requiredKeys = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Filled on the first refreshIds call and kept, so each collector keeps its enabled flag
     * across passes; 32 is only the initial capacity.
     */
    private final ArrayList<HeaderBase> collectors = new ArrayList<>(32);
    private final Context context;
    private final SettingsStore config;
    private final SharedPreferences prefs;

    /**
     * Replaced as a whole by refreshIds and putIfChanged, never edited in place, so a reference
     * taken earlier stays unchanged.
     */
    @NonNull
    private JSONObject idData;
    /**
     * True only after the last refreshIds found every non-secondary collector done and every
     * required key present.
     */
    private boolean enabled;
    /**
     * Counts refresh passes in which every failure was a SecurityException; once it exceeds 10,
     * such collectors are marked done.
     */
    private int retryCount = 0;

    /**
     * DeviceRegister is set up with the same preferences this manager reads, before any getter can
     * run.
     */
    public DeviceIdManager(Context context, SettingsStore config) {
        this.context = context;
        this.config = config;
        this.prefs = config.getConfigPrefs();
        this.idData = new JSONObject();
        DeviceRegister.init(this.context, this.prefs);
    }

    @Nullable
    public JSONObject getIds() {
        if (enabled) {
            return getIdData();
        } else {
            return null;
        }
    }

    @Nullable
    public JSONObject getIdsWithExtra() {
        JSONObject ids = getIds();
        if (ids != null) {
            try {
                String udid = DeviceRegister.getUdid(ids.optJSONObject(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(udid)) {
                    JSONObject retIds = new JSONObject();
                    JsonUtils.copy(retIds, ids);
                    retIds.put(StringDecoder.decode(""), udid);
                    return retIds;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return ids;
    }

    @Nullable
    public <T> T getValue(String k, T defVAlue) {
        Object ret = null;
        JSONObject d = getIdData();
        if (d != null) {
            ret = d.opt(k);
        }
        if (ret != null) {
            return (T) ret;
        } else {
            return defVAlue;
        }
    }

    @NonNull
    private JSONObject getIdData() {
        return idData;
    }

    /**
     * Uses -1 as the absent marker; while absent or not enabled it runs refreshIds up to three
     * times, so one call can cost three full collection passes, e.g. a miss, one refresh that
     * yields 7, and 7 is returned.
     */
    public int getIntId() {
        int ret = -1;
        if (enabled) {
            ret = getIdData().optInt(StringDecoder.decode(""), -1);
        }
        for (int i = 0; i < 3 && ret == -1; i++) {
            refreshIds();
            if (enabled) {
                ret = getIdData().optInt(StringDecoder.decode(""), -1);
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Same retry pattern as getIntId, with null as the absent marker.
     */
    public String getStringId() {
        String ret = null;
        if (enabled) {
            ret = getIdData().optString(StringDecoder.decode(""), null);
        }
        for (int i = 0; i < 3 && ret == null; i++) {
            refreshIds();
            if (enabled) {
                ret = getIdData().optString(StringDecoder.decode(""), null);
            } else {
                ret = null;
            }
        }
        return ret;
    }

    public boolean refreshIds() {
        // Only the one-time list fill is locked, which keeps two threads from adding the
        // collectors twice.
        synchronized (collectors) {
            if (collectors.size() == 0) {
                // List order is the order collectors write into the data, so a later collector can
                // overwrite a key set by an earlier one.
                collectors.add(new SystemInfoHeader());
                collectors.add(new DeviceIdHeader2(context));
                collectors.add(new HeaderCollector(context, config));
                collectors.add(new ScreenInfoProvider(context));
                collectors.add(new LocaleTimeZoneProvider(context));
                collectors.add(new MacAddressProvider(context, config));
                collectors.add(new DeviceIdProvider(context));
                collectors.add(new AndroidIdProvider(context));
                collectors.add(new PackageInfoProvider(context, config));
                collectors.add(new RomInfoCollector());
                collectors.add(new PrefsIdCollector(config));
                collectors.add(new SignatureCollector(context));
                collectors.add(new SimCountryCollector(context));
                collectors.add(new NetworkOperatorCollector(context));
                collectors.add(new AppInfoHeader(context, config));
                collectors.add(new DeviceRegisterProvider(context, config));
                collectors.add(new DeviceIdHeader(context, config));
            }
        }
        // Collectors write into a copy so idData stays unchanged while the pass runs; the copy
        // replaces it afterwards even when the pass does not finish.
        JSONObject oldData = getIdData(); // 之前已获取的id
        JSONObject newData = new JSONObject();
        JsonUtils.copy(newData, oldData);
        boolean finish = true;
        int unFinishCount = 0;
        int failCount = 0;
        for (HeaderBase collector : collectors) {
            // A collector runs if it has not yet succeeded, if it is primary (rerun every pass),
            // or if shouldCollect allows it.
            if (!collector.enabled || collector.primary || shouldCollect(collector)) {
                try {
                    // fillHeader's return becomes the collector's done flag; a JSONException
                    // leaves the previous flag in place.
                    collector.enabled = collector.fillHeader(newData);
                } catch (JSONException e) {
                    LogUtils.logException(e);
                } catch (SecurityException e) {
                    // Secondary collectors are optional: their SecurityException is ignored and
                    // they never count as unfinished or failed.
                    if (!collector.secondary) {
                        unFinishCount++;
                        LogUtils.warn(StringDecoder.decode("") + retryCount, e);
                        // After more than 10 permission-blocked rounds the collector is marked
                        // done, so it stops blocking completion and is no longer retried.
                        if (!collector.enabled && retryCount > 10) {
                            collector.enabled = true;
                        }
                    }
                }
                // Counts required collectors still not done, including ones whose fillHeader
                // returned false without throwing.
                if (!collector.enabled && !collector.secondary) {
                    failCount++;
                }
            }
            // Every collector, whether it ran this pass or was skipped, must be done or secondary
            // for the pass to finish.
            finish &= collector.enabled || collector.secondary;
        }
        if (finish) {
            // Passing collectors is not enough; each required key must also hold a non-empty
            // string.
            for (String k : requiredKeys) { // 当非特殊id没有时，判断为未获取到id
                finish &= !TextUtils.isEmpty(newData.optString(k));
            }
            // Copies a non-empty value from one key to another; a JSONException here is dropped
            // because it does not change the pass result.
            String installId = newData.optString(StringDecoder.decode(""), null);
            if (!TextUtils.isEmpty(installId)) {
                try {
                    newData.put(StringDecoder.decode(""), installId);
                } catch (JSONException ignored) {
                }
            }
        }
        idData = newData;
        enabled = finish;
        if (LogUtils.DEBUG) {
            LogUtils.debug(StringDecoder.decode("") + enabled + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + idData.toString(), null);
        } else {
            LogUtils.info(StringDecoder.decode("") + enabled + StringDecoder.decode("") + retryCount, null);
        }
        // Example: two required collectors both failing by SecurityException give failCount 2 and
        // unFinishCount 2, so retryCount goes 0 to 1; if a device id already exists the extra 10
        // makes it 11, and the next permission failure forces those collectors done.
        if (failCount > 0 && failCount == unFinishCount) { // 对于有权限问题导致无法获取id的，在一定次数之后禁止重试
            retryCount++;
            if (getIdChangeState() != 0) {
                retryCount += 10;
            }
        }
        // The observer is told on every successful pass, not only the first.
        if (enabled) {
            AppLog.getDataObserver().onIdLoaded(getDeviceId(), getUserUniqueId(), getClientUdid());
        }
        return enabled;
    }

    private boolean shouldCollect(HeaderBase c) {
        // True only for tertiary collectors outside the main process; in the main process a
        // tertiary collector runs only until it succeeds.
        boolean ret = !config.isMainProcess() && c.tertiary;
        if (LogUtils.DEBUG) {
            LogUtils.debug(StringDecoder.decode("") + c + " " + ret, null);
        }
        return ret;
    }

    public void saveIds(JSONObject ids) {
        // The header cache is updated first, then the stored key list in idData is trimmed against
        // the same ids.
        config.updateHeaderCache(ids);
        removeStaleIds(ids);
    }

    /**
     * Keeps only the entries of the stored, separator-joined list that still appear as a field
     * value inside one of ids' nested objects, e.g. stored a, b, c with nested values a and c
     * leaves a and c; an empty stored list means nothing is done.
     */
    private synchronized void removeStaleIds(JSONObject ids) { // 去除之前被删除的id
        if (ids == null) {
            LogUtils.warn(StringDecoder.decode(""), null);
            return;
        }
        String sign = getIdData().optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(sign)) {
            String[] arr = sign.split(StringDecoder.decode(""));
            Set<String> oldSign = new HashSet<>();
            for (String s : arr) {
                if (!TextUtils.isEmpty(s)) {
                    oldSign.add(s);
                }
            }
            Iterator it = ids.keys();
            Set<String> newSign = new HashSet<>();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof String) {
                    String key = (String) o;
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            // Each value in ids must be a JSONObject; any other value throws, is
                            // logged and contributes nothing.
                            String id = ids.getJSONObject(key).optString(StringDecoder.decode(""));
                            newSign.add(id);
                        } catch (JSONException e) {
                            LogUtils.logException(e);
                        }
                    }
                }
            }
            oldSign.retainAll(newSign);
            putIfChanged(StringDecoder.decode(""), joinKeys(oldSign));
        }
    }

    /**
     * The separator goes only between items and an empty set gives ""; HashSet order means the
     * joined order can differ from the original list.
     */
    private String joinKeys(Set<String> keys) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(StringDecoder.decode(""));
            }
        }
        return sb.toString();
    }

    /**
     * Merges non-empty-keyed entries into a fresh copy of the stored extra object. Null or empty
     * input leaves deviceExtraJson null, which putIfChanged treats as a change when an extra
     * object exists: the key is removed and null is passed to saveHeaderObject.
     */
    public void putExtraIds(HashMap<String, Object> deviceExtra) {
        JSONObject deviceExtraJson = null;
        if (deviceExtra != null && !deviceExtra.isEmpty()) {
            try {
                deviceExtraJson = getIdData().optJSONObject(StringDecoder.decode(""));
                if (deviceExtraJson == null) {
                    deviceExtraJson = new JSONObject();
                } else {
                    // Rebuilding from toString gives a deep copy, so the object still held by
                    // idData is not mutated.
                    deviceExtraJson = new JSONObject(deviceExtraJson.toString());
                }
                for (Map.Entry<String, Object> entry : deviceExtra.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        deviceExtraJson.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
        if (putIfChanged(StringDecoder.decode(""), deviceExtraJson)) {
            config.saveHeaderObject(deviceExtraJson);
        }
    }

    public String getAid() {
        // These getters read the current data regardless of the enabled flag and return "" when a
        // key is absent.
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getDeviceId() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getInstallId() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getSsid() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getUserUniqueId() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getClientUdid() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getAbClient() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getAbVersion() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public String getAbGroup() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }

    public void setAid(String aid) {
        // Storage is written only when the value actually changed in idData.
        if (putIfChanged(StringDecoder.decode(""), aid)) {
            config.setCachedDeviceId(aid);
        }
    }

    public void setDeviceId(String deviceId) {
        if (putIfChanged(StringDecoder.decode(""), deviceId)) {
            config.setConfigString(deviceId);
        }
    }

    public void setInstallId(String iid) {
        if (putIfChanged(StringDecoder.decode(""), iid)) {
            config.setCachedSessionId(iid);
        }
    }

    /**
     * A change means v differs by equals, or null replaces a value; null for an absent key is no
     * change. The update is written to a copy and swapped in under the instance lock. A null v
     * removes the key, as org.json's put does, and the result stays true even if put throws.
     */
    private boolean putIfChanged(String k, Object v) {
        Object old = getIdData().opt(k);
        boolean result;
        if ((v != null && !v.equals(old)) || (v == null && old != null)) {
            result = true;
            synchronized (this) {
                try {
                    JSONObject data = idData;
                    JSONObject copy = new JSONObject();
                    JsonUtils.copy(copy, data);
                    copy.put(k, v);
                    idData = copy;
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
            }
        } else {
            result = false;
        }
        LogUtils.debug(StringDecoder.decode("") + k + StringDecoder.decode("") + old + StringDecoder.decode("") + v, null);
        return result;
    }

    /**
     * Null and empty values leave the key unset rather than storing an empty string.
     */
    static void putIfNotEmpty(JSONObject o, String k, String v) throws JSONException {
        if (!TextUtils.isEmpty(v)) {
            o.put(k, v);
        }
    }

    /**
     * Length must be 13 to 128 and null counts as length 0, e.g. a 13-char hex string passes while
     * a 12-char one fails.
     */
    static boolean isValidUdid(String udid) { // 0-9a-f(A-F) and -
        boolean valid = false;
        int len = udid == null ? 0 : udid.length();
        if (len >= 13 && len <= 128) {
            valid = true;
            for (int i = 0; i < len; i++) {
                char c = udid.charAt(i);
                if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F') || (c == '-'))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * False for empty input, for either of two decoded sentinel strings compared ignoring case,
     * and for all-'0' strings such as "0000"; "0001" is true.
     */
    public static boolean isNonZeroId(String id) {
        boolean result = false;
        if (!TextUtils.isEmpty(id) && !StringDecoder.decode("").equalsIgnoreCase(id) && !StringDecoder.decode("").equalsIgnoreCase(id)) {
            boolean isEmo = true;
            for (int i = 0; i < id.length(); i++) {
                if (id.charAt(i) != '0') {
                    isEmo = false;
                    break;
                }
            }
            if (!isEmo) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 0 when the stored device id fails isNonZeroId. Otherwise a counter in prefs (default 0) is
     * compared with one in idData (default -1): equal gives 1, else 2, so an idData without the
     * counter always gives 2.
     */
    public int getIdChangeState() {
        String did = getIdData().optString(StringDecoder.decode(""), "");
        String odid = getIdData().optString(StringDecoder.decode(""), "");
        int state;
        if (isNonZeroId(did)) {
            int inc = prefs.getInt(StringDecoder.decode(""), 0);
            if (inc == getIdData().optInt(StringDecoder.decode(""), -1)) {
                state = 1; // id no vary
            } else {
                state = 2; // id vary
            }
        } else {
            state = 0; // no id
        }
        return state;
    }

    /**
     * Milliseconds recorded by persistId when it gets a non-zero device id; 0 if never recorded.
     */
    public long getLastCollectTime() {
        return getIdData().optLong(StringDecoder.decode(""), 0);
    }

    /**
     * Stores server-returned ids. A non-zero device id records the current time in prefs and
     * idData; a zero one sends an event carrying ext instead. Each non-zero id that changes in
     * idData is also written to prefs and sets remote. The result is true only when both deviceId
     * and odid are non-zero.
     */
    public boolean persistId(JSONObject ext, String deviceId, String odid, String installId) {
        if (LogUtils.DEBUG) {
            LogUtils.debug(StringDecoder.decode("") + deviceId + StringDecoder.decode("") + odid + StringDecoder.decode("") + installId + StringDecoder.decode("") + ext, null);
        }
        boolean did = isNonZeroId(deviceId);
        boolean odids = isNonZeroId(odid);
        try {
            boolean iid = isNonZeroId(installId);
            // Copies idData's counter into prefs when they differ; a missing value on either side
            // counts as 0 here.
            int inc = prefs.getInt(StringDecoder.decode(""), 0);
            int oinc = getIdData().optInt(StringDecoder.decode(""), 0);
            SharedPreferences.Editor edit = prefs.edit();
            if (inc != oinc) {
                edit.putInt(StringDecoder.decode(""), oinc);
            }
            if (did) {
                long c = System.currentTimeMillis();
                edit.putLong(StringDecoder.decode(""), c);
                putIfChanged(StringDecoder.decode(""), Long.valueOf(c));
            } else if (!did) {
                JSONObject evt = new JSONObject();
                evt.put(StringDecoder.decode(""), ext) ;
                AppLog.onEventV3(StringDecoder.decode(""), evt);
            }

            boolean remote = false;
            // Each old value is read before its putIfChanged, so the observer gets both the
            // previous and the new id.
            String odid2 = getIdData().optString(StringDecoder.decode(""), "");
            if (did && putIfChanged(StringDecoder.decode(""), deviceId)) {
                edit.putString(StringDecoder.decode(""), deviceId);
                remote = true;
            }
            String odids2 = getIdData().optString(StringDecoder.decode(""), "");
            if (odids && putIfChanged(StringDecoder.decode(""), odid)) {
                edit.putString(StringDecoder.decode(""), odid);
                remote = true;
            }
            String iid2 = getIdData().optString(StringDecoder.decode(""), "");
            if (iid && putIfChanged(StringDecoder.decode(""), installId)) {
                edit.putString(StringDecoder.decode(""), installId);
                remote = true;
            }

            AppLog.getDataObserver().onRemoteIdGet(remote, odid2, deviceId, odids2, odid, iid2, installId);

            // Prefs are written asynchronously after the observer call; a JSONException while
            // building the event skips every pending edit, including this apply.
            edit.apply();
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return did && odids;
    }

    /**
     * Appends key to the separator-joined stored list unless an exact, case-sensitive match is
     * already there, in which case nothing is written; with an empty list the key is stored alone,
     * and the full list is passed to setHeaderSalt.
     */
    public synchronized void addStoredKey(String key) {
        String oldKeys = getIdData().optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(oldKeys)) {
            String[] keys = oldKeys.split(StringDecoder.decode(""));
            for (String k : keys) {
                if (!TextUtils.isEmpty(k) && k.equals(key)) {
                    if (LogUtils.DEBUG) {
                        LogUtils.debug(StringDecoder.decode("") + oldKeys, null);
                    }
                    return;
                }
            }
            key = oldKeys + StringDecoder.decode("") + key;
        }
        putIfChanged(StringDecoder.decode(""), key);
        config.setHeaderSalt(key);
        if (LogUtils.DEBUG) {
            LogUtils.debug(StringDecoder.decode("") + key, null);
        }
    }

    public String getUuid() {
        return getIdData().optString(StringDecoder.decode(""), "");
    }
}
