/*
 * Carries one advertisement row for the app store list, holding the ad object from whichever SDK
 * served it plus flags that record whether its click and exposure were already reported.
 */
package com.welnetec.clearpro.entity;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.appstore.CleanAppStoreAdapter;

public class CleanAppStoreAdItemInfo implements MultiItemEntity {
    public String adSource;
    public NativeResponse nativeResponse;
    public boolean isClickReported;
    public boolean isExposeReported;
    public NativeUnifiedADData nativeUnifiedADData;
    public boolean isInstalled;
    public AdControllerInfo adControllerInfo;
    public TTNativeAd ttNativeAd;

    /**
     * Always returns the adapter's ad row type, so the list adapter picks the ad layout for every
     * instance.
     */
    @Override
    public int getItemType() {
        return CleanAppStoreAdapter.adItemType;
    }
}
