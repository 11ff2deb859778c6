/*
 * Writes a fixed set of OS and device build properties into a header JSON object: release, SDK
 * level, model, brand, manufacturer, primary CPU ABI and serial. It always returns true.
 */
package com.bytedance.embedapplog.collector;

import android.annotation.SuppressLint;
import android.os.Build;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SystemInfoHeader extends HeaderBase {

    SystemInfoHeader() {
        super(true, false);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected boolean fillHeader(JSONObject recordBuilder) throws JSONException {
        recordBuilder.put(StringDecoder.decode(""), StringDecoder.decode(""));
        recordBuilder.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
        recordBuilder.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        recordBuilder.put(StringDecoder.decode(""), Build.MODEL);
        recordBuilder.put(StringDecoder.decode(""), Build.BRAND);
        recordBuilder.put(StringDecoder.decode(""), Build.MANUFACTURER);
        recordBuilder.put(StringDecoder.decode(""), Build.CPU_ABI);
        recordBuilder.put(StringDecoder.decode(""), Build.SERIAL);
        // Build.getSerial exists only from API 26. It throws SecurityException when the
        // phone-state permission is missing, and nothing here catches that exception.
        if (Build.VERSION.SDK_INT >= 26) {
            recordBuilder.put(StringDecoder.decode(""), Build.getSerial());
        }
        return true;
    }
}
