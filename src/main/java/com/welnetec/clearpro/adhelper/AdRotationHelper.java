/*
 * Hands out cached native ads one at a time from a shared list, using an index that persists
 * across calls. getAd sends some ad positions to loadFromDb, which serves the list in order and
 * stores each served ad's image URL and title in an xUtils database row looked up by image URL.
 * Other positions go to pickNextAd, which skips ads flagged by preference counters and falls back
 * to a random pick. Both paths treat the list as stale 25 minutes after lastLoadTime and report
 * the position through AdConfigHelper.
 */
package com.welnetec.clearpro.adhelper;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class AdRotationHelper implements AdLoadListener<NativeUnifiedADData>, AdClickListener<NativeUnifiedADData> {

    private DbManager db;
    /**
     * Both serving paths read from this list; adIndex counts ads already handed out, so the ad
     * just served sits at adIndex - 1.
     */
    private CopyOnWriteArrayList<NativeUnifiedADData> ads = new CopyOnWriteArrayList<>();
    private int adIndex = 0;
    private boolean paused = false;
    private AdClickListener source = null;
    /**
     * Milliseconds since the epoch; while it is still 0, now minus it far exceeds 25 minutes, so
     * both paths treat the list as stale.
     */
    private long lastLoadTime = 0;
    private String lastSlot = null;
    /**
     * Set only by the in-order branch of pickNextAd; its random branch uses it to avoid serving
     * the same title twice in a row.
     */
    NativeUnifiedADData lastAd = null;

    public AdRotationHelper() {
    }

    public NativeUnifiedADData getAd(String slot, String httpPath, String adPosition) {
        lastSlot = slot;
        NativeUnifiedADData ad;
        // Null or empty positions, and any position matching none of the four constants, take the
        // pickNextAd path.
        if (!StringUtils.isEmpty(adPosition) && (adPosition.equals(StringDecoder.decode("")) || adPosition.equals(StringDecoder.decode("")) || adPosition.equals(StringDecoder.decode("")) || adPosition.equals(StringDecoder.decode("")))) {
            ad = loadFromDb(slot, adPosition);
        } else {
            ad = pickNextAd(slot, adPosition);
        }
        return ad;
    }

    private NativeUnifiedADData loadFromDb(String slot, String adPostion) {
        // the cached ads are treated as stale after 25 minutes
        if (adIndex + 1 >= ads.size() || Math.abs(System.currentTimeMillis() - lastLoadTime) >= 25 * 60 * 1000) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adPostion + StringDecoder.decode("") + adIndex + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + (Math.abs(System.currentTimeMillis() - lastLoadTime) >= 25 * 60 * 1000));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adPostion);
            AdConfigHelper.reportInvalidPosition(adPostion);
            // Stale or nearly used up still serves if an ad remains: with 3 ads and adIndex 2, the
            // position is reported but ads[2] is returned; only at adIndex 3 does this return
            // null.
            if (adIndex >= ads.size()) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adPostion);
                return null;
            }
        }
        // Incremented before reading, which is why every read below uses adIndex - 1.
        adIndex++;
        try {
            // The database is opened on first use and kept for later calls.
            if (db == null) {
                db = x.getDb(DbConfig.getDaoConfig());
            }
            if (db != null) {
                NativeUnifiedADData ad = ads.get(adIndex - 1);
                AdCacheRecord rec = db.selector(AdCacheRecord.class).where(WhereBuilder.b().and(StringDecoder.decode(""), StringDecoder.decode(""), ad.getImgUrl())).findFirst();
                // With no matching row a new one is saved; otherwise the old row is deleted and
                // replaced. Title and URL are copied only when the URL is non-empty, so an empty
                // record can still be saved.
                if (rec == null) {
                    AdCacheRecord record = new AdCacheRecord();
                    if (!StringUtils.isEmpty(ad.getImgUrl())) {
                        record.setImgUrl(ad.getImgUrl());
                        record.setTitle(ad.getTitle());
                    }
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ads.get(adIndex - 1).getTitle() + StringDecoder.decode("") + adPostion);
                    db.saveBindingId(record);
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ads.get(adIndex - 1).getTitle() + StringDecoder.decode("") + rec.getId() + StringDecoder.decode("") + adPostion);
                    db.delete(rec);
                    AdCacheRecord record = new AdCacheRecord();
                    if (!StringUtils.isEmpty(ad.getImgUrl())) {
                        record.setImgUrl(ad.getImgUrl());
                        record.setTitle(ad.getTitle());
                    }
                    db.saveBindingId(record);
                }
            }
        } catch (Exception e) {
            // Database errors are printed and ignored; the ad is still returned below.
            e.printStackTrace();
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adIndex + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + adPostion);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adIndex + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + adPostion);
        return ads.get(adIndex - 1);
    }

    private NativeUnifiedADData pickNextAd(String slot, String adPostion) {
        NativeUnifiedADData ad = null;
        // In-order serving needs an unused ad and a list younger than 25 minutes; otherwise a
        // random ad is chosen.
        if (adIndex < ads.size() && Math.abs(System.currentTimeMillis() - lastLoadTime) < 25 * 60 * 1000) {
            adIndex++;
            // The bound shrinks as adIndex grows, and skipping stops before the last ad. With 4
            // ads, flagged ads[0] and ads[1] move adIndex from 1 to 3, and ads[2] is served even
            // if flagged.
            for (int index = 0; index < ads.size() - adIndex; index++) {
                if (adIndex + 1 < ads.size() && isTitleSimilar(ads.get(adIndex - 1).getTitle(), ads.get(adIndex - 1).getImgUrl())) {
                    adIndex++;
                }
            }
            ad = ads.get(adIndex - 1);
            lastAd = ads.get(adIndex - 1);
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + slot + StringDecoder.decode("") + adIndex + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + (Math.abs(System.currentTimeMillis() - lastLoadTime) >= 25 * 60 * 1000));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // An empty list leaves ad null, so the caller gets null.
            if (ads.size() >= 1) {
                ArrayList<NativeUnifiedADData> validAds = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    // Keeps unflagged ads whose title differs from lastAd; if lastAd has an empty
                    // title no ad qualifies and the fallback below is used.
                    if (!isTitleSimilar(ads.get(i).getTitle(), ads.get(i).getImgUrl()) && (lastAd == null || (lastAd != null && !StringUtils.isEmpty(lastAd.getTitle()) && !lastAd.getTitle().equals(ads.get(i).getTitle())))) {
                        validAds.add(ads.get(i));
                    }
                }
                Random rand = new Random();
                if (validAds.size() > 0) {
                    ad = validAds.get(rand.nextInt(validAds.size()));
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle());
                } else {
                    // When every ad is filtered out, any ad may be served, including a flagged one
                    // or a repeat.
                    ad = ads.get(rand.nextInt(ads.size()));
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle());
                }
                AdConfigHelper.reportInvalidPosition(adPostion);
            }
        }
        return ad;
    }

    private boolean isTitleSimilar(String title, String imgUrl) {
        // Reads four integer preferences keyed by the title or image URL plus a suffix; any value
        // at or above the given threshold flags the ad.
        if (PreferenceHelper.getInstance().getInt(title + StringDecoder.decode("")) >= 4 || PreferenceHelper.getInstance().getInt(title + StringDecoder.decode("")) > 0 || PreferenceHelper.getInstance().getInt(imgUrl + StringDecoder.decode("")) >= 4 || PreferenceHelper.getInstance().getInt(imgUrl + StringDecoder.decode("")) > 0) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + imgUrl);
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(ArrayList<NativeUnifiedADData> data) {

    }

    @Override
    public void onAdClicked(NativeUnifiedADData data) {
        // Clicks are forwarded only when a source listener is set; otherwise they are dropped.
        if (source != null) {
            source.onAdClicked(data);
        }
    }

}
