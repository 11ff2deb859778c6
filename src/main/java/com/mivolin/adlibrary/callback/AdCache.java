/*
 * Keeps two in-memory maps: ads keyed by ads code, where the first ad cached for a code is kept
 * and later ones are ignored, and loader tasks keyed by ads id, where a later task replaces an
 * earlier one.
 */
package com.mivolin.adlibrary.callback;

import com.mivolin.adlibrary.bean.AggAdInner;

import java.util.HashMap;

public class AdCache {


    private HashMap<String, BaseAdLoader> tasks = new HashMap<>();
    private HashMap<String,AggAdInner> ads = new HashMap<>();


    public void cacheAd(AggAdInner ad){
        if (!ads.containsKey(ad.getAdsCode())) {
            ads.put(ad.getAdsCode(), ad);
        }
    }
    public void addTask(BaseAdLoader task) {
        tasks.put(task.ad.getAdsId(), task);
    }
    public AggAdInner getAd(String key) {
        return ads.get(key);
    }
    public BaseAdLoader getTask(String key) {
        return tasks.get(key);
    }

}
