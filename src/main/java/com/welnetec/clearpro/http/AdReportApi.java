package com.welnetec.clearpro.http;

/**
 * AdApiClient's ad show and click reports under their other names.
 */
public class AdReportApi extends AdApiClient {

    public static void reportShow(String packageName, String title, String desc, Object detail) {
        reportAdShow(packageName, title, desc, detail);
    }

    public static void reportClick(String packageName, String title, String desc, Object detail) {
        reportAdClick(packageName, title, desc, detail);
    }
}
