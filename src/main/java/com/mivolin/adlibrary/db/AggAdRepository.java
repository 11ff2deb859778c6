/*
 * Wraps the DAO in a lazily created singleton whose methods catch every Throwable, print it and
 * return a default instead of throwing. Failed reads return null, failed presence checks report
 * absent, failed counts return 0, and failed writes are dropped. Only saveAggAd reacts to a
 * particular failure, by emptying the AggAd table.
 */
package com.mivolin.adlibrary.db;

import android.database.sqlite.SQLiteFullException;

import com.mivolin.adlibrary.bean.AdStat;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.next.common.baseapp.BaseApplication;

import java.util.List;

public class AggAdRepository {
    private static volatile AggAdRepository instance = null;
    private AggAdDao dao;

    AggAdRepository(AggAdDao adDao) {
        dao = adDao;
    }

    public static AggAdRepository getInstance() {
        if(instance == null) {
            synchronized (AggAdRepository.class) {
                if(instance == null) {
                    // The DAO comes from the shared database, built from BaseApplication's
                    // application context.
                    instance = new AggAdRepository(AggAdDatabase.getDatabase(BaseApplication.getAppContext()).getAggAdDao());
                }
            }
        }
        return instance;
    }

    public void clearAll(){
        try {
            dao.clearAll();
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public List<AggAd> getAllAggAds(){
        List<AggAd> aggAdList = null;
        try {
            aggAdList = dao.getAllAggAds();
        }catch (Throwable t) {
            t.printStackTrace();
        }
        return aggAdList;
    }

    public AggAd getAggAd(String title, String description) {
        AggAd ad = null;
        try {
            ad = dao.loadAggAd(title,description);
        }catch (Throwable t) {
            t.printStackTrace();
        }
        return ad;
    }

    public void saveAggAd(AggAd ad) {
        try {
            dao.insertAggAd(ad);
        }catch (Throwable t) {
            t.printStackTrace();
            // When the database file is full, all AggAd rows are cleared; the ad whose insert
            // failed is not retried.
            if(t instanceof SQLiteFullException){
                clearAll();
            }
        }
    }

    public void saveAggAds(List<AggAd> adList) {
        try {
            dao.insertAggAds(adList);
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void saveStat(AdStat stat) {
        try {
            dao.insertStat(stat);
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public AdStat getStat(String pkg) {
        AdStat stat = null;
        try {
            stat = dao.findStat(pkg);
        }catch (Throwable t) {
            t.printStackTrace();
        }
        return stat;
    }

    public boolean isAdAbsent(AggAd ad) {
        try {
            // A null row means no stored ad has this title and description.
            return dao.findByTitleAndDescription(ad.getTitle(), ad.getDescription()) == null;
        }catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached only after a failure, so a failed query gives the same answer as a real miss.
        return true;
    }
    public int countAggAd(AggAd ad) {
        try {
            return dao.countByTitleAndDescription(ad.getTitle(), ad.getDescription());
        }catch (Throwable t) {
            t.printStackTrace();
        }
        // A failure yields 0, the same as having no matching rows.
        return 0;
    }

    public void deleteStat(AdStat stat) {
        try {
            dao.deleteStat(stat);
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void deleteAggAd(AggAd aggAd) {
        try {
            dao.deleteAggAd(aggAd);
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
