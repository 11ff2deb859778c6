/*
 * Initializes the Pangle (TTAdSdk) ad SDK once with a fixed configuration and hands out its ad
 * manager. init must run before getAdManager, which throws while the SDK is uninitialized.
 */
package com.welnetec.clearpro.adhelper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.longbo.wsclean.StringDecoder;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;

public class TtAdHelper {

	/**
	 * Static and unsynchronized, so concurrent first calls to init could each start the SDK.
	 */
	private static boolean initialized=false;
	
	public static TTAdManager getAdManager() {
		TTAdManager adManager = TTAdSdk.getAdManager();
		// The manager is fetched before this check, but is returned only after init has run.
		if (!initialized) {
			throw new RuntimeException(StringDecoder.decode(""));
		}
		return adManager;
	}

	public static void init(String appId) {
		initSdk(appId);
	}

	/**
	 * 初始化穿山甲sdk，只执行一次
	 */
	private static void initSdk(String appId) {
		//初始化sdk
		if (!initialized) {
			TTAdSdk.init(CleanAppApplication.getAppInstance(), buildConfig(appId));
			// The flag is set only after TTAdSdk.init returns, so an exception there leaves it
			// false and a later call retries.
			initialized = true;
		}
	}

	private static TTAdConfig buildConfig(String appId) {
		return new TTAdConfig.Builder()
				.appId(appId)
				.useTextureView(true) //使用TextureView控件播放视频
				.appName(CleanAppApplication.getAppInstance().getString(R.string.app_name) + StringDecoder.decode(""))
				.titleBarTheme(-1)
				.allowShowNotify(true)
				.allowShowPageWhenScreenLock(true)
				.debug(false)
				.directDownloadNetworkType(4, 3)
				.supportMultiProcess(false)
				.build();
	}



}
