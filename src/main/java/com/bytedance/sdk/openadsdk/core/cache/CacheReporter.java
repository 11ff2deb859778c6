/*
 * Builds cache-related reports for an ad and hands each one to d.r, together with the context, the
 * ad model and two decoded label strings. The timing and error variants first pack their details
 * into a new HashMap of extras. The plain event passes null extras.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import android.content.Context;

import com.bytedance.sdk.openadsdk.c.d;
import com.bytedance.sdk.openadsdk.core.e.k;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class CacheReporter {
    public static  void reportCacheEvent(Context context, k adModel) {
        d.r(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""), null);
    }

    public static  void reportCacheTiming(Context context, k adModel, long total, long write) {
        Map<String, Object> exts = new HashMap<>();
        exts.put(StringDecoder.decode(""), total);
        exts.put(StringDecoder.decode(""), write);
        d.r(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""), exts);
    }

    public static  void reportCacheError(Context context, k adModel, int code, String info) {
        Map<String, Object> exts = new HashMap<>();
        // info may be null; cacheAd passes null for every error code except the unzip failure.
        exts.put(StringDecoder.decode(""), code);
        exts.put(StringDecoder.decode(""), info);
        d.r(context, adModel, StringDecoder.decode(""), StringDecoder.decode(""), exts);
    }
}
