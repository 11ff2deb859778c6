/*
 * Supplies a device identifier. It first reads a value from Settings.Secure. If that value is
 * invalid or equals one rejected value, it falls back to a string kept in SharedPreferences. When
 * the stored string is missing or invalid too, it generates a random hex id, formats it and stores
 * it. The chosen value is put into dst, and collect returns true on every path.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.bytedance.applog.util.Logger;
import com.longbo.wsclean.StringDecoder;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceIdInfo extends BaseCollector {
    private final Context context;

    DeviceIdInfo(Context context) {
        super(false, false);
        this.context = context;
    }

    @Override
    protected boolean collect(JSONObject dst) throws JSONException {
        String udid = null;

        try {
            // Any failure here is only logged: udid stays null, and the validity check below sends
            // it to the stored fallback.
            udid = Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.decode(""));
        } catch (Exception e) {
            Logger.warn("", e);
        }
        if (!CollectorUtils.isValidUdid(udid) || StringDecoder.decode("").equals(udid)) {
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), 0);
            udid = sp.getString(StringDecoder.decode(""), null);
            if (!CollectorUtils.isValidUdid(udid)) {
                SecureRandom r = new SecureRandom();
                // The hex form of 64 random bits has at most 16 digits; a shorter one, say 10
                // digits, gives rem = 13 - 10 = 3, so "FFF" is prepended to reach 13.
                udid = new BigInteger(64, r).toString(16);
                if (udid.charAt(0) == '-') { // remove sign if exist
                    udid = udid.substring(1);
                }
                int rem = 13 - udid.length();
                if (rem > 0) {
                    StringBuilder builder = new StringBuilder();
                    while (rem > 0) { // pad to 13 characters
                        builder.append('F');
                        --rem;
                    }
                    builder.append(udid);
                    udid = builder.toString();
                }
                // The formatted id is what gets stored, so later calls that read the preference
                // reuse it instead of generating a new one.
                udid = formatId(StringDecoder.decode(""), udid);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(StringDecoder.decode(""), udid);
                // apply commits the edit asynchronously, so the returned id does not wait for the
                // disk write.
                editor.apply();
            }
        }
        dst.put(StringDecoder.decode(""), udid);
        return true;
    }
}
