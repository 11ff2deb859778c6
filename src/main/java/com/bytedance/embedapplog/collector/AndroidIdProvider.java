/*
 * Supplies one header value, read from secure settings under a decoded key. When
 * DeviceIdManager.isValidUdid rejects that value, or it matches one specific decoded string, the
 * method reads a value cached in private SharedPreferences instead. If the cached value is also
 * invalid, it builds a random hex id, passes it through persistId, caches the result and uses it.
 * The method returns true in every branch.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read the android id, or generate and store a fallback id if it is unusable.
 */
class AndroidIdProvider extends HeaderBase {
    private final Context context;

    AndroidIdProvider(Context context) {
        super(false, false);
        this.context = context;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        String udid = null;
        try {
            // Any exception from the settings lookup is logged and leaves udid null, so the
            // fallback checks below decide the value.
            udid = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Exception e) {
            LogUtils.error("", e);
        }
        if (!DeviceIdManager.isValidUdid(udid) || StringDecoder.decode("").equals(udid)) {
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
            udid = sp.getString(StringDecoder.decode(""), null);
            if (!DeviceIdManager.isValidUdid(udid)) {
                SecureRandom sr = new SecureRandom();
                // BigInteger(64, sr) is drawn from 0 to 2^64-1 and is never negative, so
                // toString(16) yields 1 to 16 hex digits.
                String udid64 = new BigInteger(64, sr).toString(16);
                if (udid64.charAt(0) == '-') {
                    udid64 = udid64.substring(1);
                }
                // Values shorter than 13 characters get 'F' added on the left up to 13, e.g. a
                // 10-digit value gets three leading F's; longer values are kept as they are.
                int padding = 13 - udid64.length();
                if (padding > 0) {
                    StringBuilder sb = new StringBuilder();
                    while (padding > 0) {
                        sb.append('F');
                        padding--;
                    }
                    udid64 = sb.append(udid64).toString();
                }
                // The result is stored under a decoded preference key, so later calls reuse it
                // instead of generating a new one; apply() writes asynchronously.
                udid = persistId(StringDecoder.decode(""), udid64);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(StringDecoder.decode(""), udid);
                edit.apply();
            }
        }
        header.put(StringDecoder.decode(""), udid);
        return true;
    }
}
