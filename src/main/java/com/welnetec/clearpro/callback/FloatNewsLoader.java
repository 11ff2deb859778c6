/*
 * Fetches one floating-news item on a background task. It sends a GET to the given URL with fixed
 * body parameters, the app's package name and AdApiClient's common parameters. A success or error
 * callback stamps the current time in preferences, and a successful body is stored raw before
 * parsing. If the detail names an installed package whose APK digest matches its md5, one
 * preference is cleared, a broadcast is sent and work stops. Otherwise another broadcast goes out,
 * an event is logged and the icon and clear-image URLs are saved.
 */
package com.welnetec.clearpro.callback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.FloatNewsInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DigestUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.TaskExecutor;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FloatNewsLoader {

    /**
     * Returns at once; results surface only through preferences and broadcasts.
     */
    public static void loadFloatNews(final String url) {
        TaskExecutor.execute(com.longbo.wsclean.StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {

                RequestParams params = new RequestParams(url);
                params.addBodyParameter(com.longbo.wsclean.StringDecoder.decode(""), "");
                
                params.addBodyParameter(com.longbo.wsclean.StringDecoder.decode(""),"");
                
                params.addBodyParameter(com.longbo.wsclean.StringDecoder.decode(""),com.longbo.wsclean.StringDecoder.decode(""));
                
                // The application instance's package name identifies the requesting app.
                params.addBodyParameter(com.longbo.wsclean.StringDecoder.decode(""),CleanAppApplication.getAppInstance().getPackageName());

                // Common parameters are added after the call-specific ones, on the same params
                // object.
                AdApiClient.addCommonParams(params);

                LogWriter.logTagged(LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("") + params);

                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                      
                        // The time is stamped before parsing, so an unparseable body still counts
                        // as a completed fetch.
                        PreferenceHelper.getInstance().putLong(com.longbo.wsclean.StringDecoder.decode(""), System.currentTimeMillis());

                        
                        PreferenceHelper.getInstance().putString(com.longbo.wsclean.StringDecoder.decode(""), result);

                        StringBuffer packNameStr = new StringBuffer();
                        try {
                            FloatNewsInfo info = GsonUtil.fromJson(result, FloatNewsInfo.class);

                            // A null parse result or a missing detail ends the callback after
                            // nulling one string preference, with no broadcast, event or URLs.
                            if (info == null || info.getDetail() == null) {
                                PreferenceHelper.getInstance().putString(com.longbo.wsclean.StringDecoder.decode(""), null);

                                
                                return;
                            }

                            if (info.getDetail().getLinkType() != null && info.getDetail().getLinkType().equals(com.longbo.wsclean.StringDecoder.decode("")) && info.getDetail().getPackName() != null) {
                                PackageManager localPackageManager = CleanAppApplication.obtainPackageManager();
                                // Flag 0 asks for no extra data. An uninstalled package throws
                                // NameNotFoundException, which the empty catch below swallows, so
                                // neither broadcast is sent.
                                ApplicationInfo appInfo = localPackageManager.getApplicationInfo(info.getDetail().getPackName(), 0);

                                if (appInfo.sourceDir != null) {
                                    String md5 = DigestUtil.getFileDigest(new File(appInfo.sourceDir));

                                    // The comparison ignores case, so an upper-case or lower-case
                                    // hex digest both match. A mismatch falls through to the
                                    // general path.
                                    if (md5.equalsIgnoreCase(info.getDetail().getMd5())) {
                                        packNameStr.append(info.getDetail().getPackName());

                                        PreferenceHelper.getInstance().putString(com.longbo.wsclean.StringDecoder.decode(""), null);
                                        
                                        Context mContext = CleanAppApplication.getAppInstance();
                                        mContext.sendBroadcast(new Intent().putExtra(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")).putExtra(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")).setAction(com.longbo.wsclean.StringDecoder.decode("")));

                                        
                                        // The return skips the event log and the URL saves below.
                                        return;
                                    }
                                }
                            }
                            Context mContext = CleanAppApplication.getAppInstance();
                            mContext.sendBroadcast(new Intent().putExtra(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")).putExtra(com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")).setAction(com.longbo.wsclean.StringDecoder.decode("")));

                            
                            // The information name fills both name arguments, and 7 and 0 are
                            // fixed values for this caller.
                            AdApiClient.logEvent(null, info.getDetail().getInformationName(), info.getDetail().getInformationName(), info.getDetail().getClassCode(), 7, info.getDetail().getSource(), 0);

                            // save iconUrl
                            PreferenceHelper.getInstance().putString(com.longbo.wsclean.StringDecoder.decode(""), info.getDetail().getIconUrl());

                            // save clear imageUrl
                            PreferenceHelper.getInstance().putString(com.longbo.wsclean.StringDecoder.decode(""), info.getDetail().getClearImg());

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed request also stamps the current time, just as a successful one
                        // does.
                        PreferenceHelper.getInstance().putLong(com.longbo.wsclean.StringDecoder.decode(""), System.currentTimeMillis());
                    }

                    // Cancellation and completion need no handling here.
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }
}
