/*
 * Entry point that sets up crash logging once per process. getInstance builds a double-checked
 * singleton from an Application, and init connects the parts. init can create a CrashRecordStore,
 * then sets up the CrashLogCollector singleton and builds a CrashHandler. It can also trigger a
 * MonitorManager report, and it registers native crash capture when asked to and a description
 * text is present.
 */
package com.ss.android.crash.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.nativecrash.NativeCrashInit;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

/**
 * Crash 日志管理
 */
public class CrashLogManager {

    private volatile static CrashLogManager sInstance;

    private Context context;
    /**
     * This is volatile so that other threads see a finished init; it is set only when init reaches
     * its final step.
     */
    private volatile boolean initialized;
    private volatile CrashRecordStore recordStore;

    public interface ExtraParamsProvider {
        Map<String, Object> getExtraParams();
    }

    /**
     * Only the first Application passed in is used; once the instance exists, later arguments are
     * ignored.
     */
    public static CrashLogManager getInstance(Application application) {
        if (sInstance == null) {
            synchronized (CrashLogManager.class) {
                if (sInstance == null)
                    sInstance = new CrashLogManager(application);
            }
        }
        return sInstance;
    }

    private CrashLogManager(Context context) {
        // A null Application on the first getInstance call fails here with
        // IllegalArgumentException.
        if (context == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));
        this.context = context.getApplicationContext();
    }

    /**
     * Crash 日志初始化
     * @param extraParamsProvider 提供额外上报的参数
     * @param useDeduplicationModel 是否创建 CrashRecordStore
     * @param strongRecordOfCrash 是否注册 Native Crash 捕获
     * @param reportMonitor 是否触发 MonitorManager 上报
     */
    public void init(ExtraParamsProvider extraParamsProvider, boolean useDeduplicationModel, boolean strongRecordOfCrash, boolean reportMonitor) {
        if (initialized) return;

        // The provider is required because it is passed to the collector, which gives it to its
        // CrashReporter.
        if (extraParamsProvider == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if (useDeduplicationModel) {
            recordStore = new CrashRecordStore(context);
        }

        CrashLogCollector.init(context, extraParamsProvider);
        // The handler is built only for what its constructor does; no reference to it is kept
        // here.
        new CrashHandler(context);

        if (reportMonitor) {
            MonitorManager.getInstance(context).report();
        }

        String descText = CrashLogHelper.getDescriptionText(context);
        // Native crash registration needs both the flag and a non-empty description text; if
        // either is missing, it is skipped without notice.
        if (strongRecordOfCrash && !TextUtils.isEmpty(descText)) {
            NativeCrashInit.registerForNativeCrash(context,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    descText);
        }
        // This is set last, so an exception in any earlier step leaves initialized false and a
        // later init call runs every step again.
        initialized = true;
    }

}
