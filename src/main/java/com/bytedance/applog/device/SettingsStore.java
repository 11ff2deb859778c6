/*
 * Keeps SDK settings and device values in three private SharedPreferences handles and passes many
 * fixed values through from InitConfig. saveSettings is the main write path: it keeps a remote
 * settings JSON in memory and checks the range of each field. It writes the fields that pass and
 * removes the ones that fail, all in one asynchronous batch, and it also switches Logger and
 * SyncGate. The getters read those entries back with defaults. Two lazy caches, the id set and the
 * A/B config, live in volatile fields; saveSettings and saveAbConfig clear them so the next read
 * parses again.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.applog.InitConfig;
import com.bytedance.applog.data.Event;
import com.bytedance.applog.util.JsonUtils;
import com.bytedance.applog.util.Logger;
import com.bytedance.applog.util.SyncGate;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
    private final Context context;
    private final InitConfig config;
    private final SharedPreferences mainPrefs;
    private final SharedPreferences cachePrefs;
    private final SharedPreferences devicePrefs;

    /**
     * Parsed A/B config, built on first getAbConfig call and reset to null by saveAbConfig.
     */
    private volatile JSONObject abConfigCache;
    /**
     * In memory only: null until saveSettings runs in this process and never reloaded from
     * preferences.
     */
    private volatile JSONObject remoteSettings;

    public SettingsStore(Context context, InitConfig config) {
        this.context = context;
        this.config = config;
        // The first two handles use MODE_PRIVATE and the third passes 0, which is the same
        // constant, so all three are private to the app.
        this.mainPrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        this.cachePrefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        this.devicePrefs = context.getSharedPreferences(StringDecoder.decode(""), 0);
    }

    String getAliyunUdid() {
        return config.getAliyunUdid();
    }

    public String getStoredString() {
        // Returns "" rather than null when nothing has been stored.
        return devicePrefs.getString(StringDecoder.decode(""), "");
    }

    public void storeStringAndInt(String did, int desyn) {
        // Both values are written in one editor, so one apply persists them together.
        devicePrefs.edit().putString(StringDecoder.decode(""), did)
                .putInt(StringDecoder.decode(""), desyn).apply();
    }

    public int getStoredInt() {
        return devicePrefs.getInt(StringDecoder.decode(""), 0);
    }

    public SharedPreferences getSettingsPrefs() {
        return mainPrefs;
    }

    public boolean isPlayEnable() {
        return config.isPlayEnable();
    }

    public JSONObject getRemoteSettings() {
        return remoteSettings;
    }

    /**
     * Keeps the given remote settings in memory and persists the values that pass their range checks;
     * values out of range are removed from the preferences.
     */
    public void saveSettings(JSONObject settings, boolean recover, String deviceId) {
        if (Logger.debugEnabled) Logger.debug(StringDecoder.decode("")
                + settings.toString(), null);

        // Set before any validation, so getRemoteSettings returns the full object even for fields
        // that are rejected below.
        remoteSettings = settings;
        final long time = System.currentTimeMillis();

        SharedPreferences.Editor e = mainPrefs.edit();

        // optInt yields 0 for a missing or non-numeric field, which falls into the removal branch.
        // A value such as 3600 seconds is stored as 3,600,000 ms; the upper bound is 604,800
        // seconds.
        long pollInterval = settings.optInt(StringDecoder.decode(""), 0);
        if (pollInterval > 0 && pollInterval <= 7 * 24 * 60 * 60) { // 限制在7天内, 否则配置无效
            e.putLong(StringDecoder.decode(""), pollInterval * 1000L);
        } else {
            e.remove(StringDecoder.decode(""));
        }

        // Uses the same rule as the field above: 1 to 604,800 seconds, stored as milliseconds, so
        // 60 becomes 60,000.
        long retryInterval = settings.optInt(StringDecoder.decode(""), 0);
        if (retryInterval > 0 && retryInterval <= 7 * 24 * 60 * 60) {
            e.putLong(StringDecoder.decode(""), retryInterval * 1000L);
        } else {
            e.remove(StringDecoder.decode(""));
        }

        int intervalSeconds = settings.optInt(StringDecoder.decode(""), 0);
        if (intervalSeconds > 0 && intervalSeconds <= 7 * 24 * 60 * 60) {
            // Unlike the two fields above, this one is stored in seconds without conversion, so
            // 300 is kept as 300.
            e.putInt(StringDecoder.decode(""), intervalSeconds);
        } else {
            e.remove(StringDecoder.decode(""));
        }

        long fallbackTimeout = settings.optInt(StringDecoder.decode(""), 0);
        // The lower bound here is exclusive at 20, so 20 is removed and 21 is stored as 21,000 ms.
        if (fallbackTimeout > 20 && fallbackTimeout <= 7 * 24 * 60 * 60) {
            e.putLong(
                    StringDecoder.decode(""),
                    fallbackTimeout * 1000L);
        } else {
            e.remove(StringDecoder.decode(""));
        }

        // A missing field defaults to true, so logging is switched on unless the settings
        // explicitly carry false.
        boolean debug = settings.optBoolean(StringDecoder.decode(""), true);
        if (debug) {
            e.putBoolean(StringDecoder.decode(""), true);
        } else {
            e.remove(StringDecoder.decode(""));
        }
        // Takes effect at once for the whole process, apart from the persisted flag.
        Logger.enabled = debug;

        boolean isPay = settings.optBoolean(StringDecoder.decode(""), false);
        if (isPay) {
            e.putBoolean(StringDecoder.decode(""), true);
        } else {
            e.remove(StringDecoder.decode(""));
        }
        final JSONArray ab = settings.optJSONArray(StringDecoder.decode(""));
        // An absent or empty array removes the stored list, and getIdSet then falls back to its
        // default string.
        if (ab != null && ab.length() > 0) {
            e.putString(StringDecoder.decode(""), ab.toString());
        } else {
            e.remove(StringDecoder.decode(""));
        }
        // the id set is parsed again on next access
        idSetCache = null;
        final int ackType = settings.optInt(StringDecoder.decode(""), 0);
        // Only 1 to 100 is accepted; for example 50 stores 50 and enables SyncGate, while 0 or 101
        // removes the entry and disables it.
        if (ackType > 0 && ackType <= 100) {
            e.putInt(StringDecoder.decode(""), ackType);
            SyncGate.setEnabled(true);
        } else {
            e.remove(StringDecoder.decode(""));
            SyncGate.setEnabled(false);
        }

        if (recover) {
            // Only a recovery save records this timestamp.
            e.putLong(StringDecoder.decode(""), time);
        }
        // Both the id and its timestamp are skipped for a null or empty deviceId, so any earlier
        // stored id stays in place.
        if (!TextUtils.isEmpty(deviceId)) {
            e.putString(StringDecoder.decode(""), deviceId);
            e.putLong(StringDecoder.decode(""), time);
        }
        // Written on every call, whatever the field checks decided, and read back by
        // getLastSyncTime.
        e.putLong(StringDecoder.decode(""), time);
        // apply writes to disk asynchronously, but later reads through mainPrefs already see the
        // new values.
        e.apply();
    }

    public long getLastSyncTime() {
        return mainPrefs.getLong(
                StringDecoder.decode(""), 0L);
    }

    /**
     * Null means not parsed yet; saveSettings resets it after writing a new list.
     */
    private volatile HashSet<Integer> idSetCache;

    /**
     * Parses the stored id list once and keeps the positive ids until the settings change.
     */
    public HashSet<Integer> getIdSet() {
        HashSet<Integer> idSet = idSetCache;
        if (idSet == null) {
            try {
                final JSONArray localIds = new JSONArray(mainPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")));
                final int len = localIds.length();
                idSet = new HashSet<>(len);
                for (int i = 0; i < len; i++) {
                    // getInt throws on a non-numeric element, which sends the whole parse to the
                    // catch block and yields an empty set.
                    int value = localIds.getInt(i);
                    // Zero and negative ids are dropped, so a stored array of 3, 0, -1, 6 gives
                    // the set {3, 6}.
                    if (value > 0) {
                        idSet.add(value);
                    }
                }
            } catch (Throwable t) {
                Logger.error(t);
                idSet = new HashSet<>();
            }
            // A failed parse also caches its empty set, so a bad stored string is not read again
            // until saveSettings clears the cache.
            idSetCache = idSet;
        }
        return idSet;
    }

    public Long getIdSetTime() {
        // Returns null, not 0, when the id set is empty, so callers can tell "no ids" apart from a
        // zero timestamp.
        return getIdSet().size() > 0 ? mainPrefs.getLong(StringDecoder.decode(""), 0L) : null;
    }

    public String getSettingsString() {
        return mainPrefs.getString(StringDecoder.decode(""), null);
    }

    public Long getSixIdTime() {
        // The timestamp is returned only while id 6 is in the parsed set; otherwise the result is
        // null.
        if (getIdSet().contains(6)) {
            return mainPrefs.getLong(StringDecoder.decode(""), 0L);
        } else {
            return null;
        }
    }

    public int getSettingsInt() {
        return mainPrefs.getInt(StringDecoder.decode(""), 0);
    }



    public String getAppId() {
        return config.getAid();
    }

    String getChannel() {
        return config.getChannel();
    }

    String getGoogleAid() {
        return config.getGoogleAid();
    }

    String getLanguage() {
        return config.getLanguage();
    }

    String getRegion() {
        return config.getRegion();
    }


    void saveCachedJson(JSONObject header) {
        // A null header is stored as an empty string, not removed.
        cachePrefs.edit().putString(StringDecoder.decode(""), header != null ? header.toString() : "").apply();
    }

    String getCachedString() {
        return cachePrefs.getString(StringDecoder.decode(""), null);
    }

    void saveCachedString(String pkg) {
        cachePrefs.edit().putString(StringDecoder.decode(""), pkg).apply();
    }

    String getCachedName() {
        return cachePrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    void saveCachedName(String name) {
        cachePrefs.edit().putString(StringDecoder.decode(""), name).apply();
    }

    String getCachedId() {
        return cachePrefs.getString(StringDecoder.decode(""), null);
    }

    public boolean isMainProcess() {
        // A value of 0 means the process kind is not known yet. It is worked out once from the
        // process name and then kept in config.
        if (config.getProcess() == 0) {
            // The process is treated as main when its name lacks the decoded marker.
            config.setProcess(!JsonUtils.getProcessName(context).contains(StringDecoder.decode("")));
        }
        return config.getProcess() == 1;
    }

    public long getLastLaunchTime() {
        return mainPrefs.getLong(StringDecoder.decode(""), 0L);
    }

    /**
     * Inside this method, config is the JSON argument and hides the InitConfig field.
     */
    void saveAbConfig(JSONObject config) {
        Logger.debug(StringDecoder.decode("") + config.toString(), null);
        cachePrefs.edit().putString(StringDecoder.decode(""), config.toString()).apply();
        // Clearing the cache makes the next getAbConfig parse the newly saved string.
        abConfigCache = null;
    }

    public String getAbVersion() {
        // A non-empty value from InitConfig takes priority over the cached one.
        return !TextUtils.isEmpty(config.getAbVersion()) ?
                config.getAbVersion() :
                cachePrefs.getString(StringDecoder.decode(""), null);
    }

    public JSONObject getAbConfig() {
        JSONObject abConfig = abConfigCache;
        if (abConfig == null) {
            // The cache is not checked again under the lock, so threads that were waiting may each
            // parse once more; all of them end with an equal object.
            synchronized (this) {
                try {
                    // The loaded flag is read from mainPrefs, but the JSON text comes from
                    // cachePrefs; while the flag is false the stored text is ignored.
                    abConfig = isAbConfigLoaded() ? new JSONObject(cachePrefs.getString(StringDecoder.decode(""), "")) : null;
                } catch (JSONException ignored) {
                }

                // Both a parse failure and the not-loaded case give an empty object, which is
                // cached, so callers never receive null.
                if (abConfig == null) {
                    abConfig = new JSONObject();
                }

                abConfigCache = abConfig;

            }
        }
        return abConfig;
    }

    public JSONObject getAbConfigObject(String key) {
        // Returns null when the key is absent or its value is not a JSON object.
        return getAbConfig().optJSONObject(key);
    }

    public boolean isAbConfigLoaded() {
        return mainPrefs.getBoolean(StringDecoder.decode(""), false);
    }

    public boolean isSettingEnabled() {
        return mainPrefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * @return 默认 30s
     */
    public long getPollIntervalMillis() {
        // The value is in milliseconds because saveSettings multiplies by 1000; the default
        // applies after an out-of-range value removed the entry.
        return mainPrefs.getLong(StringDecoder.decode(""), 30000L);
    }

    /**
     * @return 默认 30s
     */
    public long getRetryIntervalMillis() {
        return mainPrefs.getLong(StringDecoder.decode(""), 30000L);
    }

    String getFallbackValue() {
        return null;
    }

    String getReleaseBuild() {
        return config.getReleaseBuild();
    }

    @Nullable
    String getSettingsName() {
        return mainPrefs.getString(
                StringDecoder.decode(""),
                null
        );
    }

    void saveSettingsName(String val) {
        // Written asynchronously with apply; getSettingsName returns null until something has been
        // saved.
        mainPrefs.edit().putString(
                StringDecoder.decode(""),
                val
        ).apply();
    }

    public boolean acceptsEvents(ArrayList<Event> msgEvents) {
        return true;
    }

    public void handleIdSets(HashSet<String> id2, HashSet<String> pid2) {
    }

    public void onTimeUpdated(long timeSyncMills) {
    }

    public long getDefaultTimeout() {
        // A fixed 10,000 ms that does not depend on any stored setting.
        return 10000L;
    }

    public String getAppName() {
        return config.getAppName();
    }

    public int getVersionCode() {
        return config.getVersionCode();
    }

    public int getUpdateVersionCode() {
        return config.getUpdateVersionCode();
    }

    public int getManifestVersionCode() {
        return config.getManifestVersionCode();
    }

    public String getVersion() {
        return config.getVersion();
    }

    public String getTweakedChannel() {
        return config.getTweakedChannel();
    }

    public String getAbClient() {
        return config.getAbClient();
    }

    public String getAbGroup() {
        return config.getAbGroup();
    }

    public String getAbFeature() {
        return config.getAbFeature();
    }

    public String getVersionMinor() {
        return config.getVersionMinor();
    }

    public void saveCachedHeader(String jsonstring) {
        // The string is stored as given, unlike saveCachedJson, which turns a null header into an
        // empty string.
        cachePrefs.edit().putString(StringDecoder.decode(""), jsonstring).apply();
    }

    public String getCloudPackage() {
        return config.getZiJieCloudPkg();
    }
}
