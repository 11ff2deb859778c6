/*
 * Collects device and app identity fields into one JSON snapshot, decides whether that snapshot is
 * complete, and keeps selected identifiers in step with the settings store and its preferences.
 * refresh() builds an ordered list of collectors once, runs them against a copy of the current
 * snapshot, then swaps the copy in and re-applies any putValue writes made in the meantime.
 * Writers never edit the published object; they build a copy and reassign data, so readers hold a
 * whole snapshot. Getters read single fields; update and save methods change one field through
 * putValue and persist it only when it actually changed.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.core.AppLogContext;
import com.bytedance.applog.util.JsonUtils;
import com.bytedance.applog.util.Logger;
import com.bytedance.common.HashHelper;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Keys that must be non-empty in the collected object, after every mandatory collector has
     * succeeded, before refresh marks the snapshot valid.
     */
    private static final String[] requiredKeys = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    /**
     * Filled once by the first refresh and guarded by its own lock; refresh runs collectors in
     * this insertion order.
     */
    private final ArrayList<BaseCollector> providers = new ArrayList<>(32);
    private final Context context;
    private final SettingsStore config;
    private final SharedPreferences prefs;
    /**
     * Current snapshot; replaced by reference on every write rather than edited once published.
     */
    @NonNull
    private JSONObject data;
    /**
     * Counts refreshes in which every mandatory collector that stayed uncollected failed with a
     * SecurityException; once it exceeds 10, such collectors are marked collected so they stop
     * blocking validity.
     */
    private int retryCount = 0;
    /**
     * Outcome of the last refresh; only refresh assigns it, and getData and the retry getters
     * depend on it.
     */
    private boolean valid;

    /**
     * The snapshot starts empty and valid starts false, so getData returns null until a refresh
     * succeeds.
     */
    public DeviceIdManager(Context context, SettingsStore storage) {
        this.context = context;
        this.config = storage;
        this.prefs = storage.getSettingsPrefs();
        this.data = new JSONObject();
        HashHelper.init(this.context, prefs);
    }

    @Nullable
    public JSONObject getData() {
        // Returns the live snapshot itself, not a copy.
        return this.valid ? getCurrentData() : null;
    }

    @Nullable
    public JSONObject getDataWithHash() {
        // When HashHelper yields a non-empty hash of one nested object, a copy carrying the hash
        // is returned so the stored snapshot is not changed; an empty hash or any exception falls
        // back to the plain result, which may be null.
        JSONObject result = getData();
        if (result != null) {
            try {
                String hashKey = HashHelper.hash(result.optJSONObject(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(hashKey)) {
                    JSONObject copy = new JSONObject();
                    JsonUtils.copy(copy, result);
                    copy.put(StringDecoder.decode(""), hashKey);
                    return copy;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return result;
    }

    @Nullable
    public <T> T getValueOrDefault(String key, T def) {
        // Falls back to def when the key is absent; e.g. getValueOrDefault(k, 0) returns 0 for a
        // key no collector has written.
        JSONObject j = getCurrentData();
        T ret = null;
        if (j != null) {
            ret = (T) j.opt(key);
        }
        if (ret != null) {
            return ret;
        }
        return def;
    }

    @NonNull
    private JSONObject getCurrentData() {
        return data;
    }

    /**
     * 未就绪时最多刷新3次，失败返回-1
     */
    public int getIntValueWithRetry() {
        int v = -1;
        if (this.valid) {
            v = getCurrentData().optInt(StringDecoder.decode(""), -1);
        }
        // -1 doubles as the absent marker for optInt, so a stored -1 also triggers refreshes;
        // there are at most four reads, one before and three after refreshes.
        for (int i = 0; i < 3 && v == -1; i++) {
            refresh();
            if (this.valid) {
                v = getCurrentData().optInt(StringDecoder.decode(""), -1);
            }
        }
        return v;
    }

    /**
     * 未就绪时最多刷新3次，失败返回null
     */
    public String getStringValueWithRetry() {
        String v = null;
        if (this.valid) {
            v = getCurrentData().optString(StringDecoder.decode(""), null);
        }
        // Only null counts as missing here, so an empty stored string ends the loop at once.
        for (int i = 0; i < 3 && v == null; i++) {
            refresh();
            if (this.valid) {
                v = getCurrentData().optString(StringDecoder.decode(""), null);
            }
        }
        return v;
    }

    /**
     * 刷新，设备信息重新采集
     */
    public boolean refresh() {
        // Collector creation happens once, under the list's lock, so concurrent first refreshes do
        // not add the set twice.
        synchronized (this.providers) {
            if (this.providers.size() == 0) {
                this.providers.add(new BuildInfoCollector());
                this.providers.add(new AndroidIdCollector(this.context));
                this.providers.add(new HeaderFiller(this.context, this.config));
                this.providers.add(new DisplayInfo(this.context));
                this.providers.add(new LocaleTimeInfo(this.context));
                this.providers.add(new MacAddressInfo(this.context, this.config));
                this.providers.add(new CarrierInfo(this.context));
                this.providers.add(new DeviceIdInfo(this.context));
                this.providers.add(new PackageInfoCollector(this.context, this.config));
                this.providers.add(new RomInfoCollector());
                this.providers.add(new StoredIdCollector(this.config));
                this.providers.add(new SignatureCollector(this.context));
                this.providers.add(new SimCountryCollector(this.context));
                this.providers.add(new NetworkOperatorCollector(this.context));
                this.providers.add(new UdidCollector(this.context, this.config));
                this.providers.add(new ExternalParams(this.context, this.config));
                this.providers.add(new AdIdCollector(this.context, this.config));
            }
        }
        // Collectors write into a copy so readers keep the old snapshot until the swap; original
        // is kept to spot putValue writes made during collection.
        JSONObject original = getCurrentData();
        JSONObject obj = new JSONObject();
        JsonUtils.copy(obj, original);
        boolean isValid = true;
        int uncollectedCount = 0;
        int failCount = 0;
        for (BaseCollector p : this.providers) {
            // A collector runs when it has never succeeded, is flagged to run every time, or
            // isProviderEnabled allows it; others keep their earlier result.
            if (!p.collected || p.alwaysRefresh || isProviderEnabled(p)) {
                try {
                    // A JSONException leaves the collector's previous collected flag unchanged.
                    p.collected = p.collect(obj);
                } catch (JSONException ex) {
                    Logger.error(ex);
                } catch (SecurityException e) {
                    // Optional collectors' permission failures are ignored; mandatory ones count
                    // toward failCount and, after more than 10 retries, are marked collected so
                    // they are no longer rerun unless flagged to run every time.
                    if (!p.optional) {
                        failCount++;
                        Logger.warn(StringDecoder
                                .decode("") + retryCount, e);
                        if (!p.collected && retryCount > 10) {
                            p.collected = true;
                        }
                    }
                }
                // Only collectors that ran this time are counted, so failCount == uncollectedCount
                // means every mandatory gap left by this run came from a SecurityException.
                uncollectedCount += (!p.collected && !p.optional) ? 1 : 0;
            }
            // Optional collectors never block validity; a mandatory collector skipped this time
            // counts by its earlier flag.
            isValid &= p.collected || p.optional;
        }
        if (isValid) {
            for (String i : requiredKeys) {
                isValid &= !TextUtils.isEmpty(obj.optString(i));
            }
            // A non-empty value read here is written again through put; a failure there leaves obj
            // as collected.
            String did = obj.optString(StringDecoder.decode(""), null);
            if (!TextUtils.isEmpty(did)) {
                try {
                    obj.put(StringDecoder.decode(""), did);
                } catch (JSONException e2) {
                }
            }
        }
        // old is whatever data holds at swap time, which may include putValue writes made after
        // original was read.
        JSONObject old = this.data;
        this.data = obj;
        Iterator<String> keys = old.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // only values put while collecting go over the collected ones
            if (old.opt(key) != original.opt(key)) {
                putValue(key, old.opt(key));
            }
        }
        this.valid = isValid;
        // Debug builds log the whole snapshot; otherwise only validity and retry count are logged.
        if (Logger.isDebug) {
            Logger.debug(
                    StringDecoder.decode("")
                            +
                            this.valid
                            +
                            StringDecoder.decode("")
                            +
                            retryCount
                            + StringDecoder.decode("")
                            + this.data.toString(),
                    null);
        } else {
            Logger.info(
                    StringDecoder.decode("")
                            +
                            this.valid
                            +
                            StringDecoder
                                    .decode("")
                            +
                            retryCount,
                    null);
        }
        // 未采集成功的均因权限异常时，累加重试计数
        if (failCount > 0 && failCount == uncollectedCount) {
            retryCount++;
            // A nonzero register state adds 10 more, so from 0 one such failing refresh leaves
            // retryCount at 11, and the next failing refresh sees 11 > 10 and gives up on the
            // collector.
            if (getRegisterState() != 0) {
                retryCount += 10;
            }
        }
        if (this.valid) {
            //ID采集完成就发回去
            AppLog.getDataObserver().onIdLoaded(getDeviceId(), getInstallId(), getSsid());
        }
        return this.valid;
    }

    private boolean isProviderEnabled(BaseCollector p) {
        // In the main process this is always false, so only uncollected or always-refresh
        // collectors rerun there.
        boolean enabledInNotPrimaryProcess = !this.config.isMainProcess() && p.refreshInSubProcess;
        if (Logger.isDebug) {
            Logger.debug(StringDecoder.decode("") +
                    p + " " + enabledInNotPrimaryProcess, null);
        }
        return enabledInNotPrimaryProcess;
    }

    public void updateData(JSONObject data) {
        // The whole object goes to the settings store before the stored id list is pruned against
        // it.
        this.config.saveAbConfig(data);
        retainValidIds(data);
    }

    /**
     * Splits the stored id list, gathers one field from each nested object in data, and keeps only
     * earlier ids still present; e.g. stored {a,b,c} with data yielding {b,c,d} leaves {b,c}, and
     * d is not added. An entry that is not an object is logged and skipped. An empty stored list
     * is left as is.
     */
    private synchronized void retainValidIds(JSONObject data) {
        if (data == null) {
            Logger.warn(StringDecoder.decode(""), null);
            return;
        }
        String str = getCurrentData().optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(str)) {
            Set<String> prevIdSet = new HashSet<>();
            for (String id : str.split(StringDecoder.decode(""))) {
                if (!TextUtils.isEmpty(id)) {
                    prevIdSet.add(id);
                }
            }
            Iterator<String> keys = data.keys();
            Set<String> currentIdSet = new HashSet<>();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key instanceof String) {
                    String id2 = key;
                    if (!TextUtils.isEmpty(id2)) {
                        try {
                            currentIdSet
                                    .add(data.getJSONObject(id2).optString(StringDecoder.decode("")));
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                }
            }
            // The rebuilt list follows HashSet iteration, so its order can differ from the stored
            // order.
            prevIdSet.retainAll(currentIdSet);
            putValue(StringDecoder.decode(""), joinValues(prevIdSet));
        }
    }

    /**
     * Puts the separator only between items, so an empty set yields "" and a single item has no
     * separator.
     */
    private String joinValues(Set<String> set) {
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            builder.append(it.next());
            if (it.hasNext()) {
                builder.append(StringDecoder.decode(""));
            }
        }
        return builder.toString();
    }

    public void updateFromMap(HashMap<String, Object> data) {
        // A null or empty map leaves obj null, which putValue treats as removing the nested
        // object.
        JSONObject obj = null;
        if (data != null && !data.isEmpty()) {
            try {
                JSONObject old = getCurrentData().optJSONObject(StringDecoder.decode(""));
                obj = new JSONObject();
                if (old != null) {
                    // Merges onto a copy of the existing nested object, so incoming keys override
                    // and other keys survive; entries with empty keys are dropped.
                    JsonUtils.copy(obj, old);
                }
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        obj.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
        // The store is written only when the nested object actually changed; if a put failed
        // partway, the partly merged object is still written.
        if (putValue(StringDecoder.decode(""), obj)) {
            this.config.saveCachedJson(obj);
        }
    }

    /**
     * These getters read one field of the current snapshot and return "" when absent; they do not
     * check valid, so they can return values before any refresh succeeds.
     */
    public String getOpenUdid() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getDeviceId() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getBdDid() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getAbClient() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getInstallId() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getSsid() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getAbVersion() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getAbGroup() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    public String getUserUniqueId() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }

    /**
     * Each update method persists only when putValue reports a change; updateInstallId also
     * notifies AppLogContext of the change.
     */
    public void updateOpenUdid(String udid) {
        if (putValue(StringDecoder.decode(""), udid)) {
            this.config.saveCachedString(udid);
        }
    }

    public void updateBdDid(String bdDid) {
        if (putValue(StringDecoder.decode(""), bdDid)) {
            this.config.saveSettingsName(bdDid);
        }
    }

    public void updateInstallId(String installId) {
        if (putValue(StringDecoder.decode(""), installId)) {
            this.config.saveCachedName(installId);
            AppLogContext.getInstance().notifyConfigChanged();
        }
    }

    private boolean putValue(String key, Object val) {
        boolean ret = false;
        Object old = getCurrentData().opt(key);
        // A change is a non-null value that differs by equals, or null replacing a present value;
        // an org.json put of null removes the key.
        if ((val != null && !val.equals(old)) || (val == null && old != null)) {
            // Locks on this, the same monitor as retainValidIds and appendAbVersion, and swaps in
            // a fresh copy so readers of the old reference are unaffected.
            synchronized (this) {
                try {
                    JSONObject obj = data;
                    JSONObject update = new JSONObject();
                    JsonUtils.copy(update, obj);
                    update.put(key, val);
                    this.data = update;
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
            // Set whenever a difference was detected, including when the put threw.
            ret = true;
        }
        Logger.debug(StringDecoder.decode("")
                + key + StringDecoder.decode("") + old + StringDecoder
                .decode("") + val,
                null);
        return ret;
    }

    /**
     * Null or empty values are skipped, leaving any earlier value for that key in place.
     */
    static void putNonEmpty(JSONObject headers, String key, String val) throws JSONException {
        if (!TextUtils.isEmpty(val)) {
            headers.put(key, val);
        }
    }

    /**
     * Accepts 13 to 128 characters inclusive, each a hex digit of either case or '-'; null counts
     * as length 0 and fails. E.g. "0123456789abc" passes, while the same string ending in "g"
     * fails.
     */
    static boolean isValidUdid(String udid) {
        int len = udid != null ? udid.length() : 0;
        boolean valid = false;
        if (len < 13 || len > 128) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            char c2 = udid.charAt(i);
            if (c2 < '0' || c2 > '9') {
                if (c2 < 'a' || c2 > 'f') {
                    if ((c2 < 'A' || c2 > 'F') && c2 != '-') {
                        return false;
                    }
                }
            }
        }
        valid = true;
        return valid;
    }

    /**
     * Rejects empty input, two fixed values compared ignoring case, and strings made only of '0';
     * e.g. "000" is false and "0010" is true.
     */
    public static boolean isValidNonZeroId(String id) {
        boolean allZero = true;
        if (TextUtils.isEmpty(id)
                || StringDecoder.decode("")
                .equalsIgnoreCase(id)
                || StringDecoder
                .decode("")
                .equalsIgnoreCase(id)) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= id.length()) {
                break;
            } else if (id.charAt(i) != '0') {
                allZero = false;
                break;
            } else {
                i++;
            }
        }
        if (!allZero) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 unless both ids are valid, 1 when the preference int equals the snapshot int, and
     * 2 otherwise; the defaults 0 and -1 differ so a value missing on both sides does not match.
     */
    public int getRegisterState() {
        String deviceId = getCurrentData().optString(StringDecoder.decode(""), "");
        String iid = getCurrentData().optString(StringDecoder.decode(""), "");
        if (isValidNonZeroId(deviceId) && isValidNonZeroId(iid)) {
            if (this.prefs.getInt(StringDecoder.decode(""), 0) == getCurrentData()
                    .optInt(StringDecoder.decode(""), -1)) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public long getSavedTime() {
        // Milliseconds written by saveRemoteIds when both ids are valid; 0 if never written.
        return getCurrentData().optLong(StringDecoder.decode(""), 0);
    }

    public boolean saveRemoteIds(JSONObject config, String deviceId, String installId, String ssId) {
        if (Logger.isDebug) {
            Logger.debug(StringDecoder.decode("")
                    + deviceId
                    + StringDecoder.decode("") + installId
                    + StringDecoder.decode(
            "") + ssId + StringDecoder.decode("") + config, null);
        }
        boolean validDeviceId = isValidNonZeroId(deviceId);
        boolean validIid = isValidNonZeroId(installId);
        try {
            boolean validSsid = isValidNonZeroId(ssId);
            // Both sides default to 0, so the preference is written only when the snapshot holds a
            // different value.
            int lastSavedRegisterState = this.prefs.getInt(StringDecoder.decode(""), 0);
            int currentRegisterState = getCurrentData().optInt(StringDecoder.decode(""), 0);
            SharedPreferences.Editor editor = this.prefs.edit();
            if (lastSavedRegisterState != currentRegisterState) {
                editor.putInt(StringDecoder.decode(""), currentRegisterState);
            }
            // Both ids valid stamps the current time into preferences and snapshot; an invalid
            // device id instead reports an event carrying config.
            if (validDeviceId && validIid) {
                long now = System.currentTimeMillis();
                editor.putLong(StringDecoder.decode(""), now);
                putValue(StringDecoder.decode(""), Long.valueOf(now));
            } else if (!validDeviceId) {
                JSONObject postData = new JSONObject();
                postData.put(StringDecoder.decode(""), config);
                AppLog.onEventV3(StringDecoder.decode(""), postData);
            }
            boolean changed = false;
            // Each previous value is read before its put so the observer receives old and new
            // values; an id is written to preferences only when putValue reports it changed.
            String deviceIdNameInConfig = getCurrentData().optString(StringDecoder.decode(""), "");
            if (validDeviceId) {
                if (putValue(StringDecoder.decode(""), deviceId)) {
                    editor.putString(StringDecoder.decode(""), deviceId);
                    changed = true;
                }
            }
            String prvInstallId = getCurrentData().optString(StringDecoder.decode(""), "");
            if (validIid) {
                if (putValue(StringDecoder.decode(""), installId)) {
                    editor.putString(StringDecoder.decode(""), installId);
                    changed = true;
                }
            }
            String prvSsid = getCurrentData().optString(StringDecoder.decode(""), "");
            if (validSsid) {
                if (putValue(StringDecoder.decode(""), ssId)) {
                    editor.putString(StringDecoder.decode(""), ssId);
                    changed = true;
                }
            }
            //远程获取id后，id变动回调给业务方
            AppLog.getDataObserver().onRemoteIdGet(changed, deviceIdNameInConfig, deviceId, prvInstallId, installId, prvSsid, ssId);
            // Preferences are applied once here, so a JSONException above discards every pending
            // preference change.
            editor.apply();
        } catch (JSONException e) {
            Logger.error(e);
        }
        // The result depends only on the validity of deviceId and installId, not on whether
        // anything changed or was saved.
        if (validDeviceId && validIid) {
            return true;
        }
        return false;
    }

    public synchronized void appendAbVersion(String version) {
        // Returns early when version is already in the list; otherwise appends it after a
        // separator, or stores it alone when the list is empty.
        String str = getCurrentData().optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(str)) {
            String[] ids = str.split(StringDecoder.decode(""));
            for (String id : ids) {
                if (!TextUtils.isEmpty(id) && id.equals(version)) {
                    if (Logger.isDebug) {
                        Logger.debug(
                                StringDecoder
                                        .decode("")
                                        + str, null);
                    }
                    return;
                }
            }
            version = str + StringDecoder.decode("") + version;
        }
        putValue(StringDecoder.decode(""), version);
        // The store is written on every path past the duplicate check, even when putValue found no
        // change.
        this.config.saveCachedHeader(version);
        if (Logger.isDebug) {
            Logger.debug(StringDecoder.decode("") + version, null);
        }
    }

    /**
     * Reads one field of the current snapshot, returning "" when absent.
     */
    public String getUserId() {
        return getCurrentData().optString(StringDecoder.decode(""), "");
    }
}
