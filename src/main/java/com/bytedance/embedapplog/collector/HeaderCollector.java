/*
 * Fills a JSON header with fixed values and values read from SettingsStore. Most strings go
 * through DeviceIdManager.putIfNotEmpty, so empty settings add no key. The advertising id falls
 * back to AdvertisingIdCache when its setting is empty. Two stored strings are parsed into nested
 * JSON objects.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.AdvertisingIdCache;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class HeaderCollector extends HeaderBase {
    private final Context context;
    private final SettingsStore settings;

    HeaderCollector(Context context, SettingsStore settings) {
        super(false, false);
        this.context = context;
        this.settings = settings;
    }

    /**
     * 基础信息
     */
    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        header.put(StringDecoder.decode(""), 336);
        header.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Put directly rather than through putIfNotEmpty. With org.json a null channel leaves the
        // key absent, but an empty string is still written.
        header.put(StringDecoder.decode(""), settings.getChannel());
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getAid());
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getReleaseBuild());
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getRegion());
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getLanguage());

        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getStoredString());
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getCachedDeviceIdOrEmpty());

        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getAbVersion());
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getAliyunUdid());
        // The stored setting wins; AdvertisingIdCache is asked only when it is empty. If both are
        // empty, no key is added.
        String googleAid = settings.getGoogleAid();
        if (TextUtils.isEmpty(googleAid)) {
            googleAid = AdvertisingIdCache.getAdvertisingId(context, settings);
        }
        if (!TextUtils.isEmpty(googleAid)) {
            DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), googleAid);
        }

        final String unused = settings.getUnusedString();
        if (!TextUtils.isEmpty(unused)) {
            // Any Throwable from parsing is logged and skipped, so a malformed string does not
            // stop the rest of the header.
            try {
                header.put(StringDecoder.decode(""), new JSONObject(unused));
            } catch (Throwable throwable) {
                LogUtils.logError(throwable);
            }
        }
        final String deviceIdStr = settings.getCachedDeviceId();
        // Unlike the block above, a malformed cached string throws JSONException out of fillHeader
        // here, so the remaining fields are not added.
        if (deviceIdStr != null && deviceIdStr.length() > 0) {
            header.put(StringDecoder.decode(""), new JSONObject(deviceIdStr));
        }

        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), settings.getCachedSessionId());

        // Reached only when nothing above threw.
        return true;
    }

}
