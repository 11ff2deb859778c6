/*
 * Loads, shows and pays out full-screen video ads from the ad SDK set up through TtAdHelper.
 * loadAdNow requests an ad on a background task and keeps it in fullScreenVideoAd, or records an
 * errorMessage that showAd later uses to retry. bindInteractionListener must run after a load and
 * before showAd for the PacketSprite callbacks to fire. On close it works out a reward from the
 * cached user's amount, sends the new amount and video count through EggPromoManager, and starts
 * preloading the next ad.
 */
package com.welnetec.clearpro.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.TtAdHelper;
import com.welnetec.clearpro.bean.UserBean;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.CenteredToast;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.ContextToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.JsonCallback;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.RandomUtil;

/**
 * One process-wide instance shared by every caller, so the loaded ad, error and click flag are all
 * shared state.
 */
public class RewardVideoManager {
    private static final String TAG = StringDecoder.decode("");
    private static RewardVideoManager instance;
    /**
     * Holds at most one loaded ad; it is null while a load is running, after showAd uses it, and
     * after the video completes.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set only by a failed load and cleared by showAd, so each failure causes at most one
     * automatic retry.
     */
    private String errorMessage;

    private Context context;
    /**
     * Reset on every bind and set by a bar click, then read in onAdClose to decide whether the
     * computed reward is kept.
     */
    private boolean barClicked = false;
    /**
     * Remembers the last listener passed to bindInteractionListener so the load-then-show path can
     * bind it again without the caller.
     */
    private PacketSprite packetSprite;

    private RewardVideoManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static synchronized RewardVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoManager(context);
        }
        return instance;
    }

    /**
     * Exceptions thrown while starting the load are printed and dropped, so callers never see
     * them.
     */
    public void loadAdInBackground(final Activity activity, final boolean showAfterLoad) {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    loadAdNow(activity, showAfterLoad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAdNow(final Activity activity, final boolean showAfterLoad) {
        // The SDK is initialised from a stored preference before every request, not once per
        // process.
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // Every request uses the same code id from StringConstants, a 1080x1920 image size
                // and orientation 1.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(StringConstants.codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
                // Clearing the old ad first means a showAd call made during this load finds no ad
                // and takes the error or toast branch.
                fullScreenVideoAd = null;
                TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + s);
                        CenteredToast.show(s);
                        // The error code and text are joined so showAd can display them; a
                        // non-empty value makes the next showAd retry with showAfterLoad true.
                        errorMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        fullScreenVideoAd = ttFullScreenVideoAd;
                        // Auto-show path used by that retry: bind the remembered listener, show at
                        // once, then start fetching the next ad.
                        if (showAfterLoad) {
                            bindInteractionListener(activity, packetSprite);
                            showAd(activity);
                            loadAd(activity);
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                });
            }
        });
    }

    /**
     * Preloads an ad without showing it; the result waits in fullScreenVideoAd for the next
     * showAd.
     */
    public void loadAd(Activity activity) {
        loadAdInBackground(activity, false);
    }

    public void showAd(Activity activity) {
        if (fullScreenVideoAd != null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            // Nulling the field makes each loaded ad show only once; a second showAd call before a
            // reload falls through to the else branch.
            fullScreenVideoAd = null;
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                // A previous load failed, so a new load is started that shows the ad as soon as it
                // arrives.
                loadAdInBackground(activity, true);
                ContextToastUtil.showShortToast(context, errorMessage);
                errorMessage = "";
            } else {
                ContextToastUtil.showShortToast(context, StringDecoder.decode(""));
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
            }
        }
    }

    /**
     * With no loaded ad or a null listener nothing is attached, and the ad would then play without
     * any of the callbacks below.
     */
    public void bindInteractionListener(final Activity activity, final PacketSprite listener) {
        barClicked = false;
        packetSprite = listener;
        if (fullScreenVideoAd != null) {
            if (listener != null) {
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
                        AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
                        barClicked = true;
                        listener.onBarClick();
                    }

                    @Override
                    public void onAdClose() {
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                        // When sends are throttled the close gives no reward, makes no report and
                        // does not preload another ad.
                        if (AppUtils.isSendThrottled()) {
                            NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                        } else {
                            ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
                            AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                            UserBean user = UserCache.getInstance().getUser();
                            if (user != null) {
                                // Without a bar click the computed reward is replaced by 0.01
                                // whenever EggPromoManager.lastCheckResult is true; a click keeps
                                // the computed value.
                                float v = calcRewardRatio(user.getAmount());
                                if (barClicked) {
                                    //点击过则保留计算出的奖励
                                } else {
                                    if (EggPromoManager.lastCheckResult) {
                                        v = 0.01f;
                                    }
                                }
                                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + v, new Object[0]);
                                // Effectively final copy, needed so the anonymous callback can
                                // pass the reward on.
                                float finalR = v;
                                EggPromoManager.getInstance()
                                        .requestWithAmountAndType(user.getAmount() + v, user.getVideocou() + 1, new JsonCallback<UserBean>() {
                                            @Override
                                            public void onSuccess(UserBean userBean) {
                                                if (userBean != null) {
                                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + userBean.toString(), new Object[0]);
                                                    UserCache.getInstance().saveUser(GsonUtil.toJson(userBean));
                                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), UserCache.getInstance().getUser().getAmount() + StringDecoder.decode(""), new Object[0]);
                                                }
                                                // The listener gets the reward even when the
                                                // response body is null and no user was saved.
                                                listener.onRewardEarned(finalR);
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                // On failure the user only sees a toast; the
                                                // listener is not told and the cached user keeps its
                                                // old amount.
                                                ContextToastUtil.showShortToast(context, StringDecoder.decode(""));
                                            }
                                        });

                                Log.e(StringDecoder.decode(""), v + "");

                            }
                            // Preloads the next ad whether or not a cached user existed.
                            loadAd(activity);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                        ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
                        AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                        // Dropping the reference after completion stops the finished ad from being
                        // shown again.
                        fullScreenVideoAd = null;
                    }

                    @Override
                    public void onSkippedVideo() {
                        ToastUtil.showShort(StringDecoder.decode(""));
                        AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                        // A skip only notifies the listener; the reward is still decided later in
                        // onAdClose.
                        listener.onSkip();
                    }
                });
            }
        }

    }

    /**
     * Rounds the amount down to a multiple of 20 and uses the remainder to pick a random range, so
     * the reward gets smaller as the amount nears the next multiple. Example: 47.3 truncates to
     * 47, 47/20*20 gives 40, so v is 7.3, which falls in the 5 to 8 band and yields
     * randomInRange(10, 20)/100.
     */
    public float calcRewardRatio(float amount) {
        int aa = (int) amount;
        aa /= 20;
        aa *= 20;
        float v = amount - aa;
        float r = 0f;
        // For non-negative amounts v stays below 20, so one of these bands always matches; a NaN
        // amount fails every comparison and returns 0.
        if (v <= 5F) {
            r = (float) RandomUtil.randomInRange(10, 50) / 100;
        } else if (v > 5F && v <= 8F) {
            r = (float) RandomUtil.randomInRange(10, 20) / 100;
        } else if (v > 8F && v <= 10F) {
            r = (float) RandomUtil.randomInRange(8, 15) / 100;
        } else if (v > 10F && v <= 13F) {
            r = (float) RandomUtil.randomInRange(5, 10) / 100;
        } else if (v > 13F && v <= 15F) {
            r = (float) RandomUtil.randomInRange(4, 8) / 100;
        } else if (v > 15F && v <= 18F) {
            r = (float) RandomUtil.randomInRange(1, 3) / 100;
        } else if (v > 18F && v <= 20F) {
            r = 0.01f;
        }
        return r;
    }

    /**
     * Callbacks from the ad's interaction listener: skip, bar click, and the reward once the
     * server update succeeds.
     */
    public interface PacketSprite {
        void onSkip();

        void onBarClick();

        void onRewardEarned(float reward);
    }

}
