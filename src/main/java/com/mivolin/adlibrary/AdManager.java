/*
 * Keeps one shared registry of ad slots and their loaders, and picks which already-loaded ad to
 * hand out for a given type. Loaders come in through onAdLoaded or onAdReplaced, which cache the
 * slot parameters and wire each newly kept loader to the shared LoadedAdRegistry and
 * AdCacheManager. fetchAd and tryShow scan candidate lists in a fixed order: the main slot's list,
 * then every registered id, then the ids grouped under the type. For each ad they ask
 * cacheManager.checkShowable for a verdict. Show and click events flow back through onAdShow and
 * onAdClick into cacheManager, and a show can start a reload of the ad's slot.
 */
package com.mivolin.adlibrary;

import android.text.TextUtils;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.adlibrary.test.TestAD;
import com.mivolin.adlibrary.ads.AdCacheManager;
import com.mivolin.adlibrary.ads.LoadedAdRegistry;
import com.mivolin.adlibrary.ads.AdSortedList;
import com.mivolin.adlibrary.callback.AdCache;
import com.mivolin.adlibrary.callback.BaseAdLoader;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AdManager {
    /**
     * Slot parameters and loaders keyed by ads id; loadSlot, isBlocked and every fetch phase look
     * loaders up here.
     */
    private final AdCache cache;
    /**
     * Holds the per-slot sorted lists of loaded ads, the list of registered ids and the ids
     * grouped by type; each kept loader gets a reference to this same instance.
     */
    private final LoadedAdRegistry loadedAdRegistry;
    /**
     * Judges with checkShowable whether an ad may be shown for a type, and records shows, clicks
     * and per-type slot contents; shared with each kept loader.
     */
    private final AdCacheManager cacheManager;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdManager instance;
    /**
     * Misses since the last returned ad; cleared on every hit and raised once per registered id
     * that yields nothing in fetchAd's second phase.
     */
    private int failCount;
    /**
     * Set true when the registered-id scan returns an ad and false on each miss in that scan.
     */
    private boolean cacheHit;


    private AdManager() {
        cache = new AdCache();
        loadedAdRegistry = new LoadedAdRegistry();
        cacheManager = new AdCacheManager();
    }

    /**
     * Caches the loader's slot parameters and adds them to the registry; a loader is kept only if
     * none is kept yet for that ads id, otherwise the kept one stays and only its parameters are
     * swapped when the ads code differs. No load is started here, unlike onAdReplaced.
     */
    public void onAdLoaded(BaseAdLoader task) {
        cache.cacheAd(task.ad);
        BaseAdLoader loadTask = cache.getTask(task.ad.getAdsId());
        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + task.ad.getCodeAndId() + StringDecoder.decode("") + task.ad.getAdsId() + StringDecoder.decode("") + task.ad.getAdsCode());
        loadedAdRegistry.addInner(task.ad);
        if (loadTask == null) {
            // Only the first loader for an id is wired to the shared registry and cache manager; a
            // later loader for the same id passes on just its parameters.
            cache.addTask(task);
            task.setLoadedAdRegistry(loadedAdRegistry);
            task.setStatistics(cacheManager);
        } else if (!task.ad.getAdsCode().equals(loadTask.ad.getAdsCode())) {
            //广告code发生变化 更新任务参数
            loadTask.ad = task.ad;
        }
    }


    public void preload() {
        // The work runs inside the runnable handed to AdStatUtil.post; when the reporter allows
        // the event, the repository's clearAll is called.
        AdStatUtil.post(new Runnable() {
            @Override
            public void run() {
                if (AdEventReporter.isAllowed(StringDecoder.decode(""), 1)) {
                    AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    AggAdRepository.getInstance().clearAll();
                }
            }
        });
    }

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each building one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public AggAd fetchAd(int type, String mainAdId) {
        // Defaults showMain to true.
        return fetchAd(type, mainAdId, true);
    }

    public AggAd fetchAd(int type, String mainAdId, boolean showMain) {
        // Defaults showTypeAd to true.
        return fetchAd(type, mainAdId, showMain, true);
    }

    public AggAd fetchAd(int type, String mainAdId, boolean showMain, boolean showTypeAd) {
        // Three or more misses since the last returned ad first reset show counts and trim this
        // type's slot before any search starts.
        if (failCount >= 3) {
            cacheManager.resetShowCounts();
            cacheManager.trimSlot(type);
        }
        // Null when mainAdId has no cached parameters; then the main-slot phase is skipped and the
        // last phase has no main id to exclude.
        AggAdInner mainAggAd = cache.getAd(mainAdId);

        if (mainAggAd != null) {
            AdSortedList mainSortedList = loadedAdRegistry.getListener(mainAggAd.getAdsId());
            BaseAdLoader mainTask = cache.getTask(mainAggAd.getAdsId());
            if (mainSortedList != null) {
                AggAd aggAd;
                try {
                    Iterator<AggAd> iterator = mainSortedList.getAds().iterator();
                    AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + mainSortedList.getAds().size());
                    while (iterator.hasNext()) {
                        aggAd = iterator.next();
                        // A verdict of 1 takes the ad, -2 or -3 drops it from the list, and any
                        // other value leaves it there for later calls.
                        int canShowMain = cacheManager.checkShowable(type, aggAd);
                        logResult(canShowMain, StringDecoder.decode("") + mainAdId + StringDecoder.decode("") + aggAd.getTitleAndDesc() + StringDecoder.decode("") + aggAd.getShowCount());
                        if (canShowMain == 1) {//优先
                            // A taken ad moves into the registry's ad set and the type slot and
                            // leaves the sorted list, so the same ad is not handed out twice.
                            loadedAdRegistry.addAd(aggAd);
                            cacheManager.addToSlot(type, aggAd);
                            iterator.remove();
                            failCount = 0;
                            // With no loader the main parameters are always attached; with a
                            // loader they are attached only when the loader's ads code differs
                            // from the cached one, and its retry count is reset.
                            if (mainTask == null) {
                                aggAd.setAdParam(mainAggAd);
                                return aggAd;
                            }
                            mainTask.resetRetryCount();
                            if (!mainTask.ad.getAdsCode().equals(mainAggAd.getAdsCode())) {
                                aggAd.setAdParam(mainAggAd);
                            }
                            return aggAd;
                        } else if (canShowMain == -2 || canShowMain == -3) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    // An exception during the scan is logged and the method goes on to the retry
                    // count, reload and later phases instead of failing.
                    e.printStackTrace();
                    AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
            if (mainTask != null) {
                // Reached when the main list is missing or none of its ads got a verdict of 1.
                mainTask.incrementRetryCount();
            }
            if (showMain) {
                // Forces a reload of the main slot; loadSlot throws if no loader is kept for this
                // id.
                loadSlot(mainAggAd.getAdsId(), true);//加载主广告
                AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + mainAggAd.getAdsId() + StringDecoder.decode("") + mainAggAd.getAdsCode());
            }
        }


        if (!showTypeAd) {
            // With showTypeAd false only the main slot is consulted, though a miss there may still
            // have started a reload.
            return null;
        }

        // The id list is read again on each pass, so its current size bounds the loop. Each id
        // that yields no ad counts as one miss: for example, three registered ids with empty lists
        // raise failCount by 3, so the next call resets show counts first.
        for (int i = 0; i < loadedAdRegistry.getAdIds().size(); i++) {
            String id = loadedAdRegistry.getAdIds().get(i);
            // Empty ids are skipped before any lookup and do not count as misses.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            AdSortedList sortedList = loadedAdRegistry.getListener(id);
            BaseAdLoader task = cache.getTask(id);
            if (sortedList == null) {
                if (mainAggAd != null) {
                    AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + mainAggAd.getAdsId() + StringDecoder.decode("") + mainAggAd.getAdsCode());
                }
            } else {
                try {
                    AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + sortedList.getAds().size());
                    Iterator<AggAd> iterator = sortedList.getAds().iterator();
                    while (iterator.hasNext()) {
                        AggAd next = iterator.next();
                        int canShow = cacheManager.checkShowable(type, next);
                        // Builds the log line from next.getAdParam(), so each ad reached here
                        // needs its parameters set.
                        logResult(canShow, StringDecoder.decode("") + next.getAdParam().getAdsCode() + StringDecoder.decode("") + id + StringDecoder.decode("") + next.getTitleAndDesc() + StringDecoder.decode("") + next.getShowCount());
                        if (canShow == 1) {
                            loadedAdRegistry.addAd(next);
                            cacheManager.addToSlot(type, next);
                            iterator.remove();
                            failCount = 0;
                            cacheHit = true;
                            if (task != null) {
                                task.resetRetryCount();
                            }
                            return next;
                        } else if (canShow == -2 || canShow == -3) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                }
            }
            if (task != null) {
                task.incrementRetryCount();
            }
            failCount++;
            // A miss also forces a reload of this id's slot when showMain is set.
            cacheHit = false;
            if (showMain) {
                AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode("") + mainAdId);
                loadSlot(id, true);
            }
        }

        // Last phase scans the ids grouped under this type, skipping the main id already scanned;
        // hits here change no retry counts and misses neither raise failCount nor reload.
        HashSet<String> idsByType = loadedAdRegistry.getIdsByType(type);
        if (idsByType != null) {
            Iterator<String> iterator = idsByType.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                if (mainAggAd != null && mainAggAd.getAdsId().equals(id)) {
                    continue;
                }
                AdSortedList timeoutSortedList = loadedAdRegistry.getListener(id);
                if (timeoutSortedList != null) {
                    try {
                        Iterator<AggAd> iterator2 = timeoutSortedList.getAds().iterator();
                        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + timeoutSortedList.getAds().size());
                        while (iterator2.hasNext()) {
                            AggAd next = iterator2.next();
                            int result = cacheManager.checkShowable(type, next);
                            logResult(result, StringDecoder.decode("") + next.getAdParam().getAdsCode() + StringDecoder.decode("") + next.getTitleAndDesc() + StringDecoder.decode("") + result);
                            if (result == 1) {
                                loadedAdRegistry.addAd(next);
                                cacheManager.addToSlot(type, next);
                                iterator2.remove();
                                failCount = 0;
                                // Marks the ad as taken from another slot, so onAdShow will not
                                // reload that slot after it is shown.
                                next.setFromOther(true);
                                return next;
                            } else if (result == -2 || result == -3) {
                                iterator2.remove();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                    }
                }
            }
        }
        return null;
    }

    public AdSortedList getListener(String id) {
        return loadedAdRegistry.getListener(id);
    }

    public List<String> getAdIds() {
        return loadedAdRegistry.getAdIds();
    }

    /**
     * Same registry query as hasTypeFour.
     */
    public boolean containsTypeFour(String type) {
        return loadedAdRegistry.hasTypeFourId(type);
    }

    /**
     * Checks the same three sources as fetchAd in the same order, but only reads: it returns true
     * at the first ad with verdict 1 and never removes, registers or counts anything.
     */
    public boolean tryShow(int source, String mainAdId) {
        AggAdInner parent = cache.getAd(mainAdId);
        if (parent != null) {
            AdSortedList sortedList = loadedAdRegistry.getListener(parent.getAdsId());
            if (sortedList != null) {
                boolean success = false;
                Iterator<AggAd> iterator = sortedList.getAds().iterator();
                while (iterator.hasNext()) {
                    AggAd aggAd = iterator.next();
                    int canShow = cacheManager.checkShowable(source, aggAd);
                    logResult(canShow, StringDecoder.decode("") + mainAdId + StringDecoder.decode("") + aggAd.getTitleAndDesc() + StringDecoder.decode("") + canShow);
                    if (canShow == 1) {//优先
                        success = true;
                        break;
                    }
                }
                if (success) {
                    return true;
                }
            }
        }

        // The all-ids pass has no empty-id skip and logs nothing, unlike the matching phase in
        // fetchAd.
        Iterator<String> iterator = loadedAdRegistry.getAdIds().iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            AdSortedList adSortedList = loadedAdRegistry.getListener(id);
            if (adSortedList != null) {
                Iterator<AggAd> iterator1 = adSortedList.getAds().iterator();
                while (iterator1.hasNext()) {
                    AggAd aggAd = iterator1.next();
                    int canShow = cacheManager.checkShowable(source, aggAd);
                    if (canShow == 1) {
                        return true;
                    }
                }
            }
        }


        HashSet<String> idsByType = loadedAdRegistry.getIdsByType(source);
        if (idsByType != null) {
            Iterator<String> iterator2 = idsByType.iterator();
            while (iterator2.hasNext()) {
                String id = iterator2.next();
                if (parent != null && parent.getAdsId().equals(id)) {//主广告已经检查过
                    continue;
                }
                AdSortedList timeoutSortedList = loadedAdRegistry.getListener(id);
                if (timeoutSortedList != null) {
                    Iterator<AggAd> iterator1 = timeoutSortedList.getAds().iterator();
                    while (iterator1.hasNext()) {
                        AggAd aggAd = iterator1.next();
                        int result = cacheManager.checkShowable(source, aggAd);
                        logResult(result, StringDecoder.decode("") + mainAdId + StringDecoder.decode("") + aggAd.getTitleAndDesc() + StringDecoder.decode("") + result);
                        if (result == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * False when no loader is kept for the id.
     */
    public boolean isBlocked(String adsId) {
        BaseAdLoader task = cache.getTask(adsId);
        return task != null && task.isBlocked();
    }

    public boolean hasTypeFour(String type) {
        return loadedAdRegistry.hasTypeFourId(type);
    }

    public boolean hasTypeOne(String type) {
        return loadedAdRegistry.hasTypeOneId(type);
    }

    public boolean hasTypeTwo(String type) {
        return loadedAdRegistry.hasTypeTwoId(type);
    }

    public void onAdClick(AggAd ad) {
        cacheManager.recordClick(ad);
    }

    public void onAdShow(AggAd ad) {
        // Ads taken from another type-grouped slot are shown without reloading any slot; all
        // others reload their own slot.
        if (ad.isFromOther()) {
            onAdShow(ad, false);
        } else {
            onAdShow(ad, true);
        }
    }

    public void onAdShow(AggAd ad, boolean loadMoreAds) {
        // The show flag makes repeat calls for the same ad object do nothing.
        if (ad.isAdShow()) return;
        ad.setAdShow(true);
        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitleAndDesc() + StringDecoder.decode("") + ad.getShowCount());
        // The show is recorded and counted only when the registry still held the ad, which is the
        // case for ads handed out by fetchAd.
        boolean existed = loadedAdRegistry.removeAd(ad);
        if (existed) {
            AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitleAndDesc() + ad.getUuid());
            cacheManager.recordShow(ad);
            TestAD.statAdShow(ad.getAdParam());
        }
        if (loadMoreAds) {
            // Starts a non-forced load of the ad's own slot; this throws when no loader is kept
            // for that slot.
            loadSlot(ad.getAdParam().getAdsId(), false);
        }
    }

    public void removeAds(List<String> paramIds) {
        // Each listed id with a kept loader has its failure reported; a null or empty list skips
        // that step, but refreshAds still runs.
        if (paramIds != null && !paramIds.isEmpty()) {
            for (String paramId : paramIds) {
                BaseAdLoader task = cache.getTask(paramId);
                if (task != null) {
                    task.reportFailure();
                }
            }
        }
        refreshAds();
    }

    /**
     * Registers like onAdLoaded, but always starts a non-forced load: on the new loader when none
     * was kept, else on the kept loader after its parameters are updated if the ads code changed.
     */
    public void onAdReplaced(BaseAdLoader task) {
        cache.cacheAd(task.ad);
        BaseAdLoader loadTask = cache.getTask(task.ad.getAdsId());
        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + task.ad.getCodeAndId() + StringDecoder.decode("") + task.ad.getAdsCode());
        loadedAdRegistry.addInner(task.ad);
        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + task.ad.getCodeAndId() + StringDecoder.decode("") + loadTask);
        if (loadTask == null) {
            cache.addTask(task);
            task.setLoadedAdRegistry(loadedAdRegistry);
            task.setStatistics(cacheManager);
            // The new loader is wired to the shared objects before load runs, so results from that
            // load can reach the registry and cache manager.
            task.load(false);
        } else {//已有任务 更新参数后重新加载
            if (!task.ad.getAdsCode().equals(loadTask.ad.getAdsCode())) {
                loadTask.ad = task.ad;
            }
            loadTask.load(false);
        }
    }

    public void refreshAds() {
        // The registry's ads are handed to cacheManager before flushAds, while getAds still
        // returns them.
        cacheManager.removeAds(loadedAdRegistry.getAds());
        loadedAdRegistry.flushAds();
    }

    /**
     * Logs only when AdDebug.enabled: verdicts -4 to -1 as warnings, 1 as debug, and any other
     * value not at all.
     */
    private void logResult(int showResult, String s) {
        if (AdDebug.enabled) {
            switch (showResult) {
                case -4: {
                    AdLogUtil.logWarn(StringDecoder.decode(""), s + StringDecoder.decode(""));
                }
                break;
                case -3: {
                    AdLogUtil.logWarn(StringDecoder.decode(""), s + StringDecoder.decode(""));
                }
                break;
                case -2: {
                    AdLogUtil.logWarn(StringDecoder.decode(""), s + StringDecoder.decode(""));
                }
                break;
                case -1: {
                    AdLogUtil.logWarn(StringDecoder.decode(""), s + StringDecoder.decode(""));
                }
                break;
                case 1: {
                    AdLogUtil.logDebug(StringDecoder.decode(""), s + StringDecoder.decode(""));
                }
                break;
                default: {

                }
                break;
            }
        }
    }

    private void loadSlot(String id, boolean force) {
        // Throws a RuntimeException when no loader is kept for the id, so every id passed in must
        // have been registered through onAdLoaded or onAdReplaced first.
        BaseAdLoader task = cache.getTask(id);
        if (task == null)
            throw new RuntimeException(StringDecoder.decode(""));
        AdLogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + id);
        task.load(force);
    }
}
