/*
 * Serves native ad responses from an in-memory list by moving a shared cursor forward, and falls
 * back to a random pick once the list is used up. getAd sends each request, by its cache key,
 * either to pickFromCache or to fetchFromDb. pickFromCache skips entries that preference counters
 * mark as blocked, or that are unavailable. fetchFromDb also stores the served ad's image URL and
 * title as a database record. Both paths read and advance the same cursor, so calls on one
 * instance share their progress through the list.
 */
package com.welnetec.clearpro.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class NativeAdPool implements AdLoadListener<NativeResponse>, AdClickListener<NativeResponse> {

    /**
     * Ads in serving order; the copy-on-write list lets reads and iteration run without locking.
     */
    private CopyOnWriteArrayList<NativeResponse> cachedAds = new CopyOnWriteArrayList<>();

    /**
     * Used one-based: once incremented, cachedAds.get(cursor - 1) is the ad being served.
     */
    private int cursor = 0;//当前调用次数

    private boolean loading = false;

    private AdClickListener provider = null;

    private DbManager database;

    private long lastRequestTime = 0;

    private String slotId = null;

    /**
     * Stores slotId on the instance. Empty keys, and keys matching none of four fixed decoded
     * keys, go to pickFromCache; a key matching one of the four goes to fetchFromDb.
     */
    public NativeResponse getAd(String slotId, String scene, String adCacheKey) {
        this.slotId = slotId;
        if (StringUtils.isEmpty(adCacheKey) || (!adCacheKey.equals(StringDecoder.decode("")) && !adCacheKey.equals(StringDecoder.decode("")) && !adCacheKey.equals(StringDecoder.decode(""))
                && !adCacheKey.equals(StringDecoder.decode("")))) {
            return pickFromCache(slotId, adCacheKey);
        } else
            return fetchFromDb(slotId, adCacheKey);
    }

    /**
     * The last ad served in order by pickFromCache; its random fallback avoids ads with this
     * title.
     */
    NativeResponse lastPicked = null;

    /**
     * When at most one unserved ad remains, logs and reports the key as an invalid position. When
     * none remain, returns null for an empty list, the only ad for a list of one, or otherwise a
     * random ad from every entry but the last; for example, cursor 3 with three ads picks index 0
     * or 1.
     */
    private NativeResponse fetchFromDb(String slotId, String adCacheKey) {
        if (cursor + 1 >= cachedAds.size()) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adCacheKey + StringDecoder.decode("") + cursor + StringDecoder.decode("") + cachedAds.size() + StringDecoder.decode("") + (Math.abs(System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L)) >= 25 * 60 * 1000));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adCacheKey);
            AdConfigHelper.reportInvalidPosition(adCacheKey);
            if (cursor >= cachedAds.size()) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adCacheKey);
                return cachedAds.size() == 0 ? null : (cachedAds.size() == 1 ? cachedAds.get(0) : cachedAds.get(new
                        Random().nextInt(cachedAds.size() - 1)));
            }
        }

        // With cursor 1 and three ads, this moves to 2 and the ad at index 1 is served.
        cursor++;
        try {
            // The database manager is opened on first use and kept for later calls.
            if (database == null) {
                database = x.getDb(DbConfig.getDaoConfig());
            }
            if (database != null) {
                NativeResponse thisAd = cachedAds.get(cursor - 1);
                // A null or unavailable ad reports the key and yields null, and the cursor stays
                // past it.
                if (thisAd != null && !thisAd.isAdAvailable(CleanAppApplication.getAppInstance()) || thisAd == null) {
                    AdConfigHelper.reportInvalidPosition(adCacheKey);
                    return null;
                }
                // A matching record for this image URL is deleted and replaced by a fresh one
                // rather than updated.
                AdCacheRecord loadCache = database.selector(AdCacheRecord.class).where(WhereBuilder.b()
                        .and(StringDecoder.decode(""), StringDecoder.decode(""), thisAd.getImageUrl())).findFirst();
                if (loadCache == null) {
                    AdCacheRecord record = new AdCacheRecord();
                    // An ad without an image URL still gets a record, with no URL or title set.
                    if (!StringUtils.isEmpty(thisAd.getImageUrl())) {
                        record.setImgUrl(thisAd.getImageUrl());
                        record.setTitle(thisAd.getTitle());
                    }
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cachedAds.get(cursor - 1).getTitle() + StringDecoder.decode("") + adCacheKey);
                    database.saveBindingId(record);
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cachedAds.get(cursor - 1).getTitle() + StringDecoder.decode("") + loadCache.getId() + StringDecoder.decode("") + adCacheKey);
                    database.delete(loadCache);
                    AdCacheRecord record = new AdCacheRecord();
                    if (!StringUtils.isEmpty(thisAd.getImageUrl())) {
                        record.setImgUrl(thisAd.getImageUrl());
                        record.setTitle(thisAd.getTitle());
                    }
                    database.saveBindingId(record);
                }
            }
        } catch (Exception e) {
            // Database errors are only printed; the ad at cursor - 1 is still returned.
            e.printStackTrace();
        }

        return cachedAds.get(cursor - 1);
    }

    /**
     * Each input is joined with a suffix to build preference keys; the ad is blocked if any of the
     * four counters crosses its threshold (4 or more, or above 0).
     */
    private boolean isBlocked(String title, String img) {
        return (PreferenceHelper.getInstance().getInt(title + StringDecoder.decode("")) >= 4 || (PreferenceHelper.getInstance().getInt(title + StringDecoder.decode("")) > 0) || PreferenceHelper.getInstance().getInt(img + StringDecoder.decode("")) >= 4 || (PreferenceHelper.getInstance().getInt(img + StringDecoder.decode("")) > 0));
    }

    /**
     * Moves the cursor forward past skipped ads while the list lasts; after that it picks randomly
     * and reports the key.
     */
    private NativeResponse pickFromCache(String slotId, String adCacheKey) {
        NativeResponse nr;
        if (cursor < cachedAds.size()) {
            cursor++;
            // the bound shrinks as the cursor moves forward
            for (int i = 0; i < cachedAds.size() - cursor; i++) {
                // Given operator precedence, the blocked test applies only while two or more
                // entries lie beyond the cursor, while unavailability skips anywhere. With five
                // ads and cursor 2, two skips move the cursor to 4, and the loop ends as i reaches
                // the bound of 1.
                if (cursor + 1 < cachedAds.size() && isBlocked(cachedAds.get(cursor - 1).getTitle(), cachedAds.get(cursor - 1).getImageUrl())
                        || !cachedAds.get(cursor - 1).isAdAvailable(CleanAppApplication.getAppInstance())) {
                    cursor++;
                }
            }
            lastPicked = cachedAds.get(cursor - 1);
            nr = cachedAds.get(cursor - 1);
        } else {
            if (cachedAds.size() < 1) {
                nr = null;
            } else {
                ArrayList<NativeResponse> availableList = new ArrayList<>();
                for (int i = 0; i < cachedAds.size(); i++) {
                    // If lastPicked has an empty title, no ad qualifies and the pick falls back to
                    // the whole list.
                    if (!isBlocked(cachedAds.get(i).getTitle(), cachedAds.get(i).getImageUrl()) &&
                            (lastPicked == null || (lastPicked != null && !StringUtils.isEmpty(lastPicked.getTitle()) && !lastPicked.getTitle().equals(cachedAds.get(i).getTitle())))) {
                        availableList.add(cachedAds.get(i));
                    }
                }
                Random localRandom = new Random();
                nr = (availableList.size() > 0) ? availableList.get(localRandom.nextInt(availableList.size())) : cachedAds.get(localRandom.nextInt(cachedAds.size()));
                // This branch reports the key even though it returns an ad.
                AdConfigHelper.reportInvalidPosition(adCacheKey);
            }
        }
        return nr;
    }


}
