package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.storage.StorageTestSupport;
import com.welnetec.clearpro.util.PreferenceHelper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.adhelper.AdCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The show rules of an ad place (off, always, a daily count) and the minimum interval between
 * full-screen ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowRulesTest {

    private static AdControllerInfo place(String code, int resource, int displayMode, int displayCount) {
        AdControllerInfo.DetailBean detail = new AdControllerInfo.DetailBean();
        detail.setAdsCode(code);
        detail.setResource(resource);
        detail.setDisplayMode(displayMode);
        detail.setDisplayCount(displayCount);
        AdControllerInfo info = new AdControllerInfo();
        info.setDetail(detail);
        return info;
    }

    static class RecordingCallback implements AdCallback {
        final List<String> calls = new ArrayList<>();
        @Override public void onAdDismissed(int from) { calls.add("dismissed " + from); }
        @Override public void onAdError(int type) { calls.add("error " + type); }
        @Override public void onAdReady(int type) { calls.add("ready " + type); }
        @Override public void onBaiduNativeAdsLoaded(boolean ok, List<NativeResponse> res, AdControllerInfo info) { calls.add("baidu " + ok); }
        @Override public void onNativeAdsLoaded(boolean ok, List<NativeUnifiedADData> ads, AdControllerInfo info) { calls.add("gdt " + ok); }
        @Override public void onExpressAdsLoaded(boolean ok, List<NativeExpressADView> ads, AdControllerInfo info) { calls.add("express " + ok); }
        @Override public void onContentAdsLoaded(boolean ok, List<ContentAdData> ads, ContentAdData ad, AdControllerInfo info) { calls.add("content " + ok); }
        @Override public void onAdResult(boolean ok, AdControllerInfo info) { calls.add("result " + ok); }
        @Override public void onAdLoaded(boolean ok, List<TTNativeAd> ads, AdControllerInfo info) { calls.add("tt " + ok); }
    }

    @Test
    public void aSplashPlaceWhoseNetworkHasNoAdTellsTheScreen() throws InterruptedException {
        AdControllerInfo info = place("rule-splash", 1, 0, 0);
        AdControllerInfo.DetailBean.CommonSwitchBean sw = new AdControllerInfo.DetailBean.CommonSwitchBean();
        sw.setAdsId("splash-id");
        sw.setAppId("app");
        sw.setSwitchCode("");
        List<AdControllerInfo.DetailBean.CommonSwitchBean> switches = new ArrayList<>();
        switches.add(sw);
        info.getDetail().setCommonSwitch(switches);
        info.getDetail().setAdType(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallback callback = new RecordingCallback();
        // the on/off switch of all ads is kept under a hidden key ("" here) that other values share
        StorageTestSupport.takeOutTheStartsDeviceId();

        AdDisplayController.getInstance().showAd(info, activity, new FrameLayout(activity), null, callback);

        assertTrue(callback.calls.toString(), callback.calls.contains("error 3"));
    }

    @Test
    public void aBannerWithoutAdTakesDownOnlyItsOwnBanner() throws InterruptedException {
        AdControllerInfo info = place("rule-banner", 1, 0, 0);
        AdControllerInfo.DetailBean.CommonSwitchBean sw = new AdControllerInfo.DetailBean.CommonSwitchBean();
        sw.setAdsId("banner-id");
        sw.setSwitchCode("");
        List<AdControllerInfo.DetailBean.CommonSwitchBean> switches = new ArrayList<>();
        switches.add(sw);
        info.getDetail().setCommonSwitch(switches);
        info.getDetail().setAdType(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StorageTestSupport.takeOutTheStartsDeviceId();
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        RecordingCallback firstCallback = new RecordingCallback();
        RecordingCallback secondCallback = new RecordingCallback();
        AdDisplayController.getInstance().showAd(info, activity, first, null, firstCallback);
        AdDisplayController.getInstance().showAd(info, activity, second, null, secondCallback);

        // the network answers "no ad" to each banner in turn
        ((BannerView) first.getChildAt(0)).loadAD();
        ((BannerView) second.getChildAt(0)).loadAD();

        assertTrue(firstCallback.calls.toString(), firstCallback.calls.contains("error 1"));
        assertTrue(secondCallback.calls.toString(), secondCallback.calls.contains("error 1"));
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void offlineTheConfigAnswersNoAd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        RecordingCallback callback = new RecordingCallback();
        AdDisplayController.getInstance().loadAdConfig("rule-offline", null, callback);
        assertTrue(callback.calls.contains("result false"));
    }

    @Test
    public void aPlaceWithoutResourceIsOffAndModeZeroAlwaysShows() {
        AdDisplayController controller = AdDisplayController.getInstance();
        assertFalse(controller.shouldShowAd(place("rule-off", 0, 0, 5), null));
        assertTrue(controller.shouldShowAd(place("rule-always", 1, 0, 0), null));
        assertFalse(controller.shouldShowAd(place("rule-never", 1, 1, 5), null));
        assertFalse(controller.shouldShowAd(null, null));
    }

    @Test
    public void aCountedPlaceShowsUntilItsDailyCountIsPassed() {
        AdDisplayController controller = AdDisplayController.getInstance();
        AdControllerInfo info = place("rule-count", 1, 2, 2);
        assertTrue(controller.shouldShowAd(info, null));
        PreferenceHelper.getInstance().putInt("rule-count", 2);
        assertTrue(controller.shouldShowAd(info, null));
        PreferenceHelper.getInstance().putInt("rule-count", 3);
        assertFalse(controller.shouldShowAd(info, null));
    }

    @Test
    public void fullScreenAdsKeepTheirMinimumInterval() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // nothing recorded yet: allowed
        assertTrue(AdManager.isIntervalElapsed("rule-interval", 60 * 1000L));
        prefs.putLong("rule-interval", System.currentTimeMillis() - 30 * 1000L);
        assertFalse(AdManager.isIntervalElapsed("rule-interval", 60 * 1000L));
        prefs.putLong("rule-interval", System.currentTimeMillis() - 61 * 1000L);
        assertTrue(AdManager.isIntervalElapsed("rule-interval", 60 * 1000L));
        // the allowed show was recorded: the next one waits again
        assertFalse(AdManager.isIntervalElapsed("rule-interval", 60 * 1000L));
        // intervals under 15 seconds are not honoured
        assertFalse(AdManager.isIntervalElapsed("rule-interval", 10 * 1000L));
    }
}
