/*
 * Starts a service either normally or in the foreground, and reports failed starts to analytics
 * and crash reporting. Both overloads end in the Intent version. That version adds a boolean extra
 * to the intent recording which start mode was used. Any failure is caught and never reaches the
 * caller. A failure is reported only when the target service is not already running.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.tencent.bugly.crashreport.CrashReport;

public class ServiceStarter {

    public static void startService(Context context, Class<?> serviceClass, boolean foreground, Class<?> caller) {
        // Builds an explicit intent for the service class and passes it to the Intent overload.
        startService(context, new Intent(context, serviceClass), foreground, caller);
    }

    public static void startService(Context context, Intent intent, boolean foreground, Class<?> caller) {
        try {
            if (StringConstants.LOG_ENABLED && intent != null && intent.getComponent() != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + intent.getComponent().getClassName() + StringDecoder.decode("") + caller.getCanonicalName() + StringDecoder.decode("") + foreground);
            }
            // A foreground start happens only when it is requested and AppUtils says the app
            // targets Android O. For example, foreground true on a lower target still goes through
            // startService, with the extra set to false.
            if (!foreground || !AppUtils.targetsAndroidO(context)) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), false);
                context.startService(intent);
                return;
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), true);
            context.startForegroundService(intent);
        } catch (Throwable th) {
            // If there is no intent, no component, or the service is already running, the failure
            // is only printed.
            if (intent != null) {
                if (intent.getComponent() != null) {
                    String className = intent.getComponent().getClassName();
                    if (!AppUtils.isServiceRunning(context, className)) {
                        if (!(th instanceof IllegalStateException)) {
                            Throwable error = th;
                            AdEventTracker.reportThrowable(context, error);
                            CrashReport.postCatchedException(error);
                        } else if (TextUtils.isEmpty(th.getMessage()) || !th.getMessage().startsWith(StringDecoder.decode(""))) {
                            Throwable error = th;
                            AdEventTracker.reportThrowable(context, error);
                            CrashReport.postCatchedException(error);
                        } else {
                            AdEventTracker.reportErrorMessage(context, StringDecoder.decode("") + className);
                            CrashReport.postCatchedException(new Throwable(StringDecoder.decode("") + className));
                        }
                        // isServiceRunning is asked again here, so the logged state is the one
                        // after reporting.
                        String message = StringDecoder.decode("") + className + StringDecoder.decode("") + AppUtils.isServiceRunning(context, className);
                        LogWriter.logMessage(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + className + StringDecoder.decode("") + AppUtils.isServiceRunning(context, className));
                        if (StringConstants.LOG_ENABLED) {
                        }
                    }
                }
            }
            th.printStackTrace();
        }
    }

    public static boolean isServiceSupported() {
        // Logs and always returns false.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        return false;
    }
}
