/*
 * Loads and plays rewarded video ads through the ad SDK, choosing an ad slot id for each load.
 * When an ad closes, it credits the user with an amount computed from their cached balance: it
 * sends the new balance and watch count to the server and caches the user record that comes back.
 * One shared instance holds the SDK loader, the current ad and the callback, and static flags
 * carry slot rotation and the "ad ready" state from one load to the next. The usual flow is
 * loadAd() to prefetch, then setInteractionListener and showRewardAd. A close or a video error
 * starts another prefetch.
 */
package com.welnetec.clearpro.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.bean.UserBean;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AdSdkManager;
import com.welnetec.clearpro.util.CenteredToast;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.ContextToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.JsonCallback;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.RandomUtil;

public class RewardVideoAdManager {
    private static final String TAG = StringDecoder.decode("");

    /**
     * Supplied by the caller. onBarClick fires when the user taps the ad's bar; onRewardEarned
     * fires after the server accepts the credit and carries the locally computed amount.
     */
    public interface RewardCallback {
        void onBarClick();
        void onRewardEarned(float reward);
    }

    private Context context;
    private TTAdNative adNative;
    private boolean unusedFlag = false;
    private TTRewardVideoAd rewardVideoAd;
    private static RewardVideoAdManager instance;
    private String errorMessage;
    /**
     * Position in the three-slot rotation used when adMode is 3. It cycles 1, 2, 3 and back to 1.
     */
    private static volatile int step = 1;
    /**
     * Alternates between the two slots used when adMode is 2.
     */
    private static volatile boolean toggleFlag = true;
    /**
     * Set when the SDK delivers an ad and cleared when one is shown. While it is true, a
     * non-forced load returns without requesting.
     */
    private static volatile boolean adLoaded = false;
    /**
     * Reset whenever a listener is attached and set by a bar click. At close it decides whether
     * the reduced reward applies.
     */
    private boolean barClicked = false;
    private RewardCallback rewardCallback;

    /**
     * The stored context is later cast to Activity in showRewardAd, so it must be an Activity.
     * Permission is requested before the loader is created.
     */
    private RewardVideoAdManager(Context context) {
        TTAdManager adManager = AdSdkManager.getAdManager();
        AdSdkManager.getAdManager().requestPermissionIfNecessary(context);
        adNative = adManager.createAdNative(context);
        this.context = context;
    }

    /**
     * Lazily creates the single instance. Only the context from the first call is kept; contexts
     * passed later are ignored.
     */
    public static synchronized RewardVideoAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoAdManager(context);
        }
        return instance;
    }

    /**
     * Runs the load on TaskExecutor so the caller's thread is not blocked. Exceptions are printed
     * and swallowed.
     */
    public void loadAd(boolean b) {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    loadRewardAd(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * adMode 3 rotates through three slots, adMode 2 alternates between two, and any other value
     * always uses codeIdA.
     */
    private String selectCodeId() {
        if (StringConstants.adMode == 3) {
            return rotateCodeId();
        } else if (StringConstants.adMode == 2) {
            return toggleCodeId();
        } else {
            return defaultCodeId();
        }
    }

    private String defaultCodeId() {
        NoOpLog.logError(TAG, StringDecoder.decode(""));
        return StringConstants.codeIdA;
    }

    private String toggleCodeId() {
        String codeId;
        if (toggleFlag) {
            toggleFlag = false;
            codeId = StringConstants.codeIdA;
            NoOpLog.logError(TAG, StringDecoder.decode(""));
            // 使用codeIdA广告id
        } else {
            toggleFlag = true;
            codeId = StringConstants.codeIdB;
            NoOpLog.logError(TAG, StringDecoder.decode(""));
            // 使用codeIdB广告id
        }
        return codeId;
    }

    /**
     * Example: with step 1 it returns codeIdA and step becomes 2; the next call returns codeIdB
     * (step 3); the next returns codeIdC and resets step to 1. Any other step value returns
     * codeIdA without changing step.
     */
    private String rotateCodeId() {
        String codeId = StringConstants.codeIdA;
        if (step == 1) {
            step++;
            codeId = StringConstants.codeIdA;
            NoOpLog.logError(TAG, StringDecoder.decode(""));
        } else if (step == 2) {
            step++;
            codeId = StringConstants.codeIdB;
            NoOpLog.logError(TAG, StringDecoder.decode(""));
        } else if (step == 3) {
            step = 1;
            codeId = StringConstants.codeIdC;
            NoOpLog.logError(TAG, StringDecoder.decode(""));
        }
        return codeId;
    }

    /**
     * With force false, this only prefetches. With force true, it also plays the ad as soon as it
     * arrives.
     */
    public void loadRewardAd(final boolean force) {
        if (!force && adLoaded) {
            NoOpLog.logError(TAG, StringDecoder.decode(""));
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(selectCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(StringDecoder.decode(""))
                .setRewardAmount(1)
                .setUserID(StringDecoder.decode(""))
                .setMediaExtra(StringDecoder.decode(""))
                .setOrientation(1)
                .build();
        // Drops the previous ad so that showRewardAd called during the request takes the
        // not-loaded branch.
        rewardVideoAd = null;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                CenteredToast.show(s);
                // The stored message lets showRewardAd react to the failure later by forcing a
                // reload.
                errorMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                NoOpLog.logError(TAG, StringDecoder.decode(""));
                adLoaded = true;
                rewardVideoAd = ttRewardVideoAd;
                // A forced load plays immediately with the callback stored earlier, then
                // prefetches the next ad. That prefetch is not skipped, because showRewardAd has
                // just cleared adLoaded.
                if (force) {
                    setInteractionListener(rewardCallback);
                    showRewardAd();
                    loadAd(); // 播放之后再次加载视频广告
                }
            }

            @Override
            public void onRewardVideoCached() {
                // 广告资源已缓存到本地，开发者可在适当的时机展示广告
            }
        });
    }

    public void loadAd() {
        loadAd(false);
    }

    /**
     * Three cases: play the held ad; after a recorded load error, force a reload that plays on
     * arrival; otherwise only show a toast.
     */
    public void showRewardAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd((Activity) context,
                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                    StringDecoder.decode(""));
            // Cleared so the next non-forced load actually requests a new ad.
            adLoaded = false;
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                loadAd(true);
                ContextToastUtil.showShortToast(context, errorMessage);
                // Cleared so the same error triggers the forced reload and its toast only once.
                errorMessage = "";
            } else {
                ContextToastUtil.showShortToast(context, StringDecoder.decode(""));
                NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
            }
        }
    }

    /**
     * The listener is stored even when no ad is held, so that a later forced load can attach it.
     * The SDK listener is set only when both the ad and the listener exist.
     */
    public void setInteractionListener(RewardCallback listener) {
        barClicked = false;
        rewardCallback = listener;
        if (rewardVideoAd != null && listener != null) {
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                    barClicked = true;
                    listener.onBarClick();
                }

                @Override
                public void onAdClose() {
                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                    // When AppUtils.isClickTooFast() reports true, the close is ignored. Nothing
                    // is credited, no event is reported and no reload starts.
                    if (AppUtils.isClickTooFast()) {
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                        return;
                    } else {
                        // Clearing the ad means a later showRewardAd without a new load falls into
                        // the not-loaded branch.
                        rewardVideoAd = null;
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    }
                    float reward = 0;
                    // With no cached user, nothing is credited, but the prefetch below still runs.
                    UserBean userBean = UserCache.getInstance().getUser();
                    if (userBean != null) {
                        reward = computeReward(userBean.getAmount());
                        // When the bar was not clicked and EggPromoManager.lastCheckResult is
                        // true, the computed reward is replaced by a flat 0.01.
                        if (!barClicked && EggPromoManager.lastCheckResult) {
                            // 如果不是跳转的广告可以获得的金额很少
                            reward = 0.01f;
                        }
                        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + reward, new Object[0]);
                        final float finalReward = reward;
                        // Sends the new total balance and the watch count plus one. onRewardEarned
                        // is called on success even if the response body is null, but never on
                        // failure.
                        EggPromoManager.getInstance().requestWithAmountAndType(userBean.getAmount() + reward, userBean.getVideocou() + 1, new JsonCallback<UserBean>() {
                            @Override
                            public void onFailure(Exception e) {
                                ContextToastUtil.showShortToast(context, StringDecoder.decode(""));
                            }

                            @Override
                            public void onSuccess(UserBean userBean) {
                                if (userBean != null) {
                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + userBean.toString(), new Object[0]);
                                    UserCache.getInstance().saveUser(GsonUtil.toJson(userBean));
                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), "" + UserCache.getInstance().getUser().getAmount() + StringDecoder.decode(""), new Object[0]);
                                }
                                // 奖励成功发放
                                listener.onRewardEarned(finalReward);
                            }
                        });
                        Log.e(TAG, "" + reward);
                    }
                    // Prefetches the next ad for the following show.
                    loadAd();
                }

                @Override
                public void onVideoComplete() {
                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                }

                @Override
                public void onVideoError() {
                    // A playback error triggers a fresh non-forced load.
                    loadAd();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    // Verification only reports an analytics event. The credit itself is handled
                    // in onAdClose.
                    if (rewardVerify) {
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onSkippedVideo() {
                }
            });
        }
    }

    /**
     * Keeps only the balance's position within its current block of 20, then picks a random amount
     * from RandomUtil that shrinks as that position grows. Example: 47.3 gives (int)47.3/20*20 =
     * 40, so 7.3 is left, which falls in the 5 to 8 band and yields randomInRange(10, 20)/100. A
     * balance of exactly 20 leaves 0 and gets the top band; NaN fails every test and returns 0.
     */
    public float computeReward(float balance) {
        float reward;
        balance = balance - (int) balance / 20 * 20;
        if (balance <= 5) {
            reward = RandomUtil.randomInRange(10, 50) / 100f;
        } else if (balance > 5 && balance <= 8) {
            reward = RandomUtil.randomInRange(10, 20) / 100f;
        } else if (balance > 8 && balance <= 10) {
            reward = RandomUtil.randomInRange(8, 15) / 100f;
        } else if (balance > 10 && balance <= 13) {
            reward = RandomUtil.randomInRange(5, 10) / 100f;
        } else if (balance > 13 && balance <= 15) {
            reward = RandomUtil.randomInRange(4, 8) / 100f;
        } else if (balance > 15 && balance <= 18) {
            reward = RandomUtil.randomInRange(1, 3) / 100f;
        } else if (balance > 18 && balance <= 20) {
            reward = 0.01f;
        } else {
            reward = 0;
        }
        return reward;
    }

    /**
     * Computes an amount from the cached balance with computeReward and sends the new balance and
     * watch count plus one. On success it only refreshes the cache and calls no RewardCallback.
     */
    public void syncReward(float reward) {
        UserBean userBean = UserCache.getInstance().getUser();
        if (userBean != null) {
            float amount = computeReward(userBean.getAmount());
            EggPromoManager.getInstance().requestWithAmountAndType(amount + userBean.getAmount(), userBean.getVideocou() + 1, new JsonCallback<UserBean>() {
                @Override
                public void onFailure(Exception e) {
                    ContextToastUtil.showShortToast(context, StringDecoder.decode(""));
                }

                @Override
                public void onSuccess(UserBean userBean) {
                    if (userBean != null) {
                        UserCache.getInstance().saveUser(GsonUtil.toJson(userBean));
                    }
                }
            });
        }
    }
}
