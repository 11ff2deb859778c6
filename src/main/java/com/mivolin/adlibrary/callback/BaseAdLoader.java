/*
 * Drives one ad slot's loading through a small state machine, where load() decides whether to call
 * the subclass's request() now, hold it back, or trim slot statistics first. The decision is based
 * on a timestamp stored per ads id and on the size of a sorted count list. The registry and
 * statistics should be set before load(), since load() may dereference both. setLoadedAdRegistry
 * also registers the count list as a listener for this ads id.
 */
package com.mivolin.adlibrary.callback;

import com.mivolin.adlibrary.ads.AdCacheManager;
import com.mivolin.adlibrary.ads.LoadedAdRegistry;
import com.mivolin.adlibrary.ads.AdSortedList;
import com.mivolin.adlibrary.callback.AdInnerListener;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.helper.PrefsHelper;

public abstract class BaseAdLoader {

    public AggAdInner ad;
    protected AdSortedList counter;
    protected LoadedAdRegistry loadedAdRegistry;
    protected AdInnerListener cacheStore;
    private AdCacheManager statistics;
    /**
     * 1: idle, 2: loading, 3: request held back, 5: failed
     */
    protected volatile int state;
    /**
     * Changed only through incrementRetryCount and resetRetryCount, and load() resets it once
     * three or more attempts have piled up.
     */
    private int retryCount;

    public BaseAdLoader(AggAdInner inner) {
        this.ad = inner;
        this.counter = new AdSortedList();
        this.state = 1;
    }

    public void load(boolean ttMaterialUsable) {
        // While state is 2, further calls return early, so a second request is not started on top
        // of a running one.
        if (isLoading()) {
            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
            return;
        }
        state = 2;



        long time = PrefsHelper.getInstance().getLong(StringDecoder.decode("") + ad.getAdsId(), 0L);
        // limits apply only within 20 minutes (1200000 ms) of the stored timestamp
        if (System.currentTimeMillis() - time <= 1200000L) {
            // This local shadows the field and holds only the list's size.
            int counter = this.counter.getSize();
            AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + counter);
            if(ttMaterialUsable)
            {
                // With usable material, 10 or more entries reset show counts and trim this ad
                // type's slot, but loading still continues below.
                if (counter >= 10) {
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + counter + StringDecoder.decode("") + ad.getType());
                    statistics.resetShowCounts();
                    statistics.trimSlot(ad.getType());
                }
            }
            else
            {
                // Without usable material, a single entry is enough to hold the request back with
                // state 3.
                if (counter >= 1) {
                    state = 3;
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                    return;
                }
            }
            // With fewer than three retries, the request is sent only if the registry reports the
            // id as new, and state becomes 3 either way. For example, retryCount 2 with a known id
            // sends nothing.
            if (retryCount < 3) {
                if (loadedAdRegistry.isAdIdNew(ad.getAdsId())) {
                    request();
                }
                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                state = 3;
                return;
            }
            // At three or more retries, the count is reset and control falls through to an
            // unconditional request.
            resetRetryCount();
        }else {
            // Outside the window the list is emptied before requesting, so older entries don't
            // count against the new load.
            counter.clear();
        }
        request();
    }

    public abstract void request();

    public void reportFailure() {
        state=5;
        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
    }

    public boolean isBlocked() {
        return state == 5;
    }

    public boolean isLoading() {
        return state == 2;
    }

    public void incrementRetryCount() {
        ++retryCount;
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    public void setLoadedAdRegistry(LoadedAdRegistry registry){
        this.loadedAdRegistry=registry;
        if(counter!=null) {
            loadedAdRegistry.registerListener(ad.getAdsId(), counter);
        }
    }
    public void setStatistics(AdCacheManager managerStatistics){
        this.statistics = managerStatistics;
    }
    public void setCacheStore(AdInnerListener cacheStore){
        this.cacheStore=cacheStore;
    }
    public void recordFailure() {
        // Only re-sorts the count list and leaves state and retryCount unchanged.
        this.counter.sort();
    }
}
