/*
 * The only working method is getLayoutId, which supplies the search layout to BaseActivity. The
 * class registers as click listener, ad callback, data loader, data observer and tip source, but
 * each of those methods has an empty body. Clicks, ad results for every ad format, data-change
 * signals and load-state events therefore all arrive and are dropped.
 */
package com.welnetec.clearpro.activity;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.model.DataLoader;
import com.welnetec.clearpro.model.DataObserver;
import com.welnetec.clearpro.model.CleanTipSource;

import java.util.List;

public class CleanHotSearchActivity extends BaseActivity implements View.OnClickListener, AdCallback, DataLoader, DataObserver, CleanTipSource {
    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.clean_market_activity_search;
    }

    /**
     * None of the ad callbacks records a result or touches the screen. For example, a failed load
     * reported through onAdError leads to no retry and no message.
     */
    @Override
    public void onAdResult(boolean success, AdControllerInfo info) {

    }

    @Override
    public void onAdDismissed(int adCount) {

    }

    @Override
    public void onAdReady(int adProgress) {

    }

    @Override
    public void onNativeAdsLoaded(boolean success, List<NativeUnifiedADData> adDataList, AdControllerInfo info) {

    }

    @Override
    public void onContentAdsLoaded(boolean success, List<ContentAdData> adList, ContentAdData sample, AdControllerInfo info) {

    }

    @Override
    public void onExpressAdsLoaded(boolean success, List<NativeExpressADView> expressAds, AdControllerInfo info) {

    }

    @Override
    public void onBaiduNativeAdsLoaded(boolean success, List<NativeResponse> nativeResponse, AdControllerInfo info) {

    }

    /**
     * Nothing is loaded at set-up, so the screen shows only what its layout resource defines.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onAdLoaded(boolean success, List<TTNativeAd> tAdList, AdControllerInfo info) {

    }

    @Override
    public void onAdError(int loadType) {

    }

    @Override
    public void onLoadEmpty() {

    }
}
