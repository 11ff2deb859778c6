/*
 * Loads full-screen video ads for a slot. It either serves one already held in AdVideoCache or
 * requests a new one through the shared AdLoader, and it fills the video file cache.
 * loadFullScreenVideoAd saves the slot and goes to loadAd, which answers straight from the cache
 * when it can and otherwise calls requestAd; preloadAd always calls requestAd with no listener.
 * After a response, requestAd hands the ad to the listener, then caches its video at once or
 * through a PendingCacheTask on the single-thread executor. Preloads made off Wi-Fi for slots
 * whose config type is 1 wait in pendingTasks until the receiver registered in the constructor
 * sees a nonzero network type.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.batch.EventReporter;
import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.cache.WebResourceCache;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequest;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;
import com.bytedance.sdk.openadsdk.core.model.AdVideoInfo;
import com.bytedance.sdk.openadsdk.download.DownloadManager2;
import com.bytedance.sdk.openadsdk.download.DownloadTaskConfig;
import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全屏视频广告加载器
 */
public class FullScreenVideoLoader {

    /**
     * The singleton keeps a Context in a static field; the constructor stores only the application
     * context or the holder's app context there.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static FullScreenVideoLoader instance;

    private Context context;
    /**
     * Tracks whether networkReceiver is registered, so registerReceiver and unregisterReceiver
     * each act only when the state actually changes.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Video-cache tasks deferred while off Wi-Fi; addPendingTask keeps at most one, the newest,
     * and the receiver drains it.
     */
    private List<PendingCacheTask> pendingTasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * One worker thread, so deferred and Wi-Fi cache tasks run one at a time in the order they
     * were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    private final AdLoader adLoader = AppContextHolder.getAdLoader();

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action registered in registerReceiver is handled, and a network type of 0
            // leaves pending tasks queued for a later broadcast.
            if (StringDecoder.decode("").equals(action)) {
                int networkType = NetworkUtils.getNetworkType(FullScreenVideoLoader.this.context);
                if (networkType != 0) {
                    Iterator<PendingCacheTask> iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        PendingCacheTask task = iterator.next();
                        executor.execute(task);
                        // Removing each task right after submitting it means a task goes to the
                        // executor once, even if more broadcasts arrive.
                        iterator.remove();
                    }
                }
            }
        }
    };

    private FullScreenVideoLoader(Context context) {
        // A null context falls back to the holder's app context; otherwise the application context
        // is kept, so the long-lived singleton does not hold an Activity.
        this.context = context == null ? AppContextHolder.getAppContext() : context.getApplicationContext();

        registerReceiver();
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used, and
     * any context passed later is ignored.
     */
    public static FullScreenVideoLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (FullScreenVideoLoader.class) {
                if (instance == null) {
                    instance = new FullScreenVideoLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Any failure from the video cache is swallowed, so clearing never throws to the caller.
     */
    public void clearCache() {
        try {
            AdVideoCache.getInstance(context).clearCache();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 预加载上一个广告位, 不会影响上一位已缓存的广告
     */
    public void preloadNextSlot() {
        // A preload happens only when the stored slot exists, has a non-empty code id and has no
        // cached ad for that id yet.
        AdSlot slot = AdVideoCache.getInstance(context).getLastSlot();
        if (slot != null && !TextUtils.isEmpty(slot.getCodeId())) {
            if (AdVideoCache.getInstance(context).getCachedAd(slot.getCodeId()) == null) {
                preloadAd(slot);
            }
        }
    }

    /**
     * Delegates to AdVideoCache.updateSlot; unlike loadFullScreenVideoAd it starts no load.
     */
    public void cacheSlot(AdSlot slot) {
        AdVideoCache.getInstance(context).updateSlot(slot);
    }



    public void loadFullScreenVideoAd(AdSlot adSlot, TTAdNative.FullScreenVideoAdListener listener) {
        LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + adSlot);
        // The slot is saved before loading, whether the ad then comes from cache or from the
        // network.
        AdVideoCache.getInstance(context).saveSlot(adSlot);
        loadAd(adSlot, false, listener);
    }

    public void preloadAd(AdSlot adSlot) {
        LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + adSlot);
        // Preloads pass a null listener, and requestAd reports nothing to callers on the preload
        // path.
        loadAd(adSlot, true, null);
    }


    private void loadAd(AdSlot adSlot, boolean isPreload, final TTAdNative.FullScreenVideoAdListener listener) {
        if (isPreload) {
            requestAd(adSlot, true, listener);
        } else {
            // A cached ad for the code id is served at once without a network request; with none
            // cached, the call falls through to requestAd as a direct load.
            AdModel adModel = AdVideoCache.getInstance(context).getCachedAd(adSlot.getCodeId());
            if (adModel != null) {
                AdVideoInfo videoInfo = adModel.getVideoInfo();
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl())) {
                    // Web resources are cached only for ads whose video info has a non-empty URL.
                    WebResourceCache.getInstance().cacheAd(adModel);
                }
                FullScreenVideoAd ad = new FullScreenVideoAd(context, adModel, adSlot);
                String cachePath = AdVideoCache.getInstance(context).getCachePath(adModel);
                ad.setCachePath(cachePath);
                EventReporter.emptyAdEvent(adModel);
                // The video is already cached, so the load and cached callbacks fire back to back
                // on the calling thread.
                if (listener != null) {
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached();
                }
                LogUtils.d(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                requestAd(adSlot, false, listener);
            }
        }
    }

    private void requestAd(final AdSlot adSlot, final boolean isPreload, final TTAdNative.FullScreenVideoAdListener listener) {
        AdRequest param = new AdRequest();
        // requestType is 2 for a preload and 1 for a direct load. mode is set to 2 only for code
        // ids the config marks high priority; otherwise it keeps its default.
        param.requestType = isPreload ? 2 : 1;
        if (AppContextHolder.getConfig().isHighPriority(adSlot.getCodeId())) {
            param.mode = 2;
        }
        adLoader.loadAds(adSlot, param, 8, new AdLoader.AdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // Errors reach the caller only on a direct load with a listener, and preload
                // failures are dropped.
                if (!isPreload && listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoaded(AdResponse response) {
                // A null or empty ad list becomes error -3 for direct loads.
                if (response.getAds() == null || response.getAds().isEmpty()) {
                    if (!isPreload && listener != null) {
                        listener.onError(-3, ErrorMessages.get(-3));
                    }
                } else {

                    LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + isPreload);
                    // Only the first ad in the response is used.
                    final AdModel adModel = (AdModel) response.getAds().get(0);
                    // The bid-token download and the web cache are best effort: anything thrown
                    // here is swallowed, so the ad is still built and delivered.
                    try {
                        if (adModel.getBidInfo() != null && !TextUtils.isEmpty(adModel.getBidInfo().getToken())) {
                            String token = adModel.getBidInfo().getToken();
                            DownloadTaskConfig config = new DownloadTaskConfig(true);
                            config.setCodeId(adSlot.getCodeId());
                            // The same 8 passed to loadAds is reused as the download type, and the
                            // time is parsed from the ad's pos id.
                            config.setType(8);
                            config.setUniqueKey(adModel.getUniqueKey());
                            config.setPosId(adModel.getPosId());
                            config.setTime(AdUtils.parseTime(adModel.getPosId()));
                            DownloadManager2.getInstance(context).getDownloader().download(token, config);
                        }
                        AdVideoInfo videoInfo = adModel.getVideoInfo();
                        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl())) {
                            WebResourceCache.getInstance().cacheAd(adModel);
                        }
                    } catch (Throwable ignored) {
                    }
                    final FullScreenVideoAd videoAd = new FullScreenVideoAd(context, adModel, adSlot);
                    // On a direct load the listener gets the ad before its video is cached;
                    // onFullScreenVideoCached can follow later from the cache callback.
                    if (!isPreload && listener != null) {
                        listener.onFullScreenVideoAdLoad(videoAd);
                    }

                    // Video caching needs valid bids. Without them, a direct load gets error -4
                    // after onFullScreenVideoAdLoad has already fired.
                    if (adModel.hasValidBids()) {


                        // Only preloads for slots whose config type is 1 depend on Wi-Fi; direct
                        // loads and other slots cache the video at once.
                        if (isPreload && AppContextHolder.getConfig().getSlotConfig(adSlot.getCodeId()).type == 1) {
                            // 非 WiFi 时先挂起，网络变化后再缓存视频
                            if (!NetworkUtils.isWifi(context)) {
                                addPendingTask(new PendingCacheTask(adModel, adSlot));
                            } else {
                                // On Wi-Fi the same task runs on the executor rather than on the
                                // calling thread.
                                executor.execute(new PendingCacheTask(adModel, adSlot));
                            }
                        } else {
                            AdVideoCache.getInstance(context).preload(adModel, new AdVideoCache.VideoCacheCallback<Object>() {
                                @Override
                                public void onResult(boolean success, Object o) {
                                    LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + success + StringDecoder.decode("") + isPreload);
                                    if (success) {
                                        String cachePath = AdVideoCache.getInstance(context).getCachePath(adModel);
                                        videoAd.setCachePath(cachePath);
                                    }
                                    if (!isPreload) {
                                        EventReporter.emptyAdEvent(adModel);
                                        if (success && listener != null) {
                                            listener.onFullScreenVideoCached();
                                        }
                                    } else {
                                        if (success) {
                                            AdVideoCache.getInstance(context).saveAdModel(adSlot, adModel);
                                        }
                                    }
                                }
                            });
                        }

                    } else {
                        if (!isPreload && listener != null) {
                            listener.onError(-4, ErrorMessages.get(-4));
                        }
                    }
                }
            }
        });
    }

    /**
     * Delegates to AdVideoCache.removeSlot with the code id.
     */
    public void removeCachedAd(String codeId) {
        AdVideoCache.getInstance(context).removeSlot(codeId);
    }

    /**
     * Reads the slot stored in AdVideoCache for the code id.
     */
    public AdSlot getCachedSlot(String codeId) {
        return AdVideoCache.getInstance(context).getSlot(codeId);
    }

    /**
     * Null tasks are ignored, and an existing task is dropped first, so at most one task waits for
     * the network. For example, two preloads made off Wi-Fi leave only the second one queued.
     */
    private void addPendingTask(PendingCacheTask task) {
        if (task != null) {
            if (pendingTasks.size() >= 1) {
                pendingTasks.remove(0);
            }
            pendingTasks.add(task);
        }
    }

    /**
     * Registers for the one action the receiver compares against; any exception from registration
     * is ignored.
     */
    private void registerReceiver() {
        if (!registered.get()) {
            registered.set(true);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            try {
                context.registerReceiver(networkReceiver, intentFilter);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Clears the flag and unregisters, ignoring any exception thrown by unregistering.
     */
    private void unregisterReceiver() {
        if (registered.get()) {
            registered.set(false);
            try {
                context.unregisterReceiver(networkReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unregisters the receiver when the loader object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unregisterReceiver();
    }

    /**
     * Deferred cache work: it preloads the ad's video and saves the model with its slot only on
     * success. It sets no cache path on any ad object and reports no event.
     */
    private class PendingCacheTask implements Runnable {

        AdModel ad;
        AdSlot slot;

        PendingCacheTask(AdModel ad, AdSlot slot) {
            this.ad = ad;
            this.slot = slot;
        }

        @Override
        public void run() {
            AdVideoCache.getInstance(context).preload(ad, new AdVideoCache.VideoCacheCallback<Object>() {
                @Override
                public void onResult(boolean success, Object o) {
                    if (success) {
                        AdVideoCache.getInstance(context).saveAdModel(slot, ad);
                    }
                }
            });
        }
    }
}
