/*
 * Keeps a list of aggregated ads that sort orders by ascending show count, so the least-shown ads
 * come first; ads passed back through AdTransitListener are appended to it.
 */
package com.mivolin.adlibrary.ads;

import com.mivolin.adlibrary.bean.AggAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdSortedList implements AdTransitListener {

    private List<AggAd> ads = new ArrayList<>();

    private Comparator<AggAd> comparator = new Comparator<AggAd>() {
        @Override
        public int compare(AggAd o1, AggAd o2) {
            int result = 0;
            // A null on either side compares as equal, leaving those entries where they are.
            if (o1 != null && o2 != null) {
                if (o1.getShowCount() > o2.getShowCount()) {
                    result = 1;
                } else if (o1.getShowCount() < o2.getShowCount()) {
                    result = -1;
                }
            }
            return result;
        }
    };

    public void add(AggAd ad) {
        this.ads.add(ad);
    }

    /**
     * An ad handed out but never shown comes back to its slot's list.
     */
    @Override
    public void onAdTransit(AggAd ad) {
        add(ad);
    }

    public void clear(){
        this.ads.clear();
    }

    /**
     * Returns the backing list itself, so caller changes affect this object.
     */
    public List<AggAd> getAds() {
        return this.ads;
    }

    public int getSize() {
        return this.ads.size();
    }

    public void sort() {
        synchronized (this.ads) {
            try {
                // Collections.sort is stable, so ads with equal show counts keep their insertion
                // order; any exception is only printed.
                Collections.sort(this.ads, this.comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
