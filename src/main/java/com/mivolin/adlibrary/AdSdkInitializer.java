/*
 * Initializes TTAdSdk with a fixed TTAdConfig and hands out its TTAdManager. getAdManager
 * initializes lazily from the application context on first use, while init lets a caller
 * initialize eagerly with its own context. Both paths share the volatile initialized flag.
 */
package com.mivolin.adlibrary;

import android.content.Context;

import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.longbo.wsclean.StringDecoder;

/**
 * @Description: 穿山甲 SDK 初始化器。
 */
public class AdSdkInitializer {

    private static volatile boolean initialized = false;

    /**
     * The unlocked check skips locking once initialized is true, and initIfNeeded checks again
     * inside the lock so that racing threads run TTAdSdk.init only once.
     */
    public static TTAdManager getAdManager(String appId) {
        if (!initialized) {
            synchronized (AdSdkInitializer.class) {
                initIfNeeded(BaseApplication.getAppContext(), appId);
            }
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        TTAdSdk.init(context, buildConfig(context, appId));
        initialized = true;
    }

    private static void initIfNeeded(Context context, String appId) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context, appId));
            AdLogUtil.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + appId);
            initialized = true;
        }
    }

    /**
     * Both init paths build this same config, and only the app id differs between calls.
     */
    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(AdEventReporter.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5, 3)
                .supportMultiProcess(false)
                .build();
    }
}
