package com.bytedance.sdk.openadsdk.core.cache;

import android.content.Context;

import com.bytedance.sdk.openadsdk.batch.EventReporter;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class CacheReporter {
    public static  void reportCacheEvent(Context context, AdModel adModel) {
        EventReporter.reportEventMapR(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""), null);
    }

    public static  void reportCacheTiming(Context context, AdModel adModel, long total, long write) {
        Map<String, Object> exts = new HashMap<>();
        exts.put(StringDecoder.decode(""), total);
        exts.put(StringDecoder.decode(""), write);
        EventReporter.reportEventMapR(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""), exts);
    }

    public static  void reportCacheError(Context context, AdModel adModel, int code, String info) {
        Map<String, Object> exts = new HashMap<>();
        exts.put(StringDecoder.decode(""), code);
        exts.put(StringDecoder.decode(""), info);
        EventReporter.reportEventMapR(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""), exts);
    }
}
