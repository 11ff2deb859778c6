/*
 * Keeps cached pages up to date on two background threads: a HandlerThread looper that refreshes
 * every cached page in a loop, and a single-thread executor that fetches pages for ads on demand.
 * Both paths download JSON with a blocking request in fetchJson, need three non-empty fields, and
 * write the result through PageCache.savePage. When WebViewConfigCache reports a newer version,
 * WebCacheManager is told to update. The loop is message 1 sending itself again after
 * refreshIntervalMs, which comes from settings in seconds. One shared instance is created lazily.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.image.RequestFuture;
import com.bytedance.sdk.adnet.image.StringRequest;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.CachedPage;
import com.bytedance.sdk.openadsdk.net.DownloadManager2;
import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * H5页面内容自动刷新
 */
class PageRefresher implements Handler.Callback {
  private static volatile PageRefresher instance;
  /**
   * One thread runs the queued ad page fetches one at a time, in the order they were queued.
   */
  private final ExecutorService executor;
  /**
   * Runs on its own looper, so the blocking network calls in handleMessage stay off the caller's
   * thread.
   */
  private final Handler handler;
  /**
   * Set by updateRefreshInterval on the caller's thread and read on the handler thread, so it is
   * atomic.
   */
  private final AtomicLong refreshIntervalMs;

  public static PageRefresher getInstance() {
    if (instance == null) {
      synchronized (PageRefresher.class) {
        if (instance == null) {
          instance = new PageRefresher();
        }
      }
    }
    return instance;
  }

  private PageRefresher() {
    this.executor = Executors.newSingleThreadExecutor();
    // Settings give seconds, so 60 becomes 60,000 ms.
    this.refreshIntervalMs = new AtomicLong(AppContextHolder.getSettings().getWebCacheRefreshInterval() * 1000);
    HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""));
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper(), this);
    // The first refresh runs as soon as the instance is built.
    handler.sendEmptyMessage(1);
  }

  public CachedPage getPage(String key) {
    return TextUtils.isEmpty(key) ? null : PageCache.getInstance().getPage(key);
  }

  /**
   * Does nothing when the interval is unchanged. Otherwise it removes the pending message 1 so two
   * loops never run at once, and the new message starts a refresh at once; for example, 60 s
   * changed to 120 s refreshes now and then every 120,000 ms.
   */
  public void updateRefreshInterval() {
    int interval = AppContextHolder.getSettings().getWebCacheRefreshInterval() * 1000;
    if(refreshIntervalMs.get() != interval) {
      handler.removeMessages(1);
      refreshIntervalMs.set(interval);
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Other messages do nothing but are still reported as handled.
    if(msg != null && msg.what == 1) {
      refreshCachedPages();
      // The next pass is scheduled after this one ends, so the interval runs from the end of a
      // pass.
      handler.sendEmptyMessageDelayed(1, refreshIntervalMs.get());
    }
    return true;
  }

  /**
   * Skips pages with no URL, a failed fetch, any empty field, or content equal to what is cached.
   * Otherwise it sets the new content and web content URL, sets the version only when it is newer,
   * and saves.
   */
  private void refreshCachedPages() {
    List<CachedPage> pages = PageCache.getInstance().getAllPages();
    if(pages.isEmpty()) {
      return;
    }
    for(CachedPage cachedPage : pages) {
      if(TextUtils.isEmpty(cachedPage.getUrl())) {
        continue;
      }
      JSONObject jsonObject = fetchJson(cachedPage.getUrl());
      if(jsonObject == null) {
        continue;
      }
      String content = jsonObject.optString(StringDecoder.decode(""));
      String version = jsonObject.optString(StringDecoder.decode(""));
      String webcontentUrl = jsonObject.optString(StringDecoder.decode(""));
      if(TextUtils.isEmpty(content) || TextUtils.isEmpty(version) || TextUtils.isEmpty(webcontentUrl)
              || content.equals(cachedPage.getContent())) {
        continue;
      }
      cachedPage.setContent(content).setWebContentUrl(webcontentUrl);
      if(WebViewConfigCache.isVersionNewer(version)) {
        cachedPage.setVersion(version);
        WebCacheManager.getInstance().updateCache(true);
      }
      PageCache.getInstance().savePage(cachedPage);
    }
  }

  /**
   * Blocks the calling thread until the response arrives, with response caching off. It returns
   * null for a failed or unsuccessful response, a null body, or a body that is not a JSON object.
   */
  private JSONObject fetchJson(final String conUrl) {
    RequestFuture<String> requestFuture = RequestFuture.create();
    new StringRequest(0, conUrl, requestFuture)
            .setShouldCache(false)
            .build(DownloadManager2.getInstance(AppContextHolder.getContext()).getRequestQueue());
    try {
      Response2<String> response = requestFuture.awaitResponse();
      if (response != null && response.isSuccess() && response.result != null) {
        return new JSONObject(response.result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Takes the id, url and version from the ad's extra info and passes the ad type as a string.
   */
  public void preloadFromAd(AdModel adModel) {
    if(adModel != null && adModel.getExtraInfo() != null) {
      final String posId = adModel.getExtraInfo().getId();
      final String conUrl = adModel.getExtraInfo().getUrl();
      final String version = adModel.getExtraInfo().getVersion();
      int type = AdUtils.getAdType(adModel.getPosId());
      cacheAdPage(AdRequestInfo.create().setId(posId).setVersion(version).setUrl(conUrl), type + "");
    }
  }

  /**
   * Returns without queuing work when the url, version or id is empty; an empty type falls back to
   * the SDK default type. The network work runs later on the executor, not while the lock is held.
   */
  public synchronized void cacheAdPage(final AdRequestInfo adRequestInfo, final String type) {
    if(adRequestInfo != null) {
      final String posId = adRequestInfo.id;
      final String conUrl = adRequestInfo.url;
      final String version = adRequestInfo.version;
      final String pageType = TextUtils.isEmpty(type) ? AdSdkManager.getInstance().getDefaultType() : type;
      if(TextUtils.isEmpty(conUrl) || TextUtils.isEmpty(version) || TextUtils.isEmpty(posId)) {
        return;
      }
      executor.execute(new Runnable() {
        @Override
        public void run() {
          PageRefresher pageRefresher = PageRefresher.this;
          // Goes through PageCache, so it checks memory first and then the provider.
          CachedPage cachedPage = pageRefresher.getPage(posId);
          if(cachedPage == null || !version.equals(cachedPage.getContent())) {
            JSONObject jsonObject = pageRefresher.fetchJson(conUrl);
            if(jsonObject == null) {
              return;
            }
            String content = jsonObject.optString(StringDecoder.decode(""));
            String pageVersion = jsonObject.optString(StringDecoder.decode(""));
            String webcontentUrl = jsonObject.optString(StringDecoder.decode(""));
            if(TextUtils.isEmpty(content)
                    || TextUtils.isEmpty(pageVersion)
                    || TextUtils.isEmpty(webcontentUrl)) {
              return;
            }

            // The new record always carries pageVersion; the newer-version check below only
            // decides whether WebCacheManager is told to update.
            CachedPage cachedPage1 = new CachedPage()
                  .setType(pageType)
                  .setKey(posId)
                  .setContent(content)
                  .setUrl(conUrl)
                  .setWebContentUrl(webcontentUrl)
                  .setVersion(pageVersion);

            // 版本较新时，更新缓存
            if(WebViewConfigCache.isVersionNewer(pageVersion)) {
              cachedPage1.setVersion(pageVersion);
              WebCacheManager.getInstance().updateCache(true);
            }

            PageCache.getInstance().savePage(cachedPage1);

          }
        }
      });
    }
  }
  /**
   * Any Throwable from the cleanup is dropped, so callers never see a failure.
   */
  public void clearStalePages(Set<String> set) {
    try {
      PageCache.getInstance().removeStalePages(set);
    } catch (Throwable th) {}
  }
}
