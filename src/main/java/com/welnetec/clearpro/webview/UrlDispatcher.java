/*
 * Routes link values either to outside handlers or to the app's own screens, and reports
 * notification taps. handleIntent reads a URL extra and asks handleCustomUrl whether its scheme
 * belongs outside the app. If it does, handleIntent fires an intent built from a decoded action
 * and category and reports the URL through AdApiClient; otherwise it retargets the caller's intent
 * at CleanBrowserActivity. jumpToUrl matches a URL, or a convert type when the URL is empty,
 * against decoded constants to choose one of several activities. reportFromIntent logs flagged
 * notification taps and cancels the notification. One instance is shared through the holder class,
 * and no state is kept between calls.
 */
package com.welnetec.clearpro.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.activity.HotTodayActivity;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.onlinevideo.CleanOnlineVideoActivity;
import com.welnetec.clearpro.util.NotificationHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;

public class UrlDispatcher {
    /**
     * Private so the only instance is the one created by the holder.
     */
    private UrlDispatcher() {

    }


    /**
     * The JVM initialises this class on its first use, so the instance is created once, on the
     * first getInstance call, without explicit locking.
     */
    static class InstanceHolder {
        private static UrlDispatcher instance = new UrlDispatcher();

        static UrlDispatcher getInstance() {
            return instance;
        }
    }

    /**
     * 判断链接是否带有需交由外部打开的 scheme
     */
    public boolean handleCustomUrl(Context activity, String uri, String value) {
        try {

            // A scheme exists only if a decoded separator is found after the first character.
            int index = uri.indexOf(StringDecoder.decode(""));

            // -1 means no separator; 0 means nothing precedes it. With the separator at index 6,
            // for example, the first six characters become the scheme.
            boolean canHandle = (index != -1 && index != 0);
            if (canHandle) {
                // Lowercasing makes the list comparison below case-insensitive.
                String scheme = uri.substring(0, index).toLowerCase();
                // Schemes on this list stay in the app and yield false; any other scheme is logged
                // and yields true.
                if (StringDecoder.decode("").equals(scheme) || StringDecoder.decode("").equals(scheme)
                        || StringDecoder.decode("").equals(scheme) || StringDecoder.decode("").equals(scheme)
                        || StringDecoder.decode("").equals(scheme) ||
                        StringDecoder.decode("").equals(scheme)) {
                    canHandle = false;
                }else {
                    LogWriter.write(LogWriter.infoLogFile,LogWriter.logSeparator,
                            StringDecoder.decode("")+scheme+StringDecoder.decode("")+uri);
                }
            }
            return canHandle;
        } catch (Exception e) {
            // Any exception is logged and treated as not external.
            LogWriter.logError(LogWriter.logTag,
                    LogWriter.logSeparator,
                    StringDecoder.decode(""), e);
            e.printStackTrace();
        }
        return false;
    }


    @SuppressLint("WrongConstant")
    public void jumpToUrl(Context context, String url, String convertType) {
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,StringDecoder.decode(""));
        // A null or empty URL skips every URL branch, so only convertType is checked.
        if (!TextUtils.isEmpty(url)) {
            LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
            if (!StringDecoder.decode("").equals(url)) {
                // An exact match opens the main screen with no extras; the zero transition
                // suppresses the animation, which is possible only when the context is an
                // Activity.
                if (StringDecoder.decode("").equals(url)) {
                    LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    Intent mainIntent = new Intent(context, FragmentViewPagerMainActivity.class);
                    context.startActivity(mainIntent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                } else if (url.contains(StringDecoder.decode(""))
                        || url.contains(StringDecoder.decode("")) ||
                        url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode(""))) {
                    Intent intent = new Intent(context, CleanBrowserActivity.class);
                    intent.putExtra(StringDecoder.decode(""), url);
                    context.startActivity(intent);
                }  else if (StringDecoder.decode("").equals(url)) {
                    Intent intent = new Intent(context,
                            HotTodayActivity.class);
                    intent.putExtra(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    // 268435456 equals Intent.FLAG_ACTIVITY_NEW_TASK, so the start works from a
                    // non-activity context.
                    intent.setFlags(268435456);
                    context.startActivity(intent);

                } else if (StringDecoder.decode("").equals(url)) {
                    Intent intent = new Intent(context, CleanOnlineVideoActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    context.startActivity(intent);
                }
            } else {
                // On API 17 and above the main screen gets a page extra; older versions open it
                // plain.
                if (Build.VERSION.SDK_INT >= 17) {
                    Intent mainIntent = new Intent(context, FragmentViewPagerMainActivity.class);
                    mainIntent.putExtra(StringDecoder.decode(""),StringConstants.mainPageExtraValue);
                    context.startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(context, FragmentViewPagerMainActivity.class);
                    context.startActivity(mainIntent);
                }
            }
        } else if ( StringDecoder.decode("").equals(convertType)) {
            Intent mainIntent = new Intent(context, FragmentViewPagerMainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(""), StringConstants.convertPageExtraValue);
            context.startActivity(mainIntent);
        }
    }

    public static UrlDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Passes ignoreStart as false so the resolved target is always launched.
     */
    public Intent handleIntent(Context context, Intent intent) {
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,StringDecoder.decode(""));
        return handleIntent(context, intent, false);
    }

    /***
     * 处理跳转链接
     */
    @SuppressLint("WrongConstant")
    public Intent handleIntent(Context context, Intent intent,
                               boolean ignoreStart) {
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,StringDecoder.decode(""));
        Uri uri;
        // Without extras, or without a URL below, the caller's intent is returned unchanged.
        if (intent == null || intent.getExtras() == null) {
            return intent;
        }
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,StringDecoder.decode(""));

        String url = intent.getExtras().getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(url)) {
            return intent;
        }
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,StringDecoder.decode(""));


        // This value goes both to handleCustomUrl and to the external-URL report.
        String value = intent.getExtras().getString(
                StringDecoder.decode(""), "");
        if (handleCustomUrl(context, url, value)) {
            uri = Uri.parse(url);
            // Replaces the caller's intent, so its extras are not carried over.
            intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.addFlags(268435456);
            // The URI is attached only when starting, so with ignoreStart the returned intent has
            // an action, category and flag but no data.
            if (!ignoreStart) {
                try {
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The report is sent whether or not the launch happened.
            AdApiClient.reportExternalUrl(url,value);
            LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,
                    StringDecoder.decode(""));
        } else {
            LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator,StringDecoder.decode(""));

            // setClass keeps the original extras, including the URL, for the browser to read.
            intent.setClass(context,
                    CleanBrowserActivity.class);
            // The caller gets the prepared intent and decides whether to launch it.
            if (ignoreStart) {
                return intent;
            }

            LogWriter.write(LogWriter.infoLogFile,
                    LogWriter.logSeparator,
                    StringDecoder.decode(""));
            context.startActivity(intent);
        }
        return intent;
    }

    /**
     * 通知，推送上报统计
     */
    public void reportFromIntent(Context context, Intent intent) {
        // Only intents carrying the decoded boolean flag as true are reported; others are ignored.
        if (intent != null && intent.getBooleanExtra(
                StringDecoder.decode(""), false)) {
            String notifyAdId = intent.getStringExtra(StringDecoder.decode(""));
            String notifyPageId = intent.getStringExtra(StringDecoder.decode(""));
            String linkType = intent.getStringExtra(StringDecoder.decode(""));
            String linkValue = intent.getStringExtra(StringDecoder.decode(""));
            String notifyId = intent.getStringExtra(StringDecoder.decode(""));
            // When the link value is missing, the link type is sent in both positions.
            if (TextUtils.isEmpty(linkValue)){
                AdApiClient.logEvent(null,linkType,linkType,notifyPageId,3,notifyAdId, 0);
            }else {
                AdApiClient.logEvent(null,linkType,linkValue,notifyPageId,3,notifyAdId, 0);
            }

            if (!TextUtils.isEmpty(notifyId)){
                // Integer.valueOf throws on a non-numeric id, and the exception is not caught
                // here.
                NotificationHelper.cancelNotify(context,Integer.valueOf(notifyId));
            }
        }
    }
}
