package com.baidu.mobads.utils;

import com.baidu.mobads.interfaces.utils.IXAdConstants;

/** Stand-in for the Baidu SDK constants of ad actions and feed trackers that a request and a report name. */
public interface AdActionConstants extends IXAdConstants {
    String getSupportedActionType4RequestingNone();

    String getSupportedActionType4RequestingLandingPage();

    String getSupportedActionType4RequestingDownload();

    String getExtraSupportedActionType();

    String getAdCreativeTypeImage();

    String feedsTrackerParameterKeyProgress();

    String feedsTrackerParameterKeyList();
}
