/*
 * Serves cached native ads to callers, either in strict list order or by skipping and
 * random-picking ads already marked as shown. getAd chooses the path from the ad source; both
 * paths share the index cursor and the lastLoadTime freshness window of 1,500,000 ms (25 minutes).
 * The ordered path also records each served ad's image URL and title in an xUtils database table,
 * and both paths report the source through AdConfigHelper when the list runs out or goes stale.
 */
package com.welnetec.clearpro.adhelper;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class AdCache implements AdLoadListener<TTNativeAd>, AdClickListener<TTNativeAd> {
    /**
     * Copy-on-write, so reading ads while another thread replaces the list is allowed.
     */
    private CopyOnWriteArrayList<TTNativeAd> ads = new CopyOnWriteArrayList<>();
    /**
     * Count of ads handed out from the list; the last served ad is at index - 1.
     */
    private int index = 0;
    private DbManager db;
    private boolean initialized = false;
    private AdClickListener clickListener = null;
    /**
     * Milliseconds timestamp; a list older than 1,500,000 ms counts as stale.
     */
    private long lastLoadTime = 0;
    private String posKey = null;
    /**
     * Last ad returned by pickAd's in-order branch; the random branch avoids ads with its title.
     */
    TTNativeAd currentAd = null;


    public TTNativeAd getAd(String key, String clean, String adsource) {
        posKey = key;
        // Sources that equal one of these five constants take the strict ordered path; all others,
        // including empty, go to pickAd.
        if (!StringUtils.isEmpty(adsource) && (adsource.equals(StringDecoder.decode("")) || adsource.equals(StringDecoder.decode("")) || adsource.equals(StringDecoder.decode("")) || adsource.equals(StringDecoder.decode("")) || adsource.equals(StringDecoder.decode("")))) {
            return fetchNext(key, adsource);
        }
        return pickAd(key, adsource);
    }


    private TTNativeAd fetchNext(String key, String adsource) {
        // Example with 3 ads: index 2 trips this check and is reported, but still serves
        // ads.get(2); only index 3 returns null.
        if (index + 1 >= ads.size() || Math.abs(System.currentTimeMillis() - lastLoadTime) >= 1500000) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adsource + StringDecoder.decode("") + index + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + (Math.abs(System.currentTimeMillis() - lastLoadTime) >= 1500000));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            AdConfigHelper.reportInvalidPosition(adsource);
            if (index >= ads.size()) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                return null;
            }

        }
        index++;
        //取出下一个广告，并在缓存表中记录它的图片地址和标题。
        try {
            if (db == null) {
                db = x.getDb(DbConfig.getDaoConfig());
            }
            if (db != null) {
                TTNativeAd ad = ads.get(index - 1);
                // Looks up an existing row by the first image's URL; a match is deleted and saved
                // again as a new row.
                AdCacheRecord record = db.selector(AdCacheRecord.class).where(WhereBuilder.b().and(StringDecoder.decode(""), StringDecoder.decode(""), ad.getImageList().get(0).getImageUrl())).findFirst();
                if (record == null) {
                    AdCacheRecord records = new AdCacheRecord();
                    if (!StringUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                        records.setImgUrl(ad.getImageList().get(0).getImageUrl());
                        records.setTitle(ad.getTitle());
                    }
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ads.get(index - 1).getTitle());
                    db.saveBindingId(records);
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ads.get(index - 1).getTitle() + StringDecoder.decode("") + record.getId());
                    db.delete(record);
                    AdCacheRecord records = new AdCacheRecord();
                    if (!StringUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                        records.setImgUrl(ad.getImageList().get(0).getImageUrl());
                        records.setTitle(ad.getTitle());
                    }
                    db.saveBindingId(records);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + adsource);
        return ads.get(index - 1);
    }

    private TTNativeAd pickAd(String key, String adsource) {
        TTNativeAd result = null;
        //如果还有广告列表可用，那么在这次取出的广告中剔除前一次已经成功显示的。
        if (index < ads.size() && Math.abs(System.currentTimeMillis() - lastLoadTime) < 1500000) {
            index++;

            //循环遍历广告，如果发现广告已经展示成功，则取下一个广告。
            for (int i = 0; i < ads.size() - index; i++) {
                // The loop bound size - index shrinks as index grows, so an ad is skipped only
                // while a later one exists; the last ad is served even if shown.
                if (index + 1 < ads.size() && tryMarkShown(ads.get(index - 1).getTitle(), ads.get(index - 1).getImageList().get(0).getImageUrl())
                ) {
                    index++;
                }
            }

            result = ads.get(index - 1);
            currentAd = ads.get(index - 1);
        }

        else {
            // An empty list skips this block and returns null.
            if (ads.size() >= 1) {
                List<TTNativeAd> temp = new ArrayList<TTNativeAd>();
                for (int i = 0; i < ads.size(); i++) {
                    // If currentAd has an empty title, no ad qualifies and the pick falls back to
                    // all ads.
                    if (!tryMarkShown(ads.get(i).getTitle(), ads.get(i).getImageList().get(0).getImageUrl()) && (currentAd == null || (currentAd != null && !StringUtils.isEmpty(currentAd.getTitle()) && !currentAd.getTitle().equals(ads.get(i).getTitle())))) {
                        temp.add(ads.get(i));
                    }
                }
                Random random = new Random();
                if (temp.size() > 0) {
                    result = temp.get(random.nextInt(temp.size()));
                } else {
                    result = ads.get(random.nextInt(ads.size()));
                }
                AdConfigHelper.reportInvalidPosition(adsource);
            }

        }
        return result;
    }


    /**
     * 检查标题或图片地址对应的计数，判断广告是否已经展示过
     *
     * @param title    广告标题
     * @param imageUrl 广告图片地址
     * @return 已展示过返回true
     */
    private boolean tryMarkShown(String title, String imageUrl) {
        if (PreferenceHelper.getInstance().getInt(title + StringDecoder.decode("")) < 4
                && PreferenceHelper.getInstance().getInt(title + StringDecoder.decode("")) <= 0
                && PreferenceHelper.getInstance().getInt(imageUrl + StringDecoder.decode("")) < 4
                && PreferenceHelper.getInstance().getInt(imageUrl + StringDecoder.decode("")) <= 0) {
            return false;
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + imageUrl);
        return true;
    }

}
