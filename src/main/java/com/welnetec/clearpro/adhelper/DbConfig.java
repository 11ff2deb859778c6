/*
 * Builds the xUtils DaoConfig lazily on the first call and returns that same instance to every
 * later caller. The synchronized static method keeps two threads from creating two configs, and
 * the schema version is fixed at 1.
 */
package com.welnetec.clearpro.adhelper;

import com.longbo.wsclean.StringDecoder;

import org.xutils.DbManager;

/**
 * The xUtils database that remembers which rotated ads were already shown.
 */
public class DbConfig {

    private static DbManager.DaoConfig daoConfig;

    public static synchronized DbManager.DaoConfig getDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig().setDbName(StringDecoder.decode("")).setDbVersion(1);
        }
        return daoConfig;
    }
}
