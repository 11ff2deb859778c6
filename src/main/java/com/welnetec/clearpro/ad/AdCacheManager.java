/*
 * Process-wide singleton holding the finish pages' ad state. Ad switches are read from
 * PreferenceHelper by ad code and are fetched again through AdDisplayController. Content ads
 * arrive through GdtAdLoader's callback into a list guarded by its own lock, and pages read copies
 * of that list. refreshAd, and loadAds with refresh set, empty the list first, so ads held for the
 * previous page are dropped before new ones are requested.
 */
package com.welnetec.clearpro.ad;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.bean.AggAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.adhelper.GdtAdLoader;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.callback.ContentAdCallback;
import com.welnetec.clearpro.cleandone.databases.DbFinish;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The finish pages' ad state: their stored page config, the ad switches cached per ad code,
 * and the content ads loaded ahead of the feed.
 */
public class AdCacheManager {

    public static final String SPLASH_CACHE_KEY = StringDecoder.decode("");

    /**
     * volatile makes the instance written inside the lock visible to threads that read it outside
     * the lock in the double-checked getInstance.
     */
    private static volatile AdCacheManager instance;

    private final List<ContentAdData> contentAds = new ArrayList<>();

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches a place's ad switch into the cache ahead of the page that shows it.
     */
    public static void loadAdCache(Context context, String adsCode) {
        AdDisplayController.getInstance().requestAdConfig(adsCode, null, false);
    }

    /**
     * The finish-page config stored for a clean type.
     */
    public CleanDoneConfigBean getFinishConfigBean(String code) {
        return DbFinish.getInstance().getFinishConfigBean(code);
    }

    /**
     * After a clean the finish page (10001...10008) comes next: the content ads held for the last one
     * are dropped and the ad code's switch is fetched again.
     */
    public void refreshAd(int pageId, String adsCode) {
        // The list is emptied even when adsCode is null; only the switch fetch depends on it.
        clearAdCache();
        if (adsCode != null) {
            AdDisplayController.getInstance().requestAdConfig(adsCode, null, false);
        }
    }

    /**
     * Loads the content ads of the page's ad code ahead of the feed; a refresh drops the ones held.
     */
    public void loadAds(String adsCode, Boolean refresh) {
        if (Boolean.TRUE.equals(refresh)) {
            clearAdCache();
        }
        AdControllerInfo info = getAdControllerInfo(adsCode);
        // Without a cached switch for the code no load is started, and the held list stays as it
        // is, which is empty after a refresh.
        if (info == null) {
            return;
        }
        GdtAdLoader.loadContentAd(CleanAppApplication.getAppInstance(), info, null, new ContentAdCallback() {
            @Override
            public void onContentAdLoaded(String posId, List<ContentAdData> itemDatas, ContentAdData currItem, AdControllerInfo controllerInfo) {
                if (itemDatas != null) {
                    // Adds, copies and clears all lock on the list itself, so a callback that
                    // arrives while a page is reading cannot change the list in the middle of a
                    // copy.
                    synchronized (contentAds) {
                        contentAds.addAll(itemDatas);
                    }
                }
            }
        }, 1, 98);
    }

    public List<ContentAdData> getContentAds() {
        synchronized (contentAds) {
            // A copy is returned, so callers can iterate it while new ads are added or the cache
            // is cleared.
            return new ArrayList<>(contentAds);
        }
    }

    public void clearAdCache() {
        synchronized (contentAds) {
            contentAds.clear();
        }
    }

    /**
     * The ad switch cached for a place, read through the display rules (off, always, daily count).
     */
    public boolean shouldDisplay(String place, String position) {
        // The key is the two strings joined, so place "home" with position "_top" reads the switch
        // stored under "home_top".
        AdControllerInfo info = getAdControllerInfo(place + position);
        return AdDisplayController.getInstance().shouldShowAd(info, null);
    }

    /**
     * Counts one more showing of the ad code today, the count the daily rule compares with.
     */
    public void recordAdDisplay(String adsCode) {
        // The count is stored under the decoded prefix plus the ad code; an absent count reads as
        // 1, so the first call stores 2 and each later call adds 1.
        PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + adsCode, PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + adsCode, 1) + 1);
    }

    /**
     * The network ad ids that serve an ad code.
     */
    public List<String> getAdTypeList(String adsCode) {
        List<String> ids = new ArrayList<>();
        AdControllerInfo info = getAdControllerInfo(adsCode);
        // Each missing level (no info, no detail, no switch list) gives an empty list; the ids
        // keep the switch list's order, duplicates included.
        if (info != null && info.getDetail() != null && info.getDetail().getCommonSwitch() != null) {
            for (AdControllerInfo.DetailBean.CommonSwitchBean bean : info.getDetail().getCommonSwitch()) {
                ids.add(bean.getAdsId());
            }
        }
        return ids;
    }

    /**
     * The pool's slot ids, listed by the debug overlay of a page.
     */
    public List<String> getPageStat(String adsCode) {
        // A new list is returned, so the caller can change it without touching AdManager's own
        // collection.
        return new ArrayList<>(AdManager.getInstance().getAdIds());
    }

    public String getAdStat(String adsId) {
        return adsId;
    }

    /**
     * Puts a pool ad into a news list row.
     */
    public static void fillBeanFromAd(CleanMsgNewsInfo.MsgListBean bean, AggAd ad, String message, String comeFrom) {
        // ad.getAdParam() is read three times and must not be null; message becomes the row's
        // source and comeFrom becomes its from type.
        bean.setAggAd(ad);
        bean.setTitle(ad.getTitle());
        bean.setDescription(ad.getDescription());
        bean.setAdsCode(ad.getAdParam().getAdsCode());
        bean.setAdsId(ad.getAdParam().getAdsId());
        bean.setAdSource(ad.getAdParam().getSource());
        bean.setAdvert(true);
        bean.setFromType(comeFrom);
        bean.setSource(message);
    }

    private AdControllerInfo getAdControllerInfo(String adsCode) {
        // The switch is stored as an object under the ad code itself, the same key that
        // shouldDisplay builds from place and position.
        return PreferenceHelper.getInstance().getObject(adsCode, AdControllerInfo.class);
    }
}
