/*
 * Keeps the ad library's bookkeeping for loaded slots: a listener per ads id, a cache of loaded
 * AggAds, an ordered list of type 3 ids, and id sets for types 1, 2 and 4. addInner sorts each
 * slot config into its bucket by type. Callers then query the buckets and add or remove cached ads
 * by uuid. flushAds hands every cached ad back to its slot's listener and then empties the cache.
 */
package com.mivolin.adlibrary.ads;

import android.text.TextUtils;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoadedAdRegistry {
    /**
     * Holds one AdSortedList per ads id. Registering the same id again replaces the earlier
     * listener.
     */
    private ConcurrentHashMap<String, AdSortedList> listeners = new ConcurrentHashMap<String,
            AdSortedList>();
    /**
     * Iteration works on a snapshot, so flushAds and isAdIdNew can loop over the cache while ads
     * are added or removed.
     */
    private CopyOnWriteArrayList<AggAd> ads = new CopyOnWriteArrayList<AggAd>();
    /**
     * Type 3 ids without duplicates, kept in insertion order except where prioritizeAdId swaps an
     * id into index 0.
     */
    private List<String> adIds = new ArrayList<String>();
    private HashSet<String> typeOneIds = new HashSet<String>();
    private HashSet<String> typeTwoIds = new HashSet<String>();
    private HashSet<String> typeFourIds = new HashSet<String>();

    public void registerListener(String adsId, AdSortedList listener) {
        listeners.put(adsId, listener);
    }

    public void addInner(AggAdInner aggAdInner) {
        // Types outside 1 to 4 are dropped without a log.
        switch (aggAdInner.getType()) {
            case 1: {
                addTypeOneId(aggAdInner.getAdsId());
            }
            break;
            case 2: {
                addTypeTwoId(aggAdInner.getAdsId());
            }
            break;
            case 3: {
                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + aggAdInner.getAdsCode()
                        + StringDecoder.decode("") + aggAdInner.getAdsId());

                prioritizeAdId(aggAdInner.getAdsId(), aggAdInner.getAdsCode());
            }
            break;
            case 4: {
                addTypeFourId(aggAdInner.getAdsId());
            }
            break;
        }
    }

    public void prioritizeAdId(String adId, String adCode) {
        // An id is appended only once. Later calls only reconsider its position.
        if (!adIds.contains(adId)) {
            adIds.add(adId);
        }

        // Moves the matching id to the front when its code matches the wanted marker
        for (int i = 0; i < adIds.size(); i++) {
            String id = adIds.get(i);
            if (id.equals(adId)) {
                if (!TextUtils.isEmpty(adCode)) {
                    if (adCode.contains(StringDecoder.decode(""))) {
                        if (!adCode.contains(StringDecoder.decode(""))) {
                            // This is a swap, not a move. With [a, b, c] and c qualifying, the
                            // list becomes [c, b, a], so the old front element takes c's place.
                            String first = adIds.get(0);
                            adIds.set(0, adIds.get(i));
                            adIds.set(i, first);
                        }
                    }
                }
            }
        }
    }

    public void addTypeOneId(String typeOneId) {
        typeOneIds.add(typeOneId);
    }

    public void addTypeTwoId(String typeTwoId) {
        typeTwoIds.add(typeTwoId);
    }

    public void addTypeFourId(String typeFourId) {
        typeFourIds.add(typeFourId);
    }

    /**
     * Duplicates are not checked, so the same AggAd can be cached twice.
     */
    public void addAd(AggAd ad) {
        ads.add(ad);
        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle() + ad.getDescription());
    }

    public AdSortedList getListener(String adsId) {
        return listeners.get(adsId);
    }

    /**
     * Returns the live field for types 1, 2 and 4, and null for any other type, including 3.
     */
    public HashSet<String> getIdsByType(int type) {
        HashSet<String> ids = null;
        switch (type) {
            case 1: {
                ids = typeOneIds;
            }
            break;
            case 2: {
                ids = typeTwoIds;
            }
            break;
            case 4: {
                ids = typeFourIds;
            }
            break;
        }
        return ids;
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in the registry.
     */
    public List<String> getAdIds() {
        return adIds;
    }

    public List<AggAd> getAds() {
        return ads;
    }

    public boolean hasAdId(String adId) {
        return adIds.contains(adId);
    }

    public boolean hasTypeOneId(String typeOneId) {
        return typeOneIds.contains(typeOneId);
    }

    public boolean hasTypeTwoId(String typeTwoId) {
        return typeTwoIds.contains(typeTwoId);
    }

    public boolean hasTypeFourId(String typeFourId) {
        return typeFourIds.contains(typeFourId);
    }

    /**
     * True when no cached ad belongs to the given ads id.
     */
    public boolean isAdIdNew(String adId) {
        for (AggAd ad : ads) {
            if (ad.getAdParam().getAdsId().equals(adId))
                return false;
        }
        return true;
    }

    /**
     * Matches by uuid rather than by identity, removes only the first match, and returns false
     * when nothing matches.
     */
    public boolean removeAd(AggAd ad) {
        AdLogUtil.log(StringDecoder.decode(""),
                StringDecoder.decode("") + ad.getTitleAndDesc() + ad.getUuid());
        int len = ads.size();
        for (int i = 0; i < len; i++) {
            AggAd ori = ads.get(i);
            if (ori.getUuid().equals(ad.getUuid())) {
                ads.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every cached ad as in transit, hands it to its registered listener and then empties the cache.
     */
    public void flushAds() {
        // Each ad is flagged before its listener sees it. Ads whose ads id has no listener are
        // still flagged, logged and dropped.
        for (AggAd ad : ads) {
            ad.setIntoTransit(true);
            // The map's AdSortedList values are assigned to AdTransitListener here, so
            // AdSortedList must implement that interface.
            AdTransitListener listener = listeners.get(ad.getAdParam().getAdsId());
            if (listener != null) {
                listener.onAdTransit(ad);
            }
            AdLogUtil.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + ad.getTitle() + ad.getDescription() + ad.getUuid());
        }
        ads.clear();
    }

}
