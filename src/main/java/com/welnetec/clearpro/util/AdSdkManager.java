/*
 * Initialises the TTAdSdk advertising library once per process and hands out its ad manager
 * afterwards. init delegates to initSdk, which builds a TTAdConfig whose app id is read through
 * PreferenceHelper and then sets the static initialized flag. getAdManager throws a
 * RuntimeException until that flag is set, so init must run before any ad manager is requested.
 */
package com.welnetec.clearpro.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.longbo.wsclean.StringDecoder;

public class AdSdkManager {

    /**
     * Set once TTAdSdk.init has returned and never reset; getAdManager relies on it to refuse
     * early callers.
     */
    private static boolean initialized = false;

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return TTAdSdk.getAdManager();
    }


    public static void init(Context context) {
        initSdk(context);
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")))
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(StringDecoder.decode("")) //用于开屏广告中各种标识的显示
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开或者定位问题打开
                .directDownloadNetworkType(4, 3) //允许直接下载的网络条件
                .supportMultiProcess(false)
                .build();
    }

}
