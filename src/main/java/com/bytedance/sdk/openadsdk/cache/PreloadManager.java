/*
 * Schedules background downloads that fill a public or private disk cache from a list of candidate
 * URLs. It skips keys that are already cached far enough, already pending, or held back by the
 * state set in resumePending. Each accepted request becomes a DownloadTask, recorded in
 * pendingTasks by cache type and cache key, and runs on a small thread pool. That pool's queue
 * prefers starting threads and otherwise runs the newest task first. A task that reports back
 * removes itself through taskListener, and preloading does nothing until a cache and the
 * CacheStore have been set.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.cache.disk.Cache;
import com.bytedance.sdk.openadsdk.cache.disk.CacheConfig;
import com.bytedance.sdk.openadsdk.cache.disk.CacheSettings;
import com.bytedance.sdk.openadsdk.cache.store.CacheStore;
import com.bytedance.sdk.openadsdk.cache.store.CacheType;
import com.bytedance.sdk.openadsdk.net.util.HttpUtils;
import com.bytedance.sdk.openadsdk.net.util.Md5Hasher;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Preloading and caching downloader */
public class PreloadManager {
  private volatile CacheConfig publicCache;
  private volatile CacheSettings privateCache;
  private volatile CacheStore callback;
  /**
   * Default minimum byte count a cached file must reach to count as preloaded: 0xA << 14 is 10 ×
   * 16384 = 163840. It is used when a caller passes minSize <= 0.
   */
  private volatile int preloadSizeLimit = 0xA << 14;
  private volatile String currentKey;
  private volatile boolean wifi;
  /**
   * Maps a cache type index (0 public, 1 private in preloadWithHeaders) to in-flight tasks keyed
   * by cache key. Every reader and writer takes this map's own monitor.
   */
  private final SparseArray<Map<String, DownloadTask>> pendingTasks = new SparseArray<>(2);
  /**
   * Requests saved for replay when resumePending is later called with a null key. It is a HashSet,
   * so PreloadRequest.equals collapses repeats.
   */
  private final HashSet<PreloadRequest> pendingRetries = new HashSet<>();
  private static volatile PreloadManager instance;
  private final TaskQueue<Runnable> workQueue;
  private final ExecutorService executor;
  /**
   * Called with a task once it reports back. It removes the task from its type's map so the same
   * cache key can be preloaded again instead of being refused as a duplicate.
   */
  private final DownloadTask.Callback2 taskListener = task -> {
    final int type = task.getSourceType();
    synchronized (pendingTasks) {
      final Map<String, DownloadTask> tasks = pendingTasks.get(type);
      if (tasks != null) {
        tasks.remove(task.key);
      }
    }
    if (AdCacheManager.loggable)
      Log.d(StringDecoder.decode(""), (StringDecoder.decode("") + task.key));
  };

  /**
   * The executor pulls from the queue, and TaskQueue.offer reads the executor's pool counts, so
   * setExecutor must run before any task is submitted. Both type maps are created here, so
   * preloadWithHeaders can use them without null checks.
   */
  private PreloadManager() {
    workQueue = new TaskQueue<>();
    executor = createExecutor(workQueue);
    workQueue.setExecutor((ThreadPoolExecutor) executor);
    pendingTasks.put(0, new HashMap<>());
    pendingTasks.put(1, new HashMap<>());
  }

  void setPublicCache(CacheConfig cache) {
    this.publicCache = cache;
  }

  void setPrivateCache(CacheSettings cache) {
    this.privateCache = cache;
  }

  void setCallback(CacheStore callback) {
    this.callback = callback;
  }

  public void setPreloadSizeLimit(int value) {
    // Zero or negative values are ignored, keeping the previous limit.
    if (value > 0) this.preloadSizeLimit = value;
    if (AdCacheManager.loggable)
      Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + value));
  }

  public synchronized void reportStats(long startTime, long endTime, long totalTime) {
  }

  UrlResolver getPrimaryLoader() {
    return primaryLoader;
  }

  UrlResolver getSecondaryLoader() {
    return secondaryLoader;
  }

  private volatile UrlResolver primaryLoader;
  private volatile UrlResolver secondaryLoader;

  /**
   * Double-checked lazy singleton; the volatile field makes other threads see a fully constructed
   * manager.
   */
  public static PreloadManager getInstance() {
    if (instance == null) {
      synchronized (PreloadManager.class) {
        if (instance == null) {
          instance = new PreloadManager();
        }
      }
    }
    return instance;
  }

  /**
   * Stores the key and flag that preloadWithHeaders reads later. A null key replays and clears
   * pendingRetries, and each replay then sees a null currentKey and passes the gate. A non-null
   * key acts on pending tasks according to AdCacheManager.retryCount.
   */
  void resumePending(boolean wifi, String key) {
    this.currentKey = key;
    this.wifi = wifi;
    if (AdCacheManager.loggable)
      Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + key));
    if (key == null) {
      HashSet<PreloadRequest> requests = null;
      synchronized (pendingRetries) {
        if (!pendingRetries.isEmpty()) {
          // Copy and clear under the lock, then preload outside it, because preloadWithHeaders
          // takes pendingTasks and may add to pendingRetries again.
          requests = new HashSet<>(pendingRetries);
          pendingRetries.clear();
        }
      }
      if (requests != null) {
        for (PreloadRequest request : requests) {
          preloadWithHeaders(request.privateCache, request.rawKey, request.minSize, request.url, request.headers, request.urls);
          if (AdCacheManager.loggable)
            Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + request.url));
        }
      }
      return;
    }
    final int retry = AdCacheManager.retryCount;
    switch (retry) {
      // Mode 3 cancels every pending task of both types and keeps its PreloadRequest, the task's
      // extra, so a later null-key call restarts it.
      case 3:
        {
          HashSet<DownloadTask> taskSet = null;
          synchronized (pendingTasks) {
            for (int i = 0, n = pendingTasks.size(); i < n; i++) {
              final Map<String, DownloadTask> tasks = pendingTasks.get(pendingTasks.keyAt(i));
              if (tasks != null) {
                final Collection<DownloadTask> tasks0 = tasks.values();
                if (tasks0 != null && !tasks0.isEmpty()) {
                  if (taskSet == null) taskSet = new HashSet<>();
                  taskSet.addAll(tasks0);
                }
                // Maps are emptied while locked, so new preloads of the same keys are not seen as
                // duplicates.
                tasks.clear();
              }
            }
          }
          if (taskSet != null && !taskSet.isEmpty()) {
            for (DownloadTask task : taskSet) {
              task.cancel();
              if (AdCacheManager.loggable)
                Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + task.url));
            }
            synchronized (pendingRetries) {
              for (DownloadTask task : taskSet) {
                PreloadRequest request = (PreloadRequest) task.extra;
                if (request != null) pendingRetries.add(request);
              }
            }
          }
          break;
        }
      // Mode 2 cancels everything like mode 3 but keeps nothing for replay.
      case 2:
        {
          HashSet<DownloadTask> taskSet = null;
          synchronized (pendingTasks) {
            for (int i = 0, n = pendingTasks.size(); i < n; i++) {
              final Map<String, DownloadTask> tasks = pendingTasks.get(pendingTasks.keyAt(i));
              if (tasks != null) {
                final Collection<DownloadTask> tasks0 = tasks.values();
                if (tasks0 != null && !tasks0.isEmpty()) {
                  if (taskSet == null) taskSet = new HashSet<>();
                  taskSet.addAll(tasks0);
                }
                tasks.clear();
              }
            }
          }
          if (taskSet != null && !taskSet.isEmpty()) {
            for (DownloadTask task : taskSet) {
              task.cancel();
              if (AdCacheManager.loggable)
                Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + task.url));
            }
          }
          break;
        }
      // Mode 1 cancels only the task whose cache key equals key, in the map chosen by the wifi
      // flag. Other retryCount values leave pending tasks running.
      case 1:
        {
          DownloadTask task;
          synchronized (pendingTasks) {
            final Map<String, DownloadTask> tasks = pendingTasks.get(CacheType.typeOf(wifi));
            task = tasks != null ? tasks.remove(key) : null;
          }
          if (task != null) task.cancel();
          break;
        }
    }
  }

  /**
   * Passes maxSize through as the minimum size and sends no headers.
   */
  public void preload(boolean privateCache, boolean rawKey, int maxSize, String key, String... urls) {
    preloadWithHeaders(privateCache, rawKey, maxSize, key, null, urls);
  }

  public void preloadWithHeaders(boolean privateCache, boolean rawKey, int minSize, String key, Map<String, String> headers, String... urls) {
    if (AdCacheManager.loggable)
      Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
    // Returns without work when the chosen cache or the CacheStore is unset, or when key or urls
    // are empty.
    final Cache cache = privateCache ? this.privateCache : publicCache;
    final CacheStore callback = this.callback;
    if (cache == null || callback == null) {
      if (AdCacheManager.loggable)
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
      return;
    }
    if (TextUtils.isEmpty(key) || urls == null || urls.length <= 0) return;
    if (minSize <= 0) minSize = preloadSizeLimit;
    // The cache key is key itself when rawKey is set, else its MD5 hash. cancelTask must be given
    // the same rawKey to find the task.
    final String cacheKey = rawKey ? key : Md5Hasher.hashString(key);
    final File file = cache.getFile(cacheKey);
    // With the default limit, a 200000-byte file passes (>= 163840) and nothing is downloaded,
    // while a 100000-byte file is fetched again.
    if (file != null && file.length() >= minSize) {
      if (AdCacheManager.loggable)
        Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + file.length() + StringDecoder.decode("") + minSize));
      return;
    }
    final CacheFileManager fm = CacheFileManager.getInstance();
    // Also skips when CacheFileManager.get returns true for this cache type and key.
    if (fm.get(CacheType.typeOf(privateCache), cacheKey)) {
      if (AdCacheManager.loggable)
        Log.w(StringDecoder.decode(""), (StringDecoder.decode("") + key));
      return;
    }
    final Map<String, DownloadTask> tasks;
    final DownloadTask task;
    // The duplicate check, the gate and the map insert share one lock, so two callers with the
    // same key cannot both create a task. execute runs after the lock is released.
    synchronized (pendingTasks) {
      tasks = pendingTasks.get(privateCache ? 1 : 0);
      if (tasks.containsKey(cacheKey)) return;
      final PreloadRequest request = new PreloadRequest(privateCache, rawKey, minSize, key, headers, urls);
      final String currentKey = this.currentKey;
      // While resumePending has set a key, mode 3 saves the request for replay and mode 2 drops
      // it. Mode 1 drops only a request whose cache key and cache flag both match; other modes go
      // ahead.
      if (currentKey != null) {
        final int retry = AdCacheManager.retryCount;
        switch (retry) {
          case 3:
            synchronized (pendingRetries) {
              pendingRetries.add(request);
            }
            if (AdCacheManager.loggable)
              Log.w(StringDecoder.decode(""), (StringDecoder.decode("") + key + StringDecoder.decode("")));
            return;
          case 2:
            if (AdCacheManager.loggable)
              Log.w(StringDecoder.decode(""), (StringDecoder.decode("") + key));
            return;
          case 1:
            if (wifi == privateCache && currentKey.equals(cacheKey)) {
              if (AdCacheManager.loggable)
                Log.w(StringDecoder.decode(""), (StringDecoder.decode("") + key + StringDecoder.decode("")));
              return;
            }
            break;
        }
      }
      final List<ConfigFile.KeyValue> requestHeaders =
          HttpUtils.filterHeaders(HttpUtils.toHeaderList(headers));
      // Non-null headers are rebuilt as new KeyValue pairs; list stays null when filterHeaders
      // returns null.
      List<ConfigFile.KeyValue> list = null;
      if (requestHeaders != null) {
        list = new ArrayList<>(requestHeaders.size());
        for (int i = 0, n = requestHeaders.size(); i < n; i++) {
          ConfigFile.KeyValue header = requestHeaders.get(i);
          if (header != null) {
            list.add(new ConfigFile.KeyValue(header.key, header.value));
          }
        }
      }
      // The task carries its request as extra, which mode 3 of resumePending reads back, and
      // carries taskListener for cleanup. HostPool gets only the URLs that pass filterHttpUrls.
      task = new DownloadTask.Builder()
          .setCache(cache)
          .setStorage(callback)
          .setUrl(key)
          .setKey(cacheKey)
          .setSource(new HostPool(HttpUtils.filterHttpUrls(urls)))
          .setHeaders(list)
          .setMaxSize(minSize)
          .setCallback(taskListener)
          .setExtra(request)
          .build();
      tasks.put(cacheKey, task);
    }
    executor.execute(task);
  }

  /**
   * Cancels in the public-cache map with a hashed key.
   */
  public void cancel(String url) {
    cancelTask(false, false, url);
  }

  /**
   * Does the lookup and cancel through HttpUtils.runOnWorker, hashing the key unless rawKey, just
   * as preloadWithHeaders stored it. The task is removed from the map before it is cancelled, so
   * the map never holds a cancelled task.
   */
  public void cancelTask(final boolean privateCache, final boolean rawKey, final String key) {
    if (TextUtils.isEmpty(key)) return;
    HttpUtils.runOnWorker(new Runnable() {
      @Override
      public void run() {
        DownloadTask task;
        synchronized (pendingTasks) {
          final Map<String, DownloadTask> tasks = pendingTasks.get(CacheType.typeOf(privateCache));
          task =
              tasks != null ? tasks.remove(rawKey ? key : Md5Hasher.hashString(key)) : null;
        }
        if (task != null) task.cancel();
      }
    });
  }

  /**
   * Collects and empties both type maps and clears the work queue under the pendingTasks lock, so
   * queued tasks never start. It then cancels each collected task outside the lock.
   */
  public void cancelAll() {
    HttpUtils.runOnWorker(new Runnable() {
      @Override
      public void run() {
        final List<DownloadTask> taskList = new ArrayList<>();
        synchronized (pendingTasks) {
          for (int i = 0, n = pendingTasks.size(); i < n; i++) {
            final Map<String, DownloadTask> tasks = pendingTasks.get(pendingTasks.keyAt(i));
            if (tasks != null) {
              taskList.addAll(tasks.values());
              tasks.clear();
            }
          }
          workQueue.clear();
        }
        for (DownloadTask task : taskList) {
          task.cancel();
          if (AdCacheManager.loggable)
            Log.w(StringDecoder.decode(""), (StringDecoder.decode("") + task + StringDecoder.decode("")));
        }
      }
    });
  }

  /**
   * Pool size is the CPU count clamped to 1..4; for example, 8 CPUs give 4 and 2 give 2. With zero
   * core threads and a 60-second keep-alive, idle threads exit.
   */
  private static ExecutorService createExecutor(TaskQueue<Runnable> workQueue) {
    int maximumPoolSize = HttpUtils.getCpuCount();
    if (maximumPoolSize < 1) maximumPoolSize = 1;
    else if (maximumPoolSize > 4) maximumPoolSize = 4;
    final ExecutorService executor = new ThreadPoolExecutor(
        0,
        maximumPoolSize,
        60,
        TimeUnit.SECONDS,
        workQueue,
        new ThreadFactory() {
          @Override
          public Thread newThread(Runnable r) {
            // Priority is set inside run so it applies to the new thread itself. A failure is only
            // printed, and the task still runs.
            final Thread thread = new Thread(r) {
              @Override
              public void run() {
                try {
                  android.os.Process.setThreadPriority(
                      android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable e) {
                  e.printStackTrace();
                }

                super.run();
              }
            };
            thread.setName(StringDecoder.decode("") + thread.getId());
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            if (AdCacheManager.loggable)
              Log.i(StringDecoder.decode(""), (StringDecoder.decode("") + thread.getName()));
            return thread;
          }
        },
        new RejectedExecutionHandler() {
          // Tasks refused while the pool is full go to the head of the queue rather than being
          // dropped.
          @Override
          public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
              workQueue.offerFirst(r);
              if (AdCacheManager.loggable)
                Log.i(StringDecoder.decode(""), (StringDecoder.decode("")));
            } catch (Throwable e) {
              e.printStackTrace();
            }
          }
        });
    return executor;
  }

  /**
   * Holds the arguments of one preload call so it can be replayed. equals and hashCode use only
   * the two flags, minSize and url, so requests that differ only in headers or url list count as
   * the same in pendingRetries.
   */
  private static final class PreloadRequest {
    final boolean privateCache;
    final boolean rawKey;
    final int minSize;
    final String url;

    final Map<String, String> headers;

    final String[] urls;

    PreloadRequest(
        boolean privateCache,
        boolean rawKey,
        int minSize,
        String url,
        Map<String, String> headers,
        String[] urls) {
      this.privateCache = privateCache;
      this.rawKey = rawKey;
      this.minSize = minSize;
      this.url = url;
      this.headers = headers;
      this.urls = urls;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      PreloadRequest request = (PreloadRequest) o;

      if (privateCache != request.privateCache) return false;
      if (rawKey != request.rawKey) return false;
      if (minSize != request.minSize) return false;
      return url.equals(request.url);
    }

    @Override
    public int hashCode() {
      int result = (privateCache ? 1 : 0);
      result = 31 * result + (rawKey ? 1 : 0);
      result = 31 * result + minSize;
      result = 31 * result + url.hashCode();
      return result;
    }
  }

  /**
   * Deque whose offer decides between queueing a task and letting ThreadPoolExecutor start another
   * thread.
   */
  private static final class TaskQueue<T> extends LinkedBlockingDeque<T> {
    private ThreadPoolExecutor executor;

    /**
     * One-time setter: a second call throws IllegalStateException, and a null argument throws
     * NullPointerException.
     */
    public void setExecutor(ThreadPoolExecutor exec) {
      synchronized (this) {
        if (executor != null)
          throw new IllegalStateException(StringDecoder.decode(""));
        if (exec == null)
          throw new NullPointerException(StringDecoder.decode(""));
        executor = exec;
      }
    }

    @Override
    public boolean offer(T e) {
      synchronized (this) {
        final int poolSize = executor.getPoolSize();
        final int activeCount = executor.getActiveCount();
        final int maxCount = executor.getMaximumPoolSize();
        // Queues at the head when a thread is idle (fewer active than pooled) or the pool is at
        // its maximum. For example, at pool 2 of max 4 with both threads active it returns false,
        // so the executor adds a third thread. At pool 4 of 4 the task is queued first and the
        // newest task runs next.
        if (activeCount < poolSize || poolSize >= maxCount) {
          return offerFirst(e);
        }
      }

      if (AdCacheManager.loggable)
        Log.i(StringDecoder.decode(""), (StringDecoder.decode("")));
      // Returning false makes ThreadPoolExecutor.execute try to add a worker; if that fails, the
      // rejection handler queues the task at the head.
      return false;
    }
  }
}
