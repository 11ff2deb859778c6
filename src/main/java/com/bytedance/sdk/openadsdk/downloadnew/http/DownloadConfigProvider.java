/*
 * Supplies the download component's configuration as a JSON object. Static fields hold the
 * settings and are refreshed from the LoadLimitConfig returned by AppContextHolder at class load,
 * in the constructor and on every call to a(). a() then writes those fields, a few fixed values
 * and a delimited list of package names into a new JSONObject. Because the fields are static,
 * every instance shares and overwrites the same values. When no config is available, the defaults
 * below stay in place.
 */
package com.bytedance.sdk.openadsdk.downloadnew.http;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.config.LoadLimitConfig;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.longbo.wsclean.StringDecoder;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 下载相关配置类
 */
public class DownloadConfigProvider implements u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e {

    /**
     * Held as a WeakReference so this provider does not keep the Context alive.
     */
    private WeakReference<Context> contextRef;

    /**
     * Defaults that stay in effect until loadConfig finds a non-null config; being static, they
     * are shared by all instances.
     */
    private static boolean isEnabled = true;
    private static boolean isCacheDisabled = false;
    private static boolean isWifiOnly = true;
    private static String deviceInfo = StringDecoder.decode("");
    private static int retryCount = 0;
    private static String extraParams = StringDecoder.decode("");
    private static int networkMode = 1;
    /**
     * Both durations are in seconds and are multiplied by 1000 when written to JSON, so the
     * default 30 becomes 30000 and 10 becomes 10000.
     */
    private static int timeoutSeconds = 30;
    private static int intervalSeconds = 10;

    static {
        // Runs when the class is initialized, so the fields hold config values even before any
        // instance exists.
        loadConfig();
    }

    /**
     * @param context 上下文
     */
    public DownloadConfigProvider(Context context) {
        this.contextRef = new WeakReference<>(context);
        loadConfig();
    }

    @Override
    public JSONObject a() {
        // Reloads on each call so the returned JSON reflects the current config rather than the
        // values seen at construction.
        loadConfig();
        return buildConfigJson();
    }

    /**
     * 加载配置
     */
    private static void loadConfig() {
        // Any Throwable is swallowed: if a getter throws partway through, fields assigned before
        // it keep their new values and the rest keep their previous ones.
        try {
            LoadLimitConfig config = AppContextHolder.getLoadLimitConfig();
            if (config != null) {
                isEnabled = config.isEnabled();
                isCacheDisabled = config.isCacheDisabled();
                isWifiOnly = config.isWifiOnly();
                deviceInfo = config.getDeviceInfo();
                retryCount = config.getRetryCount();
                extraParams = config.getExtraParams();
                networkMode = config.getNetworkMode();
                timeoutSeconds = config.getTimeoutSeconds();
                intervalSeconds = config.getIntervalSeconds();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 构建配置JSON
     *
     * @return 配置JSONObject
     */
    private JSONObject buildConfigJson() {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject();
            // Booleans are encoded as 1 for true and 0 for false.
            json.put(StringDecoder.decode(""), isCacheDisabled ? 1 : 0);
            json.put(StringDecoder.decode(""), 2);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), networkMode);
            // The int multiplication overflows for values above 2147483 seconds.
            json.put(StringDecoder.decode(""), timeoutSeconds * 1000);
            json.put(StringDecoder.decode(""), intervalSeconds * 1000);
            json.put(StringDecoder.decode(""), isWifiOnly ? 1 : 0);
            json.put(StringDecoder.decode(""), deviceInfo);
            json.put(StringDecoder.decode(""), retryCount);
            json.put(StringDecoder.decode(""), extraParams);
            json.put(StringDecoder.decode(""), 1);
            json.put(StringDecoder.decode(""), joinAllowedPackages());
        } catch (Throwable ignore) {
        }
        // If any put throws, the keys added before it remain and this partly filled object is
        // still returned.
        return json;
    }

    /**
     * 用分隔符拼接集合中的非空字符串
     * @return 拼接后的字符串
     */
    private String joinAllowedPackages() {
        // The HashSet removes duplicates between the fixed entries and the allowed packages, but
        // its iteration order is unspecified, so the order of the joined string is not fixed.
        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        // A null or empty array leaves only the fixed entries, and empty package names are
        // skipped.
        String[] packages = AdSdkManager.getInstance().getAllowedPackages();
        if (packages != null && packages.length > 0) {
            for (String pkg : packages) {
                if (!TextUtils.isEmpty(pkg)) {
                    set.add(pkg);
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        if (set.size() > 0) {
            Iterator<String> iterator = set.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String pkg;
                try {
                    pkg = iterator.next();
                } catch (Throwable ignore) {
                    continue;
                }
                // Empty entries are skipped before the separator is written, so they never produce
                // doubled separators.
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                try {
                    // The separator goes only between items: for the set {a, b}, the result is a,
                    // then the separator, then b, with none at either end.
                    if (index > 0) {
                        builder.append(StringDecoder.decode(""));
                    }
                    builder.append(pkg);
                } catch (Throwable ignore) {
                }
                index++;
            }
        }
        return builder.toString();
    }
}
