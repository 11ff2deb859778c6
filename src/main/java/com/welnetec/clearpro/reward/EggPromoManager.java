/*
 * Runs a reward "egg" promotion: it builds signed GET requests that send a device identifier and
 * amounts to a server, picks one of two rewarded-video managers by a configured mode, and shows
 * reward, completion and progress dialogs gated by configured percentages. handleRewardAction
 * routes to showRewardDialog, showCompleteEgg, toggleEgg or tryShowAd, and each of these ends in
 * loadRewardAd or loadAd, which wire the caller's PacketSprite to ad callbacks. State shared
 * between calls sits in the singleton and in static volatile flags (firstRun, skipProgress,
 * lastCheckResult). Every request is tagged with the singleton, so cancel() aborts all pending
 * ones.
 */
package com.welnetec.clearpro.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.bean.UserBean;
import com.welnetec.clearpro.dialog.CompleteEggDialog;
import com.welnetec.clearpro.net.ApiClient;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.ActivityTracker;
import com.welnetec.clearpro.util.JsonCallback;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PercentChance;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.RequestSigner;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.weight.ClickEggDialog;
import com.welnetec.clearpro.weight.TaskAfterDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class EggPromoManager {

    /**
     * Counts store launches made by tryOpenStore during this process. The check runs before the
     * increment, so with storeMaxCount 3 the counts 0, 1, 2 and 3 all pass, allowing four
     * launches.
     */
    public int launchCount = 0;
    private boolean enabled;
    /**
     * Caller's receiver for ad outcomes: onFinish fires when the ad's bar is clicked, and
     * onProgress carries the earned reward value.
     */
    public interface PacketSprite {
        void onFinish();
        void onProgress(float value);
    }

    private static EggPromoManager instance;

    /**
     * Creates the single shared instance on first use. Being synchronized means concurrent first
     * calls cannot create two instances, which keeps cancel() working across every tagged request.
     */
    public static synchronized EggPromoManager getInstance() {
        if (instance == null) {
            instance = new EggPromoManager();
        }
        return instance;
    }

    /**
     * Puts the device id and a second fixed parameter into the signer, then appends sign()'s
     * result through toQueryString. The callback parses the response as a UserBean.
     */
    public void requestInfo(JsonCallback<UserBean> callback) {
        RequestSigner signer = new RequestSigner();
        signer.put(StringDecoder.decode(""), getAndroidId())
            .put(StringDecoder.decode(""), StringDecoder.decode(""));

        String url = StringDecoder.decode("") + signer.toQueryString(StringDecoder.decode(""), signer.sign());
        OkHttpUtils.get().url(url).tag(this).build().execute(callback);
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + url);
    }

    public void requestWithAmount(float amount, JsonCallback<UserBean> callback) {
        RequestSigner signer = new RequestSigner();
        // amount + "" uses Java's float formatting, so 0.5f is sent as "0.5".
        signer.put(StringDecoder.decode(""), getAndroidId()).put(StringDecoder.decode(""), amount + "");
        String url = StringDecoder.decode("") + signer.toQueryString(StringDecoder.decode(""), signer.sign());
        OkHttpUtils.get().url(url).tag(this).build().execute(callback);
    }

    public void requestWithAmountAndType(float amount, int type, JsonCallback<UserBean> callback) {
        RequestSigner signer = new RequestSigner();
        String mid = getAndroidId();
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + mid);
        // type goes out as its decimal string, for example 2 as "2".
        signer.put(StringDecoder.decode(""), mid).put(StringDecoder.decode(""), amount + "").put(StringDecoder.decode(""), type + "");

        String url = StringDecoder.decode("") + signer.toQueryString(StringDecoder.decode(""), signer.sign());
        OkHttpUtils.get().url(url).tag(this).build().execute(callback);
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + url);
    }

    /**
     * Falls back to ApiClient's session id when Settings.Secure gives null or an empty string,
     * since TextUtils.isEmpty covers both. A decoded suffix is appended in either case.
     */
    private String getAndroidId() {
        String android_id = Settings.Secure.getString(ActivityTracker.getApplication().getContentResolver(),
                StringDecoder.decode(""));
        if (TextUtils.isEmpty(android_id)) {
            android_id = ApiClient.getSessionId();
        }
        return android_id + StringDecoder.decode("");
    }

    /**
     * Works because every request built above is tagged with this instance.
     */
    public void cancel() {
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    /**
     * Returns without action when activity or info is null. rewardMode 1 goes to the reward video
     * manager, 2 to the other manager, 3 alternates between them, and 4 picks by percentage. Any
     * other value behaves like 1.
     */
    public void handleRewardAction(Activity activity, PacketSprite info) {
        if(activity == null || info == null) return;
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + StringConstants.rewardMode);

        if (StringConstants.rewardMode == 1) {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            showRewardDialog(activity, info);
        } else if (StringConstants.rewardMode == 2) {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            showCompleteEgg(activity, info);
        } else if (StringConstants.rewardMode == 3) {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            toggleEgg(activity, info);
        } else if (StringConstants.rewardMode == 4) {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + StringConstants.rewardVideoPercent);
            tryShowAd(activity, info);
        } else {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            showRewardDialog(activity, info);
        }
    }

    public void showRewardDialog(Activity activity, PacketSprite info) {
        loadRewardAd(activity, info);
    }

    public void showCompleteEgg(Activity activity, PacketSprite info) {
        loadAd(activity, info);
    }

    /**
     * Static, so one alternation is shared by every caller. true means the next toggleEgg uses
     * loadRewardAd: the first call goes to loadRewardAd, the second to loadAd, and the third to
     * loadRewardAd again.
     */
    public static volatile boolean firstRun = true;
    // Alternates between the two ad sources on each call
    public void toggleEgg(Activity activity, PacketSprite info) {
        if (firstRun) {
            firstRun = false;
            loadRewardAd(activity, info);
        } else {
            firstRun = true;
            loadAd(activity, info);
        }
    }

    public void tryShowAd(Activity activity,PacketSprite info) {
        // A true result from rollPercent for rewardVideoPercent chooses the reward video path; any
        // other result falls to loadAd.
        if (PercentChance.rollPercent(StringConstants.rewardVideoPercent)) {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            loadRewardAd(activity,info);
        } else {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            loadAd(activity,info);
        }
    }

    public void loadRewardAd(Activity activity, PacketSprite info) {
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The listener is set before showRewardAd so that this showing's events can reach info.
        com.welnetec.clearpro.reward.RewardVideoAdManager.getInstance(activity).setInteractionListener(new com.welnetec.clearpro.reward.RewardVideoAdManager.RewardCallback() {
            @Override
            public void onBarClick() {
                NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                // The click is reported to analytics before the caller is notified.
                AdEventTracker.reportEvent(activity,StringDecoder.decode(""));
                info.onFinish();
            }

            @Override
            public void onRewardEarned(float value) {
                info.onProgress(value);
            }

        });
        com.welnetec.clearpro.reward.RewardVideoAdManager.getInstance(activity).showRewardAd();
    }

    /**
     * Set by onSkip and consumed by the next onRewardEarned of loadAd's listener. Because it is
     * static, a skip in one showing affects whichever loadAd listener gets the next reward.
     */
    public static volatile boolean skipProgress = false;

    public void loadAd(Activity activity, PacketSprite info) {
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        RewardVideoManager.getInstance(activity).bindInteractionListener(activity, new RewardVideoManager.PacketSprite() {
            @Override
            public void onBarClick() {
                NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdEventTracker.reportEvent(activity,StringDecoder.decode(""));
                info.onFinish();
            }
            @Override
            public void onSkip() {
                skipProgress = true;
            }
            @Override
            public void onRewardEarned(float value) {
                // Example: after a skip, a reward of 0.3 is passed on as 0 and the flag is
                // cleared, so a later reward of 0.3 arrives unchanged.
                if (skipProgress) {
                    value = 0;
                    skipProgress = false;
                }
                info.onProgress(value);
            }
        });
        RewardVideoManager.getInstance(activity).showAd(activity);
    }


    public boolean isEligibleToday() {
        // Reads a stored count that defaults to 0. It is eligible when the count is a multiple of
        // eggInterval: count 6 with interval 3 gives true, 7 gives false, and 0 is always
        // eligible. eggInterval must be nonzero, since int % 0 throws ArithmeticException.
        int launchCount = PrefsHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        boolean isEligible = launchCount % StringConstants.eggInterval == 0;
        NoOpLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + launchCount + StringDecoder.decode("") + StringConstants.eggInterval + StringDecoder.decode("") + isEligible);
        // Cached in the static lastCheckResult so other code can read the outcome without
        // recomputing it.
        lastCheckResult = isEligible;
        return isEligible;
    }

    public static volatile boolean lastCheckResult = false;

    public void maybeShowLoading(Context context, int type) {
        // Nothing is shown unless clickEggSwitch is 1. Type 1 always shows the dialog; other types
        // show it only when clickEggPercent rolls true.
        if (StringConstants.clickEggSwitch == 1) {
            int percent = StringConstants.clickEggPercent;
            NoOpLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + percent);
            if (type == 1 || PercentChance.rollPercent(percent)) {
                ClickEggDialog dialog = new ClickEggDialog(context);
                dialog.show();
                // Made non-cancelable right after show, so the dialog must close itself.
                dialog.setCancelable(false);
            }
        } else {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public boolean tryAcquireEgg(Context context) {
        boolean show = false;
        int percent = StringConstants.acquireEggPercent;
        NoOpLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + percent);
        // A stored flag equal to 1 bypasses the roll of acquireEggPercent. The method returns true
        // whenever maybeShowLoading was called, even if clickEggSwitch being off kept the dialog
        // from appearing.
        if (PrefsHelper.getInstance().getInt(StringDecoder.decode(""), 0) == 1) {
            getInstance().maybeShowLoading(context, 1);
            show = true;
        } else if (PercentChance.rollPercent(percent)) {
            getInstance().maybeShowLoading(context, 1);
            show = true;
        }

        return show;
    }

    public void showCompleteDialog(Context context) {
        CompleteEggDialog dialog = new CompleteEggDialog(context);
        dialog.show();
        // Non-cancelable, so the back key does not dismiss it.
        dialog.setCancelable(false);
    }

    public void showCompleteDialogWithText(Context context) {
        CompleteEggDialog dialog = new CompleteEggDialog(context);
        dialog.show();
        // Title and content are set after show, replacing the dialog's defaults.
        dialog.setTitleText(StringDecoder.decode(""));
        dialog.setContentText(StringDecoder.decode(""));
        dialog.setCancelable(false);
    }

    public void showProgressDialog(Activity activity,float amount) {
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean needReward = false;
        // An amount of 0 is displayed as 0.01 and skips tryAcquireEgg. A nonzero amount such as
        // 0.5 is shown as "0.5" and then tryAcquireEgg runs.
        if (amount == 0) {
            needReward = true;
            amount = 0.01f;
        }
        TaskAfterDialog dialog = new TaskAfterDialog(activity);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setRewardText("" + amount);

        if (!needReward) {
            getInstance().tryAcquireEgg(activity);
        }

    }

    public boolean tryOpenStore(Context context) {
        NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Needs launchCount within storeMaxCount and a true roll of storePercent. A throttled
        // state returns false without counting the launch.
        if (launchCount <= StringConstants.storeMaxCount && PercentChance.rollPercent(StringConstants.storePercent)) {
            if (AppUtils.isThrottled()) return false;
            // Incremented before startActivity, so a launch that fails still uses up one of the
            // allowed launches.
            launchCount ++;
            try {
                Intent intent = new Intent(context, CleanAppStoreActivity.class);
                context.startActivity(intent);
            } catch (Exception e) {
                // The exception is caught and printed, so a failed start still returns true to the
                // caller.
                e.printStackTrace();

            }
            return true;
        }
        return false;
    }
}
