/*
 * Decides which screen follows a finished clean and records the events, timings and stored totals
 * that go with it. showCleanFinishPage forwards to showCleanFinishPageWithFlags. That method
 * either opens the offline finish screen or, when online, reports events through
 * routeAfterCleanExit and then calls launchFinishPageForType. launchFinishPageForType reads a
 * per-source config bean, may ask resolveCleanTypeLabel and the ad managers, and lets
 * chooseFinishActivity set the target class. recordCleanResult and handleCleanAction are separate
 * entry points that update PreferenceHelper values, refresh ad caches and send broadcasts keyed on
 * source and clean-type strings. Several one-time events use a boolean preference whose key ends
 * in CleanAppApplication.channel and is set false after its first use.
 */
package com.welnetec.clearpro.cleandone.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivolin.adlibrary.AdManager;
import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoNetCleanFinishActivity;
import com.welnetec.clearpro.activity.CleanScanResultListActivity;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.adclosedcyclehelper.CleanInsertPageEXActivity;
import com.welnetec.clearpro.adclosedcyclehelper.HurryFinishDoneActivity;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.CleanNotifyManager;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;

/**
 * Holds only static methods and no fields, so any state between calls lives in PreferenceHelper
 * and in statics on CleanAppApplication.
 */
public class CleanFinishRouter {

    /**
     * Branches first on cleanType. Only when cleanType equals the first decoded key does it fall
     * through to the checks on act, so act is ignored whenever cleanType differs from that key.
     */
    public static void handleCleanAction(String act, String cleanType) {
        if (!StringDecoder.decode("").equals(cleanType)) {
            if (StringDecoder.decode("").equals(cleanType)) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Reports the event only when the stored day equals DateUtil.today() and this
                // channel's flag is still true (it defaults to true when unset). Setting the flag
                // false first keeps the event to once per channel. For example, if the stored day
                // is today and the flag is unset, the event is sent and every later call skips it.
                if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == DateUtil.today() &&
                        PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }
                // Writes today's value after the check above, whatever its outcome, so each call
                // refreshes the stored day.
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
            } else if (StringDecoder.decode("").equals(cleanType)) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                // Passes the WeChat-size calculation to TaskExecutor under a decoded name rather
                // than running it inline in this method.
                TaskExecutor.execute(
                        StringDecoder.decode(""),
                        new Runnable() {
                            @Override
                            public void run() {
                                new com.welnetec.clearpro.wxclean.WxCleanManager().calculateSize(true);
                            }
                        });
            } else if (StringDecoder.decode("").equals(cleanType)) {
                // Sends an app-wide broadcast whose action and two extras are all decoded
                // constants, then shows the clean notification.
                CleanAppApplication.getAppInstance().sendBroadcast(new Intent()
                        .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                        .setAction(StringDecoder.decode("")));
                CleanNotifyManager.getInstance().showCleanNotification(CleanAppApplication.getAppInstance());
            }
        } else if (StringDecoder.decode("").equals(act)) {
            // Each act match builds a new GarbageScanner on the application context and reports
            // memory status with its own decoded label. No match does nothing.
            new GarbageScanner(CleanAppApplication.getAppInstance()).reportMemoryStatus(StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(act)) {
            new GarbageScanner(CleanAppApplication.getAppInstance()).reportMemoryStatus(StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(act)) {
            new GarbageScanner(CleanAppApplication.getAppInstance()).reportMemoryStatus(StringDecoder.decode(""));
        }
    }

    /**
     * Runs three independent chains in order: launch timing for some cleanType/source pairs, one
     * event chosen by fromWhere, and an error event when hasError is true. A match in one chain
     * does not stop the later chains.
     */
    private static void routeAfterCleanExit(Context context, String fromWhere, String cleanType, boolean hasError) {
        if (StringDecoder.decode("").equals(cleanType) && StringDecoder.decode("").equals(fromWhere)) {
            // Each timing record is sent only when its stored timestamp is positive, so an unset
            // or zero value produces no timing report.
            if (PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) > 0) {
                AdApiClient.recordLaunchTime(
                        System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode("")),
                        CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
            }
            if (PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) > 0) {
                // Adds a third stored value to the elapsed time. With now at 10000, a stored start
                // of 4000 and an added 500, the reported time is 6500.
                AdApiClient.recordLaunchTime(
                        System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) + PreferenceHelper.getInstance().getLong(StringDecoder.decode("")),
                        CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
            }
        } else if (StringDecoder.decode("").equals(fromWhere) || StringDecoder.decode("").equals(fromWhere)) {
            if (PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) > 0) {
                AdApiClient.recordLaunchTime(
                        System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode("")),
                        CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
            }
        } else if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }

        // Only the first matching fromWhere branch reports. For the branch that checks cleanType
        // as well, that event is added to the source event, not sent instead of it.
        if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(fromWhere) || StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(cleanType)) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
        } else if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        }

        // Runs regardless of which fromWhere branch matched above.
        if (hasError) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        }
    }

    /**
     * Passes flags 0. At the end of launchFinishPageForType, setFlags(0) leaves the started intent
     * with no flags.
     */
    public static void showCleanFinishPage(Context context, String fromWhere, String cleanType, long cleanSize, String extra, boolean hasError) {
        showCleanFinishPageWithFlags(context, fromWhere, cleanType, cleanSize, extra, hasError, 0);
    }

    /**
     * Checks in this order: no network, then the stored noNetHintShownKey flag (default false),
     * then the normal online path. Only the online path calls routeAfterCleanExit, so hasError is
     * reported nowhere in the other two branches.
     */
    public static void showCleanFinishPageWithFlags(Context context, String fromWhere, String cleanType, long cleanSize, String extra, boolean hasError, int flags) {
        if (!NetworkUtils.isNetworkConnected()) {
            launchNoNetFinish(context, fromWhere, cleanType, cleanSize, flags);
        } else if (PreferenceHelper.getInstance().getBoolean(StringConstants.noNetHintShownKey, false)) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(fromWhere)) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(fromWhere) || StringDecoder.decode("").equals(fromWhere)) {
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            }
            // Starts the activity with exactly the given flags. A caller using a non-activity
            // Context must pass flags that allow a start from that context.
            Intent intent = new Intent(context, CleanNoNetCleanFinishActivity.class);
            intent.putExtra(StringDecoder.decode(""), cleanType);
            intent.putExtra(StringDecoder.decode(""), cleanSize);
            intent.putExtra(StringDecoder.decode(""), fromWhere);
            intent.setFlags(flags);
            context.startActivity(intent);
        } else {
            // The events are reported before the activity is launched. Swapping the two calls
            // would only change the order in which the reports and the launch happen.
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cleanType);
            routeAfterCleanExit(context, fromWhere, cleanType, hasError);
            launchFinishPageForType(context, fromWhere, cleanType, cleanSize, extra, flags);
        }
    }

    /**
     * Takes two separate passes: one keyed on source, which updates stored size totals, and one
     * keyed on cleanType, which refreshes ad caches, broadcasts and stamps times. An empty source
     * or cleanType skips only its own pass.
     */
    public static void recordCleanResult(String source, String cleanType, long cleanSize, int cleanMode, boolean hasError) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + source + StringDecoder.decode("") + cleanType);

        if (!StringUtils.isEmpty(source)) {
            int sourceIndex = -1;
            // The hash narrows the choice to one candidate and equals confirms it, so a hash
            // collision with a different string leaves the index at -1. A source that maps to
            // index 1 reaches the default case below and changes nothing in this pass.
            switch (source.hashCode()) {
                case -1926878412:
                    if (source.equals(StringDecoder.decode(""))) {
                        sourceIndex = 1;
                    }
                    break;
                case -557364732:
                    if (source.equals(StringDecoder.decode(""))) {
                        sourceIndex = 2;
                    }
                    break;
                case 390179905:
                    if (source.equals(StringDecoder.decode(""))) {
                        sourceIndex = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (sourceIndex) {
                case 0:
                    // Adds cleanSize to a stored running total that starts from 0. A stored 1000
                    // plus a cleanSize of 250 becomes 1250.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                            PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L) + cleanSize);
                    break;
                case 2:
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                            PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L) + cleanSize);
                    if (StringDecoder.decode("").equals(cleanType)) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        // The first time for this channel, the flag is cleared and one signed
                        // request is posted. Every later call posts the other request, so exactly
                        // one of the two is sent per call.
                        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                    CleanScanResultListActivity.class.getSimpleName(), StringDecoder.decode(""));
                        } else {
                            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                    CleanScanResultListActivity.class.getSimpleName(), StringDecoder.decode(""));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // The cleanType hash-to-index mapping here is not the same as the one in
        // resolveCleanTypeLabel. For the same string, hash 1908534284 gives index 1 here but label
        // index 0 there, so the two tables must be kept in step by hand.
        if (!StringUtils.isEmpty(cleanType)) {
            int typeIndex = -1;
            switch (cleanType.hashCode()) {
                case -1857118255:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 5;
                    }
                    break;
                case -1252901180:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 6;
                    }
                    break;
                case -863160243:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 4;
                    }
                    break;
                case 367298604:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 3;
                    }
                    break;
                case 475436368:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 0;
                    }
                    break;
                case 807641974:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 2;
                    }
                    break;
                case 1908534284:
                    if (cleanType.equals(StringDecoder.decode(""))) {
                        typeIndex = 1;
                    }
                    break;
                default:
                    break;
            }
            // Each matched type refreshes its own AdCacheManager slot, passing a null second
            // argument.
            switch (typeIndex) {
                case 0:
                    AdCacheManager.getInstance().refreshAd(10003, null);
                    // Sets a static flag on the application before broadcasting, so anything that
                    // reacts to the broadcast can already see it set.
                    CleanAppApplication.trimPending = true;
                    CleanAppApplication.getAppInstance().sendBroadcast(new Intent()
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                            .setAction(StringDecoder.decode("")));
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    // Only cleanMode 1 or 2 reports an event here. Any other mode still refreshes,
                    // broadcasts and stamps the time.
                    if (cleanMode == 1) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    } else if (cleanMode == 2) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                    break;
                case 1:
                case 2:
                    AdCacheManager.getInstance().refreshAd(10001, null);
                    CleanAppApplication.getAppInstance().sendBroadcast(new Intent()
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                            .setAction(StringDecoder.decode("")));
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    // Indexes 1 and 2 share this block, so two different cleanType strings get the
                    // same ad slot, broadcast and timestamp.
                    AppUtils.adjustMaxCount();
                    // The source events and the once-per-channel signed request run only when
                    // source matches one decoded key. The flag logic is the same as in the source
                    // pass above, but with a different screen name.
                    if (StringDecoder.decode("").equals(source)) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                    CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
                        } else {
                            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                    CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
                        }
                    }
                    AppUtils.getMemoryUsagePercent();
                    break;
                case 3:
                    AdCacheManager.getInstance().refreshAd(10002, null);
                    // Reports only when both the source matches and cleanMode is 1.
                    if (StringDecoder.decode("").equals(source) && cleanMode == 1) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                    break;
                case 4:
                    AdCacheManager.getInstance().refreshAd(10006, null);
                    break;
                case 5:
                    AdCacheManager.getInstance().refreshAd(10008, null);
                    break;
                case 6:
                    AdCacheManager.getInstance().refreshAd(10004, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a clean-type string to a decoded label. Strings with no match get the default label.
     * Calling hashCode on a null argument throws NullPointerException, so callers must not pass
     * null.
     */
    public static String resolveCleanTypeLabel(String cleanTypeParam) {
        int labelIndex = -1;
        switch (cleanTypeParam.hashCode()) {
            case -1857118255:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 6;
                }
                break;
            case -1252901180:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 4;
                }
                break;
            case -863160243:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 5;
                }
                break;
            case 367298604:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 2;
                }
                break;
            case 475436368:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 3;
                }
                break;
            case 807641974:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 1;
                }
                break;
            case 1908534284:
                if (cleanTypeParam.equals(StringDecoder.decode(""))) {
                    labelIndex = 0;
                }
                break;
            default:
                break;
        }
        // Label indexes 0 and 1 return the same label. Every other index, including an unmatched
        // -1, returns exactly one label.
        switch (labelIndex) {
            case 0:
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /**
     * Only sets the target class on the caller's intent. Extras, flags and starting the activity
     * are left to the caller.
     */
    public static void chooseFinishActivity(Context context, CleanDoneConfigBean configBean, Intent intent) {
        if (CleanDoneHelper.isChangeAllowed(configBean)) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, HurryFinishDoneActivity.class);
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, CleanFinishDoneNewsListActivity.class);
        }
    }

    /**
     * Reports events for the source and, for the first two source groups, posts a signed request.
     * It then always starts the offline finish screen with the clean type, source and size.
     */
    public static void launchNoNetFinish(Context context, String fromWhere, String cleanType, long cleanSize, int flags) {
        if (StringDecoder.decode("").equals(fromWhere)) {
            // The same day-and-channel gate as in handleCleanAction: the first-time event fires at
            // most once per channel, and only on a day that matches the stored value.
            if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == DateUtil.today() &&
                    PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            }
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                    CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(fromWhere) || StringDecoder.decode("").equals(fromWhere)) {
            if (PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) == DateUtil.today() &&
                    PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            }
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                    CleaningGarbageActivity.class.getSimpleName(), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(fromWhere)) {
            AdEventTracker.reportEvent(context, StringDecoder.decode(""));
        }

        // Runs for every fromWhere, including values that matched no branch above.
        Intent intent = new Intent(context, CleanNoNetCleanFinishActivity.class);
        intent.putExtra(StringDecoder.decode(""), cleanType);
        intent.putExtra(StringDecoder.decode(""), fromWhere);
        intent.putExtra(StringDecoder.decode(""), cleanSize);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Picks the finish activity from the config bean for fromWhere, then attaches the standard
     * extras and starts it.
     */
    public static void launchFinishPageForType(Context context, String fromWhere, String cleanType, long cleanSize, String extra, int flags) {
        Intent intent = new Intent();
        // The setFlags(flags) call near the end replaces whatever flags the intent has, so the
        // final flags equal flags whether or not they were added here.
        if (flags != 0) {
            intent.addFlags(flags);
        }

        CleanDoneConfigBean configBean = AdCacheManager.getInstance().getFinishConfigBean(fromWhere);
        // With no config for this source, it asks CleanDoneHelper to fetch and save the config,
        // and falls back to the news-list finish screen for this launch.
        if (configBean == null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            CleanDoneHelper.fetchAndSaveFinishConfig();
            intent.setClass(context, CleanFinishDoneNewsListActivity.class);
        } else if (configBean.getAnimAd() != 1) {
            // An animAd value other than 1 skips the interstitial checks and goes straight to
            // chooseFinishActivity.
            AdLogUtil.log(LogWriter.logTag, StringDecoder.decode(""));
            chooseFinishActivity(context, configBean, intent);
        } else if (AdCacheManager.getInstance().shouldDisplay(resolveCleanTypeLabel(fromWhere), StringDecoder.decode("")) &&
                AdManager.getInstance().tryShow(4, resolveCleanTypeLabel(fromWhere))) {
            // Reached only when animAd is 1, shouldDisplay returns true and tryShow(4, label) then
            // returns true. Because of &&, tryShow is never called when shouldDisplay is false.
            // resolveCleanTypeLabel receives fromWhere, so a null fromWhere throws here.
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + resolveCleanTypeLabel(fromWhere));
            intent.setClass(context, CleanInsertPageEXActivity.class);
        } else {
            // Either check failed, so it uses the same config-based choice as when animAd is not
            // 1.
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            chooseFinishActivity(context, configBean, intent);
        }

        intent.putExtra(StringDecoder.decode(""), cleanType);
        intent.putExtra(StringDecoder.decode(""), fromWhere);
        intent.putExtra(StringDecoder.decode(""), cleanSize);
        // The extra is attached only when it is longer than two characters. "ab" is dropped and
        // "abc" is kept. A null or empty value is skipped before length is read.
        if (!TextUtils.isEmpty(extra) && extra.length() > 2) {
            intent.putExtra(StringDecoder.decode(""), extra);
        }
        intent.setFlags(flags);
        context.startActivity(intent);
    }
}
