package com.baidu.mobads.interfaces;

import java.util.List;

/** Stand-in for the Baidu SDK description of one delivered ad. */
public interface IXAdInstanceInfo {

    enum CreativeType {
        HTML("html"), HYBRID("hybrid");

        private final String value;

        CreativeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    String getAdId();

    String getTitle();

    String getQueryKey();

    String getHtmlSnippet();

    String getMainPictureUrl();

    List<String> getThirdImpressionTrackingUrls();

    List<String> getThirdClickTrackingUrls();

    List<String> getStartTrackers();

    List<String> getCloseTrackers();

    List<String> getCstartcardTrackers();

    List<String> getFullScreenTrackers();

    String getAppName();

    String getAppPackageName();

    long getAppSize();

    String getClickThroughUrl();

    String getOriginClickUrl();

    boolean isPopNotif();

    boolean isAutoOpen();

    boolean isActionOnlyWifi();

    boolean isTooLarge();

    boolean getAPOOpen();

    String getPage();
}
