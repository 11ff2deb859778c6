// Stand-in for the Pangle ad loader com.bytedance.sdk.openadsdk.TTAdNative: every load answers "no ad" through onError,
// on the main thread after the load call returns, as a network answer would come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    static final int NO_AD_CODE = 20001;
    static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The AdSlot is ignored here; the Pangle SDK sends its code ID and sizes to its ad server.
     */
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answerNoAd(listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    /**
     * onTimeout is never called here, unlike the SDK, which calls it when the splash ad does not
     * arrive in time.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        answerNoAd(listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answerNoAd(listener);
    }

    private void answerNoAd(final ErrorListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
