/*
 * Builds and owns the single WebView behind a browser screen, filling in the base activity's hooks
 * for creating, loading, going back, refreshing and tearing down the page. createWebView sets the
 * WebView's settings, a JavaScript interface, a download handler, a chrome client and a web view
 * client, and wires a hybrid ad manager into page start, finish, error and URL override events.
 * Page events are forwarded to base-class methods such as reportUrl, onPageProgressChanged and
 * onPageLoadError. Each accessor tolerates a null webView, which is the state after
 * destroyWebView.
 */
package com.welnetec.clearpro.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.BaiduHybridAdManager;
import com.baidu.mobads.BaiduHybridAdViewListener;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.JsObj;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;

import java.lang.reflect.Field;

/**
 * @Description 干净的WebView，所有WebView操作请到此进行
 */
public class CleanBrowserActivity extends BaseWebViewActivity {

    /**
     * Null before createWebView and again after destroyWebView.
     */
    WebView webView;

    @Override
    public void destroyWebView() {
        // Callbacks are cleared first, then the view is stopped, paused and destroyed. Nulling the
        // field makes later calls fall back to defaults: 0 progress, empty URL, loads ignored.
        releaseAllWebViewCallback();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public int getLoadProgress() {
        return null == webView ? 0 : webView.getProgress();
    }

    @Override
    public String getCurrentUrl() {
        return null == webView ? "" : webView.getUrl();
    }

    @Override
    public void loadUrlInner(String urlstring) {
        if (null != webView) {
            webView.loadUrl(urlstring);
        }
    }

    /**
     * 通过反射将WebView相关的静态回调字段置空
     */
    public void releaseAllWebViewCallback() {
        // Below API 16 a chain of three declared fields is followed from WebView, each step taking
        // the field's type, and the last static field is set to null. Any exception is printed and
        // swallowed, leaving state unchanged.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            try {
                Field declaredField = WebView.class
                        .getDeclaredField(StringDecoder.decode(""))
                        .getType()
                        .getDeclaredField(StringDecoder.decode(""))
                        .getType()
                        .getDeclaredField(StringDecoder.decode(""));
                declaredField.setAccessible(true);
                declaredField.set(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // On API 16 and above one static field of a class looked up by name is set to null
                // instead.
                Field declaredField = Class
                        .forName(StringDecoder
                                .decode(""))
                        .getDeclaredField(
                                StringDecoder
                                        .decode(""));
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    declaredField.set(null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View createWebView() {
        webView = new WebView(this);
        webView.setBackgroundColor(Color.WHITE);
        // The same path serves both the database and the app cache below.
        String cachePath = getFilesDir().getAbsolutePath() + StringDecoder.decode("");
        WebSettings settings = webView.getSettings();
        // Before KitKat images start off, and onPageFinished turns them back on. On KitKat and
        // later they load at once, and media may play without a user gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
        } else {
            // 当发现网页加载完毕之后，会将此值重新赋值为true
            settings.setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, secure pages never load insecure subresources, and remote
            // content debugging is on only in DEBUG builds.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            if (StringConstants.DEBUG) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cachePath);
        settings.setAppCachePath(cachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // 5 * 1024 * 1024 = 5,242,880 bytes is the initial app cache cap; onReachedMaxAppCacheSize
        // raises it when exceeded.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE fetches from the network each time, whatever the cache paths above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach JsObj, built with this activity and the WebView, under a decoded
        // interface name.
        webView.addJavascriptInterface(new JsObj(this, webView), StringDecoder.decode(""));
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mime, long contentLength) {
                // Downloads are not saved here; the URL is handed to openUrl.
                openUrl(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                CleanBrowserActivity.this.onPageProgressChanged(newProgress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                                 WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size, e.g. a 6 MB request yields a 12 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            /* 通知应用程序已接收页面标题*/
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The received title is then passed on through reportLoadedUrl.
                super.onReceivedTitle(view, title);
                //获得网页标题
                reportLoadedUrl(title);
            }
        });
        // One ad manager per WebView, shared by the client callbacks below; its listener only
        // writes log lines carrying the ad type and URL.
        final BaiduHybridAdManager adManager = new BaiduHybridAdManager();
        adManager.setBaiduHybridAdViewListener(new BaiduHybridAdViewListener() {

            @Override
            public void onAdShow(int adType, String url) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adType + "   " + url);
            }

            @Override
            public void onAdFailed(int adType, String reason, String url) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adType + "   " + reason + "   " + url);
            }

            @Override
            public void onAdClick(int adType, String url) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adType + "   " + url);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Undoes the image block set in onPageStarted and the pre-KitKat auto-load flag,
                // then refreshes the network view and injects the ad bridge after each load.
                view.getSettings().setBlockNetworkImage(false);
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);

                }
                updateNetworkView();
                adManager.injectJavaScriptBridge(view);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView wv, String url, Bitmap favicon) {
                adManager.onPageStarted(wv, url, favicon);
                // Network images stay blocked while the page loads, paired with the unblock in
                // onPageFinished.
                wv.getSettings().setBlockNetworkImage(true);
                CleanBrowserActivity.this.reportUrl(url);
                super.onPageStarted(wv, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error code goes to the base class before the ad manager sees the error.
                onPageLoadError(errorCode);
                adManager.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, without offering to proceed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String urlstr) {
                // Each URL is logged, then the ad manager gets first claim; if it handles the URL
                // the WebView loads nothing. Otherwise a non-empty URL with no hit-test result is
                // loaded in this same WebView and consumed, and everything else takes the default
                // path.
                CleanBrowserActivity.this.logEvent(urlstr);
                if (adManager.shouldOverrideUrlLoading(wv, urlstr)) {
                    return true;
                }

                WebView.HitTestResult hitTestResult = wv.getHitTestResult();
                if (!TextUtils.isEmpty(urlstr) && null == hitTestResult) {
                    wv.loadUrl(urlstr);
                    return true;
                }

                return super.shouldOverrideUrlLoading(wv, urlstr);
            }
        });
        return webView;
    }

    @Override
    public boolean canGoBack() {
        // Navigates back itself when history allows and reports true. It gives false when there is
        // no history or no WebView, leaving the caller to handle the back press.
        boolean ret = false;
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void refreshWebView() {
        if (null != webView) {
            // Reloads the current page; does nothing once the WebView is destroyed.
            webView.reload();
        }
    }
}
