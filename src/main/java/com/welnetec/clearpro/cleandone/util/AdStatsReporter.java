/*
 * Sends floating-icon and ad events to AdApiClient, AdEventTracker and the log, and routes ad
 * clicks to one of four CleanDispatcher methods. The icon and switch methods are single guarded
 * calls. handleAdClick first derives a small-app flag from the ad's first common switch, then
 * branches on the muted flag and on the ads code compared with decoded constants. One-time events
 * are gated by boolean preferences whose keys end with the application channel; they default to
 * true and are set false once reported, and in the muted path they also need a stored int to equal
 * today's dayOfYearKey.
 */
package com.welnetec.clearpro.cleandone.util;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.cleandone.util.CleanDispatcher;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringUtils;

import java.util.Calendar;

/**
 * Holds no fields; everything remembered between calls lives in PreferenceHelper under keys
 * suffixed with CleanAppApplication.channel.
 */
public class AdStatsReporter {

    /*************************** 悬浮图标点击上报 ***************************/

    public static void reportIconClick(String event, ADFloatInfo.IconListBean icon) {
        // A null icon sends nothing; the id becomes a string by concatenation, and the literal 5
        // is the only argument that differs from reportIconShow, which passes 7.
        if (icon != null) {
            AdApiClient.logEvent(event,
                    icon.getIconName(),
                    icon.getPageKey(), icon.getClassCode(),
                    5, icon.getId() + "", 0);
        }
    }

    /*************************** 悬浮图标展示上报 ***************************/

    public static void reportIconShow(String event, ADFloatInfo.IconListBean icon) {
        // Same argument order as reportIconClick except the literal 7 in place of 5; a null icon
        // sends nothing.
        if (icon != null) {
            AdApiClient.logEvent(event,
                    icon.getIconName(),
                    icon.getPageKey(), icon.getClassCode(),
                    7, icon.getId() + "", 0);
        }
    }

    /*************************** 广告开关点击上报 ***************************/

    public static void reportAdSwitchClick(AdControllerInfoList.DetailBean ad, int postion) {
        // The size check keeps get(0) below from throwing; only the first common switch's ads id
        // is sent, and an ad with a null or empty switch list is neither logged nor reported.
        if (ad != null && ad.getCommonSwitch() != null && ad.getCommonSwitch().size() > 0) {
            // The message is built from decoded fragments around the position and title; the next
            // line writes another entry from the same pieces.
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + postion + StringDecoder.decode("") + ad.getTitle());
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + postion + StringDecoder.decode("") + ad.getTitle());
            // ad.getId() is passed twice, as the fourth and the last argument, and postion goes
            // through unchanged.
            AdApiClient.sendAdEvent(
                    ad.getAppPackage(),
                    ad.getTitle(),
                    ad.getDesc(),
                    ad.getId(),
                    ad.getAdsCode(),
                    ad.getCommonSwitch().get(0).getAdsId(),
                    ad.getResource(),
                    postion,
                    ad.getId()
            );
        }
    }

    /*************************** 广告点击上报 ***************************/

    public static void handleAdClick(
            AdControllerInfoList.DetailBean ad,
            boolean isAdMuted,
            Context context,
            String scene,
            String subScene,
            String adPosId) {
        // When ad is present, logs its ads code, scene, subScene and muted flag between decoded
        // labels.
        if (ad != null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + scene + StringDecoder.decode("") + subScene + StringDecoder.decode("") + isAdMuted);
        }

        // isSmallApp starts false and only a matching switch code turns it on; it decides which
        // CleanDispatcher method gets the click in both the muted and unmuted paths.
        boolean isSmallApp = false;
        String switchCode = null;

        // Any exception here, such as get(0) on an empty switch list, is caught and leaves
        // switchCode null, so the ad is handled as not a small app.
        try {
            if (ad.getCommonSwitch() != null) {
                switchCode = ad.getCommonSwitch().get(0).getSwitchCode();
            }
        } catch (Exception e) {
            // getStackTrace only reads the trace, so nothing is printed or rethrown.
            e.getStackTrace();
        }

        // Example: a null switchCode, or one that differs from the decoded constant, leaves
        // isSmallApp false, so a muted click goes to dispatchTertiary and an unmuted one to
        // dispatchQuaternary.
        if (!StringUtils.isEmpty(switchCode) && StringDecoder.decode("").equals(switchCode)) {
            isSmallApp = true;
        }

        // Muted path: dispatch happens first, then per-code reporting, where every one-time event
        // also needs the stored day key to match today's.
        if (isAdMuted) {
            if (!isSmallApp) {
                CleanDispatcher.dispatchTertiary(context, ad.getAdsCode());
            } else {
                CleanDispatcher.dispatchPrimary(context, ad.getAdsCode());
            }

            // One decoded code is sent to the else branch, which only does the gated one-time
            // event; the three codes matched inside get an immediate event plus the gated one, and
            // any other code gets no event at all.
            if (!StringDecoder.decode("").equals(ad.getAdsCode())) {
                if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    // The gate needs the stored int to equal dayOfYearKey() and the
                    // channel-suffixed flag to still be true. Example: stored value equals today's
                    // key and the flag was never written, so the event is sent and the flag is
                    // stored false; the next click skips it even on the same day.
                    if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == dayOfYearKey() &&
                            PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    }
                } else if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                    // Same shape as the branch above, for another decoded ads code.
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == dayOfYearKey() &&
                            PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    }
                } else if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == dayOfYearKey() &&
                            PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                        // Unlike the other two muted branches, this one also posts a signed
                        // request tagged with CleanFinishDoneNewsListActivity's simple name, and
                        // clears the flag after that post rather than before the event.
                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    }
                }
            } else {
                // Reached only for the code excluded above; no immediate event, just the same
                // day-and-flag gated one-time report.
                if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == dayOfYearKey() &&
                        PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                }
            }
        } else {
            // Unmuted path: one decoded code is only logged and reported and never dispatched; any
            // other code goes to dispatchQuaternary, or to dispatchSecondary for small apps.
            if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            } else {
                if (!isSmallApp) {
                    CleanDispatcher.dispatchQuaternary(context, ad.getAdsCode());
                } else {
                    CleanDispatcher.dispatchSecondary(context, ad.getAdsCode());
                }
            }

            // 页面统计
            if (!StringUtils.isEmpty(adPosId) && adPosId.equalsIgnoreCase(StringDecoder.decode(""))
                    && StringDecoder.decode("").equals(ad.getAdsCode())) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            } else if (!StringUtils.isEmpty(adPosId) && adPosId.equalsIgnoreCase(StringDecoder.decode(""))
                    && StringDecoder.decode("").equals(ad.getAdsCode())) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            }

            // Every branch of this chain sends an immediate event, then the channel-flag one-time
            // event, then a signed request regardless of the flag; unlike the muted path, the gate
            // here does not check the day key. Codes matching no branch send nothing from this
            // chain.
            if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));

                // scene may match either of two decoded values, then subScene picks one of two
                // event-plus-request pairs; if subScene matches neither, no extra report is made.
                if (StringDecoder.decode("").equals(scene) || StringDecoder.decode("").equals(scene)) {
                    if (StringDecoder.decode("").equals(subScene)) {
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equals(subScene)) {
                        AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                    }
                }

                // The flag defaults to true, so the first click with this code on a channel
                // reports; it is cleared before the event and request are sent.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                // Sent on every click with this code whether or not the block above ran, so a
                // first click posts two signed requests.
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                // Here scene and subScene must match together as pairs, unlike the first branch
                // where subScene is only tested after scene matches one of two values.
                if (StringDecoder.decode("").equals(scene) && StringDecoder.decode("").equals(subScene)) {
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(scene) && StringDecoder.decode("").equals(subScene)) {
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(ad.getAdsCode())) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    // This branch reports before clearing the flag; nothing in between reads the
                    // flag, so the result matches the other branches.
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
                }
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));
            }
        }
    }

    /**
     * Adds the day of year (1 to 366) to the calendar year to form one int that is compared with a
     * stored int to tell whether today is the marked day. Example: day 40 of a year Y yields Y +
     * 40. The two fields come from two separate Calendar.getInstance() calls.
     */
    private static int dayOfYearKey() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) +
                Calendar.getInstance().get(Calendar.YEAR);
    }
}
