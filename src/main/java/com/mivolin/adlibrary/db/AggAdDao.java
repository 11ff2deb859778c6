/*
 * Declares the Room queries over two tables, AggAd and AdStat: clearing and listing AggAd rows,
 * lookups and a count keyed on the title and description pair, an AdStat lookup by pkg, and
 * inserts and deletes for each. Room generates the implementation, which AggAdDatabase hands out
 * and AggAdRepository wraps.
 */
package com.mivolin.adlibrary.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.mivolin.adlibrary.bean.AdStat;
import com.mivolin.adlibrary.bean.AggAd;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface AggAdDao {

    @Query("DELETE FROM AggAd")
    void clearAll();

    @Query("SELECT * FROM AggAd")
    List<AggAd> getAllAggAds();

    @Query("SELECT * FROM AdStat WHERE pkg = :pkg")
    AdStat findStat(String pkg);

    @Query("SELECT * FROM AggAd WHERE title = :title and description = :description")
    AggAd loadAggAd(String title, String description);

    @Query("SELECT * FROM AggAd WHERE title = :title and description = :description")
    AggAd findByTitleAndDescription(String title, String description);

    /**
     * Returns 0 rather than null when nothing matches, so presence can be tested without a null
     * check.
     */
    @Query("SELECT count(*) FROM AggAd WHERE title = :title and description = :description")
    int countByTitleAndDescription(String title, String description);

    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = REPLACE)
    void insertAggAd(AggAd aggAd);

    @Insert(onConflict = REPLACE)
    void insertAggAds(List<AggAd> aggAdList);

    @Insert(onConflict = REPLACE)
    void insertStat(AdStat adStat);

    @Delete()
    void deleteStat(AdStat adStat);

    @Delete()
    void deleteAggAd(AggAd aggAd);
}
