/*
 * Copies up to four A/B-testing values from the settings store into a header JSON object. Any
 * value that is null or zero-length is left out, and the method returns true whichever values were
 * written.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class AppInfoHeader extends HeaderBase {

    private final Context context;
    private final SettingsStore config;

    AppInfoHeader(Context context, SettingsStore config) {
        // The base receives true and false as its first two flags; the two-argument base
        // constructor sets the third flag to false.
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected boolean fillHeader(JSONObject recordBuilder) throws JSONException {
        // TextUtils.isEmpty treats null and zero-length strings alike, so a key is written only
        // when the store holds a non-empty value.
        if (!TextUtils.isEmpty(config.getAbClient())) {
            recordBuilder.put(StringDecoder.decode(""), config.getAbClient());
        }
        if (!TextUtils.isEmpty(config.getAbVersion())) {
            // The debug message is concatenated only when debug logging is switched on.
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode("") + config.getAbVersion(), null);
            }
            recordBuilder.put(StringDecoder.decode(""), config.getAbVersion());
        }
        if (!TextUtils.isEmpty(config.getAbGroup())) {
            recordBuilder.put(StringDecoder.decode(""), config.getAbGroup());
        }
        if (!TextUtils.isEmpty(config.getAbFeature())) {
            recordBuilder.put(StringDecoder.decode(""), config.getAbFeature());
        }
        return true;
    }

}
