/*
 * Holds process-wide network state: a public static NetConfig replaced through setConfig, and a
 * disk cache directory under the app cache dir whose path is computed once and kept.
 * createRequestQueue hands the context and stack directly to RequestQueueFactory.
 */
package com.bytedance.sdk.adnet;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.AdLog;
import com.bytedance.sdk.adnet.core.NetConfig;
import com.bytedance.sdk.adnet.core.RequestQueue;
import com.bytedance.sdk.adnet.core.RequestQueueFactory;
import com.bytedance.sdk.adnet.face.IHttpStack;
import com.longbo.wsclean.StringDecoder;

import java.io.File;

public class AdNetHelper {

    public static NetConfig config;

    public static RequestQueue createRequestQueue(Context context,IHttpStack stack) {
        return RequestQueueFactory.newRequestQueue(context,stack);
    }


    private static String cacheDirPath;
    public static String getDiskCacheDir(Context context) {
        try {
            // The directory is created only on the first call that finds no path; the mkdirs
            // result is ignored. If anything throws, the error is logged and the previous value,
            // possibly null, is returned.
            if (TextUtils.isEmpty(cacheDirPath)) {
                File dir = new File(context.getCacheDir(), StringDecoder.decode(""));
                dir.mkdirs();
                cacheDirPath = dir.getAbsolutePath();
            }
        } catch (Throwable e) {
            AdLog.error(e, StringDecoder.decode(""));
        }
        return cacheDirPath;
    }

    public static void setConfig(NetConfig newConfig) {
        config = newConfig;
    }

}
