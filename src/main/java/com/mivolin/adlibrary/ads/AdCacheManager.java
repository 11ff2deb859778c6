/*
 * Tracks which aggregated ads were recently handed to display slots and decides whether a
 * candidate ad may be shown again. addToSlot records ads in bounded per-slot histories, which
 * checkShowable consults along with age, installed-app and repository checks, and which trimSlot
 * and removeAds shrink. recordShow, recordClick and resetShowCounts persist per-ad statistics
 * through AggAdRepository, each queued via AdStatUtil.execute.
 */
package com.mivolin.adlibrary.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.helper.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCacheManager {

    /**
     * Recent-history windows: slot 1 keeps up to 3 ads, slot 2 up to 4, slot 4 up to 2;
     * copy-on-write lists let contains and iteration run while another thread adds or removes.
     */
    private CopyOnWriteArrayList<AggAd> firstSlotAds = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<AggAd> secondSlotAds = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<AggAd> thirdSlotAds = new CopyOnWriteArrayList<>();
    /**
     * Stays null when no application context exists at construction; isPackageInstalled then
     * reports false because the resulting exception is caught.
     */
    private PackageManager packageManager;

    public AdCacheManager() {
        if (BaseApplication.getAppContext() != null) {
            packageManager = BaseApplication.getAppContext().getPackageManager();
        }
    }

    public void recordClick(final AggAd aggAd) {
        AdStatUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Stored ads are matched by title and description; a first click on an ad never
                // stored saves it with show count 1.
                AggAd storedAd = AggAdRepository.getInstance().getAggAd(aggAd.getTitle(), aggAd.getDescription());
                if (storedAd == null) {
                    aggAd.setClick(true);
                    aggAd.setShowCount(1);
                    AggAdRepository.getInstance().saveAggAd(aggAd);
                } else {
                    storedAd.setClick(true);
                    AggAdRepository.getInstance().saveAggAd(storedAd);
                }
            }
        });
    }

    public void recordShow(final AggAd aggAd) {
        AdStatUtil.execute(new Runnable() {
            @Override
            public void run() {
                AggAd storedAd = AggAdRepository.getInstance().getAggAd(aggAd.getTitle(), aggAd.getDescription());
                if (storedAd == null) {
                    aggAd.setShowCount(1);
                    AggAdRepository.getInstance().saveAggAd(aggAd);
                } else {
                    AdLogUtil.log(
                            StringDecoder.decode(""), StringDecoder.decode("") + aggAd.getTitleAndDesc() + StringDecoder.decode("")
                                    + storedAd.getShowCount());
                    // A stored count of 2 is saved as 3; an ad not yet stored starts at 1 instead.
                    storedAd.setShowCount(storedAd.getShowCount() + 1);
                    AggAdRepository.getInstance().saveAggAd(storedAd);
                }
            }
        });
    }

    public void addToSlot(int slot, AggAd ad) {
        // While this preference flag is true, native unified ads are not recorded, and
        // checkShowable likewise reports them showable without checks.
        if (ad != null && ad.getOriginAd() instanceof NativeUnifiedADData && PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), false)){
            return;
        }
        // Adding past the cap evicts the entry at index 0, so each list is a FIFO window; slot
        // numbers other than 1, 2 and 4 are ignored.
        if (slot == 1) {
            this.firstSlotAds.add(ad);
            if (this.firstSlotAds.size() > 3) {
                this.firstSlotAds.remove(0);
            }
        } else if (slot == 2) {
            this.secondSlotAds.add(ad);
            if (this.secondSlotAds.size() > 4) {
                this.secondSlotAds.remove(0);
            }
        } else if (slot == 4) {
            this.thirdSlotAds.add(ad);
            if (this.thirdSlotAds.size() > 2) {
                this.thirdSlotAds.remove(0);
            }
        }
    }

    // 1 = showable, -1 = recently shown in a slot, -2 = expired, -3 = app already installed, -4 = rejected by the repository
    public int checkShowable(int slot, AggAd ad) {
        int result = 1;
        if (ad != null && ad.getOriginAd() instanceof NativeUnifiedADData && PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), false)){
            return result;
        }
        if (slot == 1) {
            if (this.firstSlotAds.contains(ad)) {
                return -1;
            }
            // Only the three newest slot-2 entries block a slot-1 ad: with slot 2 holding [a, b,
            // c, d], subList(1, 4) is [b, c, d], so a may show.
            if (this.secondSlotAds.size() > 3) {
                List<AggAd> lastThree = new ArrayList<>(this.secondSlotAds.subList(this.secondSlotAds.size() - 3, this.secondSlotAds.size()));
                if (lastThree.contains(ad)) {
                    return -1;
                }
            } else if (this.secondSlotAds.contains(ad)) {
                return -1;
            }
        } else if (slot == 2) {
            if (this.secondSlotAds.contains(ad)) {
                return -1;
            }
            // Slot 2 also rejects only the single most recent slot-1 ad.
            if (this.firstSlotAds.size() > 0 && this.firstSlotAds.get(this.firstSlotAds.size() - 1).equals(ad)) {
                return -1;
            }
        } else if (slot == 4) {
            if (this.thirdSlotAds.contains(ad)) {
                return -1;
            }
            // Slot 4 returns here, skipping the installed-app and repository checks that slots 1
            // and 2 go through.
            if (System.currentTimeMillis() - ad.getAdTime() > 20 * 60 * 1000L) {
                return -2;
            }
            return result;
        }
        // 20 * 60 * 1000 = 1,200,000 ms, so an ad older than twenty minutes is expired; other slot
        // numbers reach this check with no recency test.
        if ((System.currentTimeMillis() - ad.getAdTime() > 20 * 60 * 1000L)) { // ad expired
            return -2;
        }
        // An empty package name skips this check.
        if (!TextUtils.isEmpty(ad.getAppPackageName()) && isPackageInstalled(ad.getAppPackageName())) {
            return -3;
        }
        if (!AggAdRepository.getInstance().isAdAbsent(ad)) {
            return -4;
        }
        return result;
    }

    /**
     * Only the slot-2 history is touched; ads not present are left alone by remove.
     */
    public void removeAds(List<AggAd> ads) {
        if (ads.size() > 0) {
            for (AggAd ad : ads) {
                this.secondSlotAds.remove(ad);
            }
        }
    }

    public void resetShowCounts() {
        AdStatUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Zeroes every stored show count and writes them back in one saveAggAds call; a
                // null or empty result leaves storage untouched.
                List<AggAd> savedAds = AggAdRepository.getInstance().getAllAggAds();
                if (savedAds != null) {
                    AdLogUtil.log(
                            StringDecoder.decode(""), StringDecoder.decode("") + savedAds);
                }
                if (savedAds != null && savedAds.size() > 0) {
                    for (AggAd ad : savedAds) {
                        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle() + ad.getDescription());
                        ad.setShowCount(0);
                    }
                    AggAdRepository.getInstance().saveAggAds(savedAds);
                }
            }
        });
    }

    public void trimSlot(int slot) {
        switch (slot) {
            case 1:
                // Slot 1 drops its oldest entry only once slot 2 holds at least three ads; slots 2
                // and 3 both trim the slot-2 list at four or more, and slot 4 is never trimmed
                // here.
                if (this.firstSlotAds.size() > 0 && this.secondSlotAds.size() >= 3) {
                    this.firstSlotAds.remove(0);
                }
                break;
            case 2:
            case 3:
                if (this.secondSlotAds.size() > 0 && this.secondSlotAds.size() >= 4) {
                    this.secondSlotAds.remove(0);
                }
                break;
        }
    }

    private boolean isPackageInstalled(String packagename) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packagename)) {
            PackageInfo packageInfo;
            try {
                // Any exception, including the not-found case, counts as not installed.
                packageInfo = packageManager.getPackageInfo(packagename, 0);
            } catch (Exception e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                installed = true;
            }
        }
        return installed;
    }

}
