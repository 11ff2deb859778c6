package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.embedapplog.InitConfig;
import com.bytedance.embedapplog.data.EventRecord;
import com.bytedance.embedapplog.util.DailyLimiter;
import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.ProcessUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Storage accessor that reads and writes persisted config and header data,
 * and forwards values taken from InitConfig.
 */
public class SettingsStore {

    private final SharedPreferences configPrefs;
    private final SharedPreferences headerPrefs;
    private final SharedPreferences statePrefs;

    private final Context context;
    private final InitConfig initConfig;
    private volatile JSONObject remoteConfig;
    private volatile HashSet<Integer> enabledIdCache;
    private volatile JSONObject headerCache;

    /**
     * Create a store with its config, header and state SharedPreferences.
     */
    public SettingsStore(Context context, InitConfig initConfig) {
        this.context = context;
        this.initConfig = initConfig;
        // Config preferences
        configPrefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // Header preferences
        headerPrefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // State preferences
        statePrefs = this.context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Return the Aliyun UDID from InitConfig.
     */
    String getAliyunUdid() {
        return initConfig.getAliyunUdid();
    }

    /**
     * Return the persisted state string, or empty if none.
     */
    public String getStateString() {
        return statePrefs.getString(StringDecoder.decode(""), "");
    }

    /**
     * Persist a state string + int pair.
     */
    public void saveStateValues(String value, int status) {
        statePrefs.edit().putString(StringDecoder.decode(""), value).putInt(StringDecoder.decode(""), status).apply();
    }

    /**
     * Read the stored state int.
     */
    public int getStateInt() {
        return statePrefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Raw access to the remote config SharedPreferences.
     */
    public SharedPreferences getConfigPrefs() {
        return configPrefs;
    }

    /**
     * Play-enable flag from InitConfig.
     */
    public boolean isPlayEnable() {
        return initConfig.isPlayEnable();
    }

    /**
     * Cached in-memory JSON view of the latest remote config.
     */
    public JSONObject getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Persist the remote config JSON, adjust feature flags, and remember when it was updated.
     */
    public void saveRemoteConfig(JSONObject config, boolean persistTimestamp, String etag) {
        if (LogUtils.debugEnabled) {
            LogUtils.debug(StringDecoder.decode("") + config.toString(), null);
        }
        remoteConfig = config;
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = configPrefs.edit();
        long secs;
        secs = config.optInt(StringDecoder.decode(""), 0);
        if (secs > 0 && secs <= 7 * 24 * 3600L) {
            editor.putLong(StringDecoder.decode(""), secs * 1000L);
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        secs = config.optInt(StringDecoder.decode(""), 0);
        if (secs > 0 && secs <= 7 * 24 * 3600L) {
            editor.putLong(StringDecoder.decode(""), secs * 1000L);
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        int count = config.optInt(StringDecoder.decode(""), 0);
        if (count > 0 && count <= 7 * 24 * 3600L) {
            editor.putInt(StringDecoder.decode(""), count);
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        secs = config.optInt(StringDecoder.decode(""), 0);
        if (secs > 20L && secs <= 7 * 24 * 3600L) {
            editor.putLong(StringDecoder.decode(""), secs * 1000L);
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        boolean enabled = config.optBoolean(StringDecoder.decode(""), true);
        if (enabled) {
            editor.putBoolean(StringDecoder.decode(""), true);
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        LogUtils.verbose = enabled;
        enabled = config.optBoolean(StringDecoder.decode(""), false);
        if (enabled) {
            editor.putBoolean(StringDecoder.decode(""), true);
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        JSONArray array = config.optJSONArray(StringDecoder.decode(""));
        if (array != null && array.length() > 0) {
            editor.putString(StringDecoder.decode(""), array.toString());
        } else {
            editor.remove(StringDecoder.decode(""));
        }
        enabledIdCache = null; // invalidate cache
        count = config.optInt(StringDecoder.decode(""), 0);
        if (count > 0 && count <= 100) {
            editor.putInt(StringDecoder.decode(""), count);
            DailyLimiter.setEnabled(true);
        } else {
            editor.remove(StringDecoder.decode(""));
            DailyLimiter.setEnabled(false);
        }
        if (persistTimestamp) {
            editor.putLong(StringDecoder.decode(""), now);
        }
        if (!TextUtils.isEmpty(etag)) {
            editor.putString(StringDecoder.decode(""), etag);
            editor.putLong(StringDecoder.decode(""), now);
        }
        editor.putLong(StringDecoder.decode(""), now);
        editor.apply();
    }

    /**
     * Generic long reader for config storage.
     */
    public long getConfigLong() {
        return configPrefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Return the set of positive IDs enabled by remote config.
     */
    public HashSet<Integer> getEnabledIds() {
        HashSet<Integer> result = enabledIdCache;
        if (result == null) {
            try {
                JSONArray array = new JSONArray(configPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")));
                int initialCapacity = array.length();
                result = new HashSet<>(initialCapacity);
                for (int i = 0; i < initialCapacity; i++) {
                    int value = array.getInt(i);
                    if (value > 0) {
                        result.add(value);
                    }
                }
            } catch (Throwable t) {
                LogUtils.logError(t);
                result = new HashSet<>();
            }
            enabledIdCache = result;
        }
        return result;
    }

    /**
     * Stored timestamp if any IDs are enabled, else null.
     */
    public Long getEnabledIdsTime() {
        Long timestamp = getEnabledIds().size() > 0 ? configPrefs.getLong(StringDecoder.decode(""), 0) : null;
        return timestamp;
    }

    /**
     * Stored config string, or null.
     */
    public String getConfigString() {
        return configPrefs.getString(StringDecoder.decode(""), null);
    }

    /**
     * Stored timestamp if ID 6 is enabled, else null.
     */
    public Long getSpecialTimestamp() {
        boolean hasSpecialCollector = getEnabledIds().contains(6);

        Long timestamp = hasSpecialCollector ? configPrefs.getLong(StringDecoder.decode(""), 0) : null;
        return timestamp;
    }

    /**
     * Generic int reader for config storage.
     */
    public int getConfigInt() {
        return configPrefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Application ID from InitConfig.
     */
    public String getAid() {
        return initConfig.getAid();
    }

    /**
     * Channel configured for this instance.
     */
    String getChannel() {
        return initConfig.getChannel();
    }

    /**
     * Google AID from InitConfig.
     */
    String getGoogleAid() {
        return initConfig.getGoogleAid();
    }

    /**
     * Language from InitConfig.
     */
    String getLanguage() {
        return initConfig.getLanguage();
    }

    /**
     * Region from InitConfig.
     */
    String getRegion() {
        return initConfig.getRegion();
    }

    /**
     * Persist header snapshot JSON (empty string if null).
     */
    void saveHeaderObject(JSONObject root) {
        headerPrefs.edit().putString(StringDecoder.decode(""), root != null ? root.toString() : "").apply();
    }

    /**
     * Return last cached device_id if available.
     */
    String getCachedDeviceId() {
        return headerPrefs.getString(StringDecoder.decode(""), null);
    }

    /**
     * Persist device_id.
     */
    void setCachedDeviceId(String deviceId) {
        headerPrefs.edit().putString(StringDecoder.decode(""), deviceId).apply();
    }

    /**
     * Stored header value, or empty if none.
     */
    String getCachedDeviceIdOrEmpty() {
        return headerPrefs.getString(StringDecoder.decode(""), "");
    }

    /**
     * Save session_id.
     */
    void setCachedSessionId(String sessionId) {
        headerPrefs.edit().putString(StringDecoder.decode(""), sessionId).apply();
    }

    /**
     * Get last cached session_id (if any).
     */
    String getCachedSessionId() {
        return headerPrefs.getString(StringDecoder.decode(""), null);
    }

    /**
     * Determine if current process is main process (caches result in InitConfig).
     */
    public boolean isMainProcess() {
        if (initConfig.getProcess() == 0) {
            boolean isMain = !ProcessUtils.getProcessName(context).contains(StringDecoder.decode(""));
            initConfig.setProcess(isMain);
        }
        return initConfig.getProcess() == 1;
    }

    /**
     * Stored config timestamp.
     */
    public long getConfigTimestamp() {
        return configPrefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Persist header JSON and drop the in-memory cache.
     */
    void updateHeaderCache(JSONObject header) {
        LogUtils.debug(StringDecoder.decode("") + header.toString(), null);
        headerPrefs.edit().putString(StringDecoder.decode(""), header.toString()).apply();
        headerCache = null;
    }

    /**
     * Return AB version override if provided in InitConfig, else persisted value.
     */
    public String getAbVersion() {
        if (!TextUtils.isEmpty(initConfig.getAbVersion())) {
            return initConfig.getAbVersion();
        } else {
            return headerPrefs.getString(StringDecoder.decode(""), null);
        }
    }

    /**
     * Returns the cached header JSON, loading it from prefs if necessary; never null.
     */
    public JSONObject getHeaderJson() {
        JSONObject result = headerCache;
        if (result == null) {
            synchronized (this) {
                try {
                    result = hasHeaderCache() ? new JSONObject(headerPrefs.getString(StringDecoder.decode(""), "")) : result;
                } catch (JSONException exception) {
                    // ignore
                }
                if (result == null) {
                    result = new JSONObject();
                }
                headerCache = result;
            }
        }
        return result;
    }

    /**
     * Convenience accessor to pull a nested header object by key.
     */
    public JSONObject getHeaderObject(String key) {
        JSONObject root = getHeaderJson();
        return root.optJSONObject(key);
    }

    /**
     * Whether the stored header is flagged to be used.
     */
    public boolean hasHeaderCache() {
        return configPrefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Stored boolean config flag, false by default.
     */
    public boolean isAutoStartEnabled() {
        return configPrefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Stored interval in ms, 30000 by default.
     */
    public long getSyncIntervalMs() {
        return configPrefs.getLong(StringDecoder.decode(""), 30000L);
    }

    /**
     * Stored interval in ms, 30000 by default.
     */
    public long getRetryIntervalMs() {
        return configPrefs.getLong(StringDecoder.decode(""), 30000L);
    }

    String getUnusedString() {
        return null;
    }

    /**
     * Delegate to InitConfig for release build value.
     */
    String getReleaseBuild() {
        return initConfig.getReleaseBuild();
    }

    /**
     * Stored config string, or null.
     */
    @Nullable
    String getStoredString() {
        return configPrefs.getString(StringDecoder.decode(""), null);
    }

    /**
     * Persist a config string.
     */
    void setConfigString(String value) {
        configPrefs.edit().putString(StringDecoder.decode(""), value).apply();
    }

    /**
     * Accepts every event list.
     */
    public boolean acceptEvents(ArrayList<EventRecord> list) {
        return true;
    }


    /**
     * Called with enabled and disabled sets; default no-op.
     */
    public void onFilterUpdated(HashSet<String> enable_list, HashSet<String> disable_list) {

    }

    /**
     * Called with a time value; default no-op.
     */
    public void onSyncTime(long now) {

    }

    /**
     * Default timeout (ms).
     */
    public long getDefaultTimeoutMs() {
        return 10_000;
    }

    /**
     * Application name as provided in InitConfig.
     */
    public String getAppName() {
        return initConfig.getAppName();
    }

    /**
     * versionCode from InitConfig.
     */
    public int getVersionCode() {
        return initConfig.getVersionCode();
    }

    /**
     * Query updateVersionCode from InitConfig.
     */
    public int getUpdateVersionCode() {
        return initConfig.getUpdateVersionCode();
    }

    public int getManifestVersionCode() {
        return initConfig.getManifestVersionCode();
    }

    public String getVersion() {
        return initConfig.getVersion();
    }

    public String getTweakedChannel() {
        return initConfig.getTweakedChannel();
    }

    public String getAbClient() {
        return initConfig.getAbClient();
    }

    public String getAbGroup() {
        return initConfig.getAbGroup();
    }

    public String getAbFeature() {
        return initConfig.getAbFeature();
    }

    /**
     * Access versionMinor via InitConfig.
     */
    public String getVersionMinor() {
        return initConfig.getVersionMinor();
    }

    /**
     * Persist a string value in header preferences.
     */
    public void setHeaderSalt(String value) {
        headerPrefs.edit().putString(StringDecoder.decode(""), value).apply();
    }

    /**
     * Cloud package from InitConfig.
     */
    public CharSequence getCloudPackage() {
        return initConfig.getZiJieCloudPkg();
    }

}
