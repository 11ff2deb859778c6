/*
 * Watches one ad page in a WebView and reports load, error and scroll events, plus collected HTML
 * resources. The host forwards WebView callbacks: progress, page start and page finish fill the
 * timing and state fields, and onReceivedError marks a failure. onPageFinished injects scripts
 * once and sends either a load-time event or an error event once. A JavaScript bridge lets page
 * scripts push scroll percent and HTML back. HTML entries share resourceMap with the headers
 * gathered in onResourceRequest and wait in pendingResources until destroy flushes them. Every
 * event passes through sendEvent, which does nothing until setEnabled(true).
 */
package com.bytedance.sdk.openadsdk.batch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.cache.WebResourceCache;
import com.bytedance.sdk.openadsdk.core.config.LoadLimitConfig;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.WebResourceEntry;
import com.bytedance.sdk.openadsdk.core.widget.webview.resource.ResourceTypeUtils;
import com.bytedance.sdk.openadsdk.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.utils.WebViewHelper;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面监听
 */
public class WebViewMonitor {

    private final Context context; // Context
    private final AdModel adInfo; // 数据
    private WebView webView;
    /**
     * Filled by readHtml and sent as one batch from destroy. Each readHtml call for a key appends
     * that key's entry again, even if it is already queued.
     */
    private List<WebResourceEntry> pendingResources; // 待发资源
    /**
     * Keyed by URL, so one entry gathers both the request headers and the HTML for the same
     * address.
     */
    private ConcurrentHashMap<String, WebResourceEntry> resourceMap; // 资源列表

    // 页面状态 (1: 初始, 2: 成功, 3: 失败)
    private int loadState = 1;
    /**
     * These three flags make the start, load-time and error events fire at most once each, even
     * when the WebView calls back repeatedly.
     */
    private boolean pageStarted = false;
    private boolean loadDone = false;
    private boolean errorReported = false;
    private int errorCode = -1;
    private String errorMessage;
    /**
     * Label passed to the reporter with every event; setEventName ignores empty names.
     */
    private String eventName = StringDecoder.decode("");

    // 加载时长
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Hold the first moment progress rose above 0 and the first moment it reached 100; their
     * difference is the load time sent from onPageFinished.
     */
    private long firstProgressTime = 0;
    private long pageFinishTime = 0;

    // 注入状态
    private boolean scriptInjected = false;
    /**
     * Atomic because readPercent writes it from the bridge while reportLoadResult reads it.
     */
    private AtomicInteger scrollPercent = new AtomicInteger(0);
    private boolean enabled = false; // 统计开关
    /**
     * Number of collection injections so far, capped by the load-limit max count in shouldCollect.
     */
    private AtomicInteger injectCount = new AtomicInteger(0);
    /**
     * Served to the page through getUrl; stays empty until a finished page passes shouldCollect.
     */
    private String currentUrl = "";

    public WebViewMonitor(Context context, AdModel info, WebView webView) {
        this.context = context;
        this.adInfo = info;
        this.webView = webView;
        this.pendingResources = new ArrayList<WebResourceEntry>();
        this.resourceMap = new ConcurrentHashMap<String, WebResourceEntry>();
        // API >= 19 时注册 JsBridge
        if (Build.VERSION.SDK_INT >= 19) {
            // The bridge exists only on API 19 and above. Below that, readPercent and readHtml are
            // never reached, so scroll stays 0 and no HTML is queued.
            this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(""));
        }
    }

    /**
     * 事件名称
     */
    public void setEventName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.eventName = name;
        }
    }

    /**
     * 开关
     */
    public WebViewMonitor setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * 进度监听
     */
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + newProgress);
        // Because of the else-if, a call that sets firstProgressTime cannot also set
        // pageFinishTime. A first callback already at 100 leaves the finish time to a later
        // callback at 100.
        if (firstProgressTime == 0 && newProgress > 0) {
            firstProgressTime = System.currentTimeMillis();
        } else if (pageFinishTime == 0 && newProgress == 100) {
            pageFinishTime = System.currentTimeMillis();
        }
    }

    /**
     * 开始加载
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        if (!pageStarted) {
            pageStarted = true;
            sendEvent(StringDecoder.decode(""), new JSONObject());
        }
    }

    /**
     * 加载结束
     */
    public void onPageFinished(WebView view, String url) {
        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // scriptInjected limits both injections to the first page that finishes; later pages get
        // none.
        if (view != null && !scriptInjected) {
            // 注入脚本
            scriptInjected = true;
            WebViewHelper.injectScript(view, StringDecoder.decode(""));
            // 监听资源
            if (shouldCollect(url)) {
                currentUrl = url;
                WebViewHelper.injectScript(view, StringDecoder.decode(""));
                injectCount.incrementAndGet();
            }
        }

        // A page that finishes without a recorded error counts as loaded; a recorded error keeps
        // state 3.
        if (loadState != 3) {
            loadState = 2;
        }

        // 构建页面结果
        if (loadState == 2) {
            // Example: progress first above 0 at 1000 ms and reaching 100 at 1800 ms gives 800.
            long time = pageFinishTime - firstProgressTime;
            if (!loadDone) {
                loadDone = true;
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(""), time);
                } catch (Exception ignored) {}
                sendEvent(StringDecoder.decode(""), object);
            }
        } else {
            if (!errorReported) {
                errorReported = true;
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(""), errorCode);
                    object.put(StringDecoder.decode(""), errorMessage);
                } catch (Exception ignored) {}
                sendEvent(StringDecoder.decode(""), object);
            }
        }
    }

    /**
     * Only records the failure; the error event goes out from the next onPageFinished.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.logDebug(StringDecoder.decode(""),
                StringDecoder.decode("") + errorCode + StringDecoder.decode("")
                        + description + StringDecoder.decode("") + failingUrl); // 输出错误日志
        loadState = 3;
        this.errorCode = errorCode;
        this.errorMessage = description;
    }

    public void recordStart() {
        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        this.startTime = System.currentTimeMillis();
    }

    public void reportLoadResult() {
        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Success is judged when this is called, so calling it before onPageFinished reports state
        // 1 with scroll 0.
        boolean loadSuccess = loadState == 2;
        endTime = System.currentTimeMillis(); // 记录结束时间
        // Measured from recordStart; if that was never called, startTime is 0 and the value is the
        // raw current time.
        long time = endTime - startTime;
        // 构建结果
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), loadState);
            object.put(StringDecoder.decode(""), time);
            // Scroll depth is sent only for a successful load; every other state sends 0.
            object.put(StringDecoder.decode(""), loadSuccess ? scrollPercent.get() : 0);
        } catch (JSONException ignored) {}
        sendEvent(StringDecoder.decode(""), object);
    }

    public void destroy() {
        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Queued HTML is reported before the WebView reference is dropped; resourceMap is left as
        // it is.
        flushResources();
        webView = null;
    }

    public void onResourceRequest(WebView view, WebResourceRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl().toString())) {
            return;
        }
        String url = request.getUrl().toString();
        // 判断是否要收集
        if (shouldCollect(url)) {
            if (resourceMap == null) {
                resourceMap = new ConcurrentHashMap<String, WebResourceEntry>();
            }
            WebResourceEntry entry;
            if (resourceMap.containsKey(url)) {
                entry = resourceMap.get(url);
            } else {
                entry = new WebResourceEntry();
                resourceMap.put(url, entry);
                entry.setUrl(url);
            }
            entry.setRequestHeaders(request.getRequestHeaders());
        }
    }

    /**
     * 上报事件
     */
    private void sendEvent(String event, JSONObject params) {
        // The event is dropped silently when the monitor is disabled, the ad is missing or the
        // event name is empty.
        if (!enabled || adInfo == null || TextUtils.isEmpty(event)) {
            return;
        }

        JSONObject extra = null;
        if (params != null) {
            // 需要补充一些字段
            try {
                // Both flags are written into the caller's params object itself, as 1 or 0, before
                // it is wrapped.
                params.put(StringDecoder.decode(""), adInfo.isSkippable() ? 1 : 0);
                params.put(StringDecoder.decode(""),
                        WebResourceCache.getInstance().hasCache(adInfo) ? 1 : 0);
            } catch (JSONException ignored) {}

            // 装包
            try {
                // The whole params object travels as one string value inside extra; with null
                // params, extra stays null.
                extra = new JSONObject();
                extra.put(StringDecoder.decode(""), params.toString());
            } catch (JSONException ignored) {}
        }

        LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventName + StringDecoder.decode("") + event + StringDecoder.decode("") + extra);
        EventReporter.reportAdEventJsonOnly(context, adInfo, eventName, event, extra);
    }

    /***** 私有方法区 *****/

    /**
     * 是否启用H5资源收集策略
     */
    private boolean shouldCollect(String url) {
        // Rejects empty URLs, a missing ad, render mode 0 and non-HTML resources before the config
        // is consulted.
        if (TextUtils.isEmpty(url)
                || adInfo == null
                || adInfo.getRenderMode() == 0
                || ResourceTypeUtils.getType(url) != ResourceTypeUtils.Type.HTML) {
            return false;
        }
        LoadLimitConfig config = AppContextHolder.getLoadLimitConfig();
        // A missing config turns collection off. Otherwise collection stays on while fewer
        // injections than getMaxCount have run.
        return config != null && config.getMaxCount() > injectCount.get();
    }

    /**
     * 刷新资源
     */
    private void flushResources() {
        // 1. 待发数据不为空
        if (pendingResources == null || pendingResources.size() == 0) {
            return;
        }
        // 2. 检查网络类型限制
        if (AppContextHolder.getLoadLimitConfig().isLimitEnabled()
                && NetworkUtils.getNetworkType(AppContextHolder.getContext()) != 4) {
            // With the limit switch on, queued HTML is sent only when the network type equals 4.
            return;
        }
        // 3. 发送
        StatsReporter.getInstance().reportBatch(pendingResources, adInfo);
    }

    /**** 私有内部类 ****/

    private class JsBridge {

        @JavascriptInterface
        public void readPercent(String percent) {
            // Starts at 0, so input that fails to parse stores 0.
            int p = 0;
            LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + (webView == null ? 0 : webView.getMeasuredHeight()));
            LogUtils.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + percent);
            try {
                // Float.valueOf accepts decimals and intValue truncates, then the result is
                // clamped to 0–100: "57.9" gives 57, "130" gives 100 and "-4" gives 0.
                p = Float.valueOf(percent).intValue();
                if (p > 100) {
                    p = 100;
                } else if (p < 0) {
                    p = 0;
                }
            } catch (Throwable ignored) {}
            scrollPercent.set(p);
        }

        /**
         * Lets page scripts read which URL passed shouldCollect; returns an empty string before
         * that.
         */
        @JavascriptInterface
        public String getUrl() {
            return currentUrl;
        }

        @JavascriptInterface
        public void readHtml(String file, String html) {
            // An empty file name or HTML is ignored. Otherwise the entry for that key is found or
            // created, given the HTML and queued for flushing.
            if (!TextUtils.isEmpty(file)
                    && !TextUtils.isEmpty(html)) {
                if (resourceMap == null) {
                    resourceMap = new ConcurrentHashMap<String, WebResourceEntry>();
                }
                WebResourceEntry entry;
                if (resourceMap.containsKey(file)) {
                    entry = resourceMap.get(file);
                } else {
                    entry = new WebResourceEntry();
                    resourceMap.put(file, entry);
                    entry.setUrl(file);
                }
                entry.setHtml(html);
                // 添加到待发数据列表
                if (pendingResources == null) {
                    pendingResources = new ArrayList<WebResourceEntry>();
                }
                pendingResources.add(entry);
            }
        }

    }

}
