/*
 * Holds the downloader's process-wide static configuration: the application context, executors,
 * HTTP and HEAD request services, storage, settings and handlers. init copies whatever a
 * DownloadComponents object supplies, fills each remaining empty slot with a default
 * implementation, registers a broadcast receiver, then either initializes the independent service
 * handler or runs a preparation step, and finally marks itself initialized so that later calls
 * only log. Most getters create their default on first use with double-checked locking on the
 * class, so callers can reach them before init has run. openConnection and openHeadConnection try
 * the configured service first and fall back to a default instance when it yields no connection.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.appdownloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.a.d;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.database.FloatAdApi;
import com.ss.android.socialbase.downloader.h.DownloadBuilder;
import com.ss.android.socialbase.downloader.impls.DownloadServiceBase;
import com.ss.android.socialbase.downloader.impls.DownloadServiceLauncher;
import com.ss.android.socialbase.downloader.impls.HeadRequestFetcher;
import com.ss.android.socialbase.downloader.impls.IndependentServiceConnector;
import com.ss.android.socialbase.downloader.network.DownloadCache;
import com.ss.android.socialbase.downloader.network.HttpHeadResponse;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class DownloadServices {

    /**
     * Recomputed by set(DownloadBuilder) as whether httpService is non-null at that moment, and
     * read back through hasCustomHttpService.
     */
    private static boolean customHttpServiceSet;

    /**
     * Fetched from the context on first use in getAlarmManager, and stays null while no context
     * has been set.
     */
    private static volatile AlarmManager alarmManager;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 adjuster;

    private static volatile DownloadReceiver downloadReceiver;

    private static volatile TaskInfoProvider customHandler;

    /**
     * Size of the download pool. Any value outside 1..MAX_THREAD_COUNT is replaced by
     * MAX_THREAD_COUNT, both in init and in getThreadCount.
     */
    private static int threadCount;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb policy;

    private static volatile ExecutorService ioExecutor;

    private static volatile ExecutorService downloadExecutor;

    private static volatile ExecutorService backgroundExecutor;

    private static volatile DownloadBuilder httpService;

    private static volatile DownloadServiceHandler taskHandler;

    private static volatile DownloadServiceBase serviceComponent;

    private static volatile DownloadServiceHandler alternateTaskHandler;

    private static volatile DownloadSettings strategy;

    private static volatile DbWriter downloadStore;

    private static volatile Context context;

    private static volatile com.ss.android.socialbase.downloader.downloader.DownloadInfo idGenerator;

    private static volatile CrashRecordStore storeCallback;

    private static volatile DownloadBuilder defaultHttpService;

    private static volatile DownloadCache headHttpService;

    private static volatile DownloadCache defaultHeadHttpService;

    /**
     * Additions synchronize on the list itself. Null listeners are skipped, but the same listener
     * can be added more than once.
     */
    private static volatile List<com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb> listeners = new ArrayList<>();

    /**
     * Turned on by init when the components report isEnabled, or by startDownloadService.
     * startDownloadService turns it off again if starting the service throws.
     */
    private static volatile boolean downloadServiceStarted = false;

    private static volatile OkHttpClient httpClient = null;

    /**
     * Keeps registerDownloadReceiver from registering the receiver a second time. It stays false
     * after a failed attempt, so a later call tries again.
     */
    private static boolean receiverRegistered = false;

    /**
     * Upper bound for threadCount. On an 8-processor device this is 9.
     */
    private static final int MAX_THREAD_COUNT = Runtime.getRuntime().availableProcessors() + 1;

    /**
     * Thread count of the executor from getPriorityExecutor. On an 8-processor device this is 8 *
     * 2 + 1 = 17.
     */
    private static final int IO_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static final int BACKGROUND_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;

    /**
     * Byte count returned by getBufferSize. init replaces it only with a configured value above
     * 1024.
     */
    private static int bufferSize = 8192;

    /**
     * Drained by dispatchCallbacks, which empties it after every pass.
     */
    private static volatile List<com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563> pendingCallbacks = new ArrayList<>();

    /**
     * Set at the end of the first init call, so any later init call only logs and changes nothing.
     */
    private static volatile boolean initialized = false;

    /**
     * In this class it is only written, by setDownloadNotifier.
     */
    private static volatile DownloadNotifier downloadNotifier;

    /**
     * Only static members are used, so no instances are made.
     */
    private DownloadServices() {
    }

    /**
     * Synchronized on the class, so two threads cannot both get past the initialized check.
     * Components may be null, and defaults are still installed in that case.
     */
    static synchronized void init(DownloadComponents components) {
        if (initialized) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            // The flag is saved before the components can set it, so the branch below can tell
            // whether this call is the one that turned the service on.
            boolean wasServiceStarted = downloadServiceStarted;
            if (components != null) {
                setContext(components.getAppContext());
                set(components.getTaskHandler());
                set(components.getSettings());
                set(components.getSession());
                set(components.getInterceptor());
                set(components.getStore());
                set(components.getCallback());
                set(components.getDownloadExecutor());
                // Only non-null executors replace the current ones. Otherwise the lazy getters
                // build their own pools later.
                setIoExecutor(components.getIoExecutor());
                // The components' callback executor becomes the background executor.
                setBackgroundExecutor(components.getCallbackExecutor());
                if (components.getMonitor() != null) {
                    customHandler = components.getMonitor();
                }
                // Buffer sizes of 1024 bytes or less are ignored
                if (components.getRetryCount() > 1024) {
                    // The value returned by getRetryCount is taken as the buffer size. For
                    // example, 4096 replaces 8192, while 512 leaves 8192 in place.
                    bufferSize = components.getRetryCount();
                }
                set(components.getThreadCount());
                if (components.isEnabled()) {
                    downloadServiceStarted = true;
                }
            }
            // Defaults are created only for slots that neither the components nor an earlier
            // setter filled.
            if (downloadStore == null) {
                downloadStore = new FloatAdApi();
            }
            if (taskHandler == null) {
                taskHandler = new DownloadServiceLauncher();
            }
            if (alternateTaskHandler == null) {
                alternateTaskHandler = new IndependentServiceConnector();
            }
            if (idGenerator == null) {
                idGenerator = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7();
            }
            if (serviceComponent == null) {
                serviceComponent = new DownloadServiceBase();
            }
            if (strategy == null) {
                strategy = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e();
            }
            if (policy == null) {
                policy = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563();
            }
            if (adjuster == null) {
                adjuster = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7563();
            }
            // For example, a configured count of 0, or of 20 on an 8-processor device, becomes 9.
            if (threadCount <= 0 || threadCount > MAX_THREAD_COUNT) {
                threadCount = MAX_THREAD_COUNT;
            }
            // This needs the context set above. If registration throws, the error is caught inside
            // and init carries on.
            registerDownloadReceiver();
            // The independent handler is initialized only when this call turned the service on and
            // the code is not running in the download process. Otherwise the prepare step runs: it
            // is posted to the priority executor when on the main thread, and run inline on any
            // other thread.
            if (downloadServiceStarted && !wasServiceStarted
                    && !com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.isDownloadProcess()) {
                getIndependentServiceHandler().initialize();
            } else if (com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.isMainThread()) {
                ExecutorService service = getPriorityExecutor();
                if (service != null) {
                    service.execute(new Runnable() {
                        @Override
                        public void run() {
                            Context appContext = DownloadServices.getContext();
                            if (appContext != null) {
                                com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.prepare(appContext);
                            }
                        }
                    });
                }
            } else {
                Context appContext = getContext();
                if (appContext != null) {
                    com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.prepare(appContext);
                }
            }
            // Set even when components was null, so a later init cannot supply components any
            // more.
            initialized = true;
        }
    }

    /**
     * Creates the receiver only once and registers it for a single action. Any Throwable during
     * registration is printed and swallowed.
     */
    private static void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        if (!receiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(""));
                context.registerReceiver(downloadReceiver, filter);
                receiverRegistered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is set before the attempt, so repeated calls do nothing. Any Throwable from
     * starting DownloadHandleService or from the handler resets it, so a later call can try again.
     */
    public static synchronized void startDownloadService() {
        if (!downloadServiceStarted) {
            downloadServiceStarted = true;
            try {
                Intent intent = new Intent(getContext(), DownloadHandleService.class);
                intent.setAction(StringDecoder.decode(""));
                getContext().startService(intent);
                // Outside the download process, the independent handler is also initialized after
                // the service start request.
                if (!com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.isDownloadProcess()) {
                    getIndependentServiceHandler().initialize();
                }
            } catch (Throwable e) {
                downloadServiceStarted = false;
                e.printStackTrace();
            }
        }
    }

    public static synchronized boolean isDownloadServiceStarted() {
        return downloadServiceStarted;
    }

    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static DownloadBuilder getHttpService() {
        if (httpService == null) {
            synchronized (DownloadServices.class) {
                if (httpService == null) {
                    httpService = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e();
                }
            }
        }
        return httpService;
    }

    public static void addListener(com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Returns the shared list object itself rather than a copy. The lock is held only while the
     * reference is read.
     */
    public static List<com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb> getListeners() {
        synchronized (listeners) {
            return listeners;
        }
    }

    /**
     * Each non-null callback gets one of its two methods, depending on whether state equals d.b or
     * d.c. For any other state, neither method is called.
     */
    public static void dispatchCallbacks(d state) {
        synchronized (pendingCallbacks) {
            if (pendingCallbacks != null) {
                for (com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 callback : pendingCallbacks) {
                    if (callback != null) {
                        if (state == d.b) {
                            callback.喽堗秷喽堗秷喽堗秷喽堗秷();
                            continue;
                        }
                        if (state == d.c) {
                            callback.喽堗秷喽堗秷喽堗秷喽堗畣();
                        }
                    }
                }
                // Cleared even when state matched neither value, so each callback registered
                // before this call is dispatched at most once.
                pendingCallbacks.clear();
            }
        }
    }

    /**
     * Returns the configured HEAD service, or a HeadRequestFetcher created on first use.
     */
    public static DownloadCache getHeadHttpService() {
        if (headHttpService == null) {
            synchronized (DownloadServices.class) {
                if (headHttpService == null) {
                    headHttpService = new HeadRequestFetcher();
                }
            }
        }
        return headHttpService;
    }

    // Falls back to the default service when the configured one returns nothing
    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 openConnection(boolean fallbackToDefault,
            int requestCode, String url, List<bottomCoverImage> headers) throws DownloadException, IOException {
        // An IOException from the configured service is held rather than thrown at once, so that
        // the default service can still be tried.
        com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 connection = null;
        DownloadBuilder service = getHttpService();
        // With no configured service and fallback not allowed, the call fails with
        // DownloadException code 1022.
        if (service == null && !fallbackToDefault) {
            throw new DownloadException(1022, new IOException(StringDecoder.decode("")));
        }
        IOException error;
        try {
            connection = service.a(requestCode, url, headers);
            error = null;
        } catch (IOException e) {
            error = e;
        }
        // The default is tried only when fallback is allowed, no connection was obtained, and the
        // configured service is not already of the default type, so the same implementation is not
        // called twice. An IOException from the default service propagates directly.
        if (fallbackToDefault && connection == null
                && !(service instanceof com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e)) {
            DownloadBuilder defaultService = getDefaultHttpService();
            if (defaultService != null) {
                connection = defaultService.a(requestCode, url, headers);
            }
        }
        // The held error is rethrown only if no connection came from either service. For example,
        // if the configured service throws and the default returns a connection, that connection
        // is returned and the error is dropped.
        if (connection == null && error != null) {
            throw error;
        }
        return connection;
    }

    /**
     * Unlike openConnection, this has no fallback flag. The default HEAD service is tried whenever
     * the configured one returns null or throws, even when both are HeadRequestFetcher instances.
     */
    public static HttpHeadResponse openHeadConnection(String url,
            List<bottomCoverImage> headers) throws DownloadException, IOException {
        HttpHeadResponse connection = null;
        DownloadCache service = getHeadHttpService();
        IOException error;
        if (service != null) {
            try {
                connection = service.sendHeadRequest(url, headers);
                error = null;
            } catch (IOException e) {
                error = e;
            }
        } else {
            error = null;
        }
        // An IOException from the default service propagates directly. A held error from the
        // configured service is rethrown only when both services produced nothing.
        if (connection == null) {
            DownloadCache defaultService = getDefaultHeadHttpService();
            if (defaultService != null) {
                connection = defaultService.sendHeadRequest(url, headers);
            }
        }
        if (connection == null && error != null) {
            throw error;
        }
        return connection;
    }

    /**
     * Kept separate from httpService, so the fallback in openConnection works even after a custom
     * service has been set.
     */
    public static DownloadBuilder getDefaultHttpService() {
        if (defaultHttpService == null) {
            synchronized (DownloadServices.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e();
                }
            }
        }
        return defaultHttpService;
    }

    /**
     * Its own instance, separate from headHttpService, used as the fallback in openHeadConnection.
     */
    public static DownloadCache getDefaultHeadHttpService() {
        if (defaultHeadHttpService == null) {
            synchronized (DownloadServices.class) {
                if (defaultHeadHttpService == null) {
                    defaultHeadHttpService = new HeadRequestFetcher();
                }
            }
        }
        return defaultHeadHttpService;
    }

    public static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            synchronized (DownloadServices.class) {
                // The context is checked inside the lock, so calls made before setContext return
                // null and a later call fetches the service.
                if (alarmManager == null && context != null) {
                    alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
                }
            }
        }
        return alarmManager;
    }

    /**
     * A null callback is ignored. When the current store is a FloatAdApi, its loadAll runs right
     * after the callback is stored.
     */
    public static synchronized void set(CrashRecordStore callback) {
        if (callback != null) {
            storeCallback = callback;
            if (downloadStore instanceof FloatAdApi) {
                ((FloatAdApi) downloadStore)
                        .loadAll();
            }
        }
    }

    /**
     * Here and in the two setters below, a null argument leaves the current executor in place.
     */
    private static void set(ExecutorService service) {
        if (service != null) {
            downloadExecutor = service;
        }
    }

    private static void setIoExecutor(ExecutorService service) {
        if (service != null) {
            ioExecutor = service;
        }
    }

    private static void setBackgroundExecutor(ExecutorService service) {
        if (service != null) {
            backgroundExecutor = service;
        }
    }

    public static synchronized TaskInfoProvider getTaskInfoProvider() {
        return customHandler;
    }

    /**
     * Fixed-size pool of getThreadCount threads with an unbounded queue. Tasks beyond the thread
     * count wait in the queue instead of being rejected.
     */
    public static ExecutorService getDownloadExecutor() {
        if (downloadExecutor == null) {
            synchronized (DownloadServices.class) {
                if (downloadExecutor == null) {
                    int size = getThreadCount();
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 15L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue(),
                            new com.ss.android.socialbase.downloader.i.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7(StringDecoder.decode(""),
                                    true));
                    try {
                        // Lets idle core threads die after 15 seconds so that the pool can shrink
                        // to zero. If this call throws, the error is printed and the pool is still
                        // used.
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    downloadExecutor = executor;
                }
            }
        }
        return downloadExecutor;
    }

    /**
     * Pool of IO_POOL_SIZE threads, built like the download pool. It also runs init's prepare step
     * and OkHttp's calls.
     */
    public static ExecutorService getPriorityExecutor() {
        if (ioExecutor == null) {
            synchronized (DownloadServices.class) {
                if (ioExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(IO_POOL_SIZE,
                            IO_POOL_SIZE, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                            new com.ss.android.socialbase.downloader.i.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7(StringDecoder.decode(""),
                                    true));
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    ioExecutor = executor;
                }
            }
        }
        return ioExecutor;
    }

    /**
     * Pool of BACKGROUND_POOL_SIZE threads, unless init supplied the components' callback
     * executor.
     */
    public static ExecutorService getBackgroundExecutor() {
        if (backgroundExecutor == null) {
            synchronized (DownloadServices.class) {
                if (backgroundExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(BACKGROUND_POOL_SIZE,
                            BACKGROUND_POOL_SIZE, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                            new com.ss.android.socialbase.downloader.i.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7(StringDecoder.decode(""),
                                    true));
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    backgroundExecutor = executor;
                }
            }
        }
        return backgroundExecutor;
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (DownloadServices.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Uses 30-second connect, read and write timeouts, retries on connection
                    // failure, follows redirects and speaks HTTP/1.1 only. Its dispatcher runs
                    // calls on the priority executor, so HTTP work shares those threads.
                    builder.connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000L, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true)
                            .dispatcher(new Dispatcher(getPriorityExecutor())).followRedirects(true)
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1));
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }

    public static synchronized CrashRecordStore getStoreCallback() {
        return storeCallback;
    }

    /**
     * A null argument keeps the current service, but the flag is still recomputed. So the flag is
     * true if a service had already been created lazily.
     */
    private static void set(DownloadBuilder service) {
        if (service != null) {
            httpService = service;
        }
        customHttpServiceSet = httpService != null;
    }

    private static void set(DownloadCache service) {
        if (service != null) {
            headHttpService = service;
        }
    }

    /**
     * Returns downloadStore, which defaults to a FloatAdApi.
     */
    public static DbWriter getRetryPolicy() {
        if (downloadStore == null) {
            synchronized (DownloadServices.class) {
                if (downloadStore == null) {
                    downloadStore = new FloatAdApi();
                }
            }
        }
        return downloadStore;
    }

    private static void set(DbWriter store) {
        if (store != null) {
            downloadStore = store;
        }
    }

    /**
     * Returns taskHandler, which defaults to a DownloadServiceLauncher.
     */
    public static DownloadServiceHandler getFileStore() {
        if (taskHandler == null) {
            synchronized (DownloadServices.class) {
                if (taskHandler == null) {
                    taskHandler = new DownloadServiceLauncher();
                }
            }
        }
        return taskHandler;
    }

    /**
     * Returns alternateTaskHandler, which defaults to an IndependentServiceConnector. init and
     * startDownloadService call initialize on it.
     */
    public static DownloadServiceHandler getIndependentServiceHandler() {
        if (alternateTaskHandler == null) {
            synchronized (DownloadServices.class) {
                if (alternateTaskHandler == null) {
                    alternateTaskHandler = new IndependentServiceConnector();
                }
            }
        }
        return alternateTaskHandler;
    }

    /**
     * Returns idGenerator, which generateDownloadId uses to turn a URL and save path into an id.
     */
    public static com.ss.android.socialbase.downloader.downloader.DownloadInfo getSettingsProvider() {
        if (idGenerator == null) {
            synchronized (DownloadServices.class) {
                if (idGenerator == null) {
                    idGenerator = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7();
                }
            }
        }
        return idGenerator;
    }

    public static DownloadServiceBase getDownloadTaskStore() {
        if (serviceComponent == null) {
            synchronized (DownloadServices.class) {
                if (serviceComponent == null) {
                    serviceComponent = new DownloadServiceBase();
                }
            }
        }
        return serviceComponent;
    }

    private static void set(com.ss.android.socialbase.downloader.downloader.DownloadInfo generator) {
        if (generator != null) {
            idGenerator = generator;
        }
    }

    // Configured thread count, limited to the number of processors plus one
    private static int getThreadCount() {
        // Writes the clamped value back, so later reads get the same count without clamping again.
        if (threadCount <= 0 || threadCount > MAX_THREAD_COUNT) {
            threadCount = MAX_THREAD_COUNT;
        }
        return threadCount;
    }

    /**
     * Zero and negative counts are ignored. The upper bound is applied later, by init or
     * getThreadCount.
     */
    private static void set(int count) {
        if (count > 0) {
            threadCount = count;
        }
    }

    public static synchronized int getBufferSize() {
        return bufferSize;
    }

    public static DownloadSettings getStrategy() {
        if (strategy == null) {
            synchronized (DownloadServices.class) {
                if (strategy == null) {
                    strategy = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e();
                }
            }
        }
        return strategy;
    }

    private static void set(DownloadSettings value) {
        if (value != null) {
            strategy = value;
        }
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb getPolicy() {
        if (policy == null) {
            synchronized (DownloadServices.class) {
                if (policy == null) {
                    policy = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563();
                }
            }
        }
        return policy;
    }

    private static void set(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb value) {
        if (value != null) {
            policy = value;
        }
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 getAdjuster() {
        if (adjuster == null) {
            synchronized (DownloadServices.class) {
                if (adjuster == null) {
                    adjuster = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7563();
                }
            }
        }
        return adjuster;
    }

    public static void setDownloadNotifier(DownloadNotifier notifier) {
        downloadNotifier = notifier;
    }

    public static synchronized Context getContext() {
        return context;
    }

    /**
     * Only the first non-null context is kept, and it is stored as its application context. Later
     * calls change nothing.
     */
    public static synchronized void setContext(Context newContext) {
        if (newContext != null && context == null) {
            context = newContext.getApplicationContext();
        }
    }

    /**
     * A null info gives 0. Otherwise the id comes from the info's URL and save path.
     */
    public static int getDownloadId(DownloadInfo info) {
        return info == null ? 0
                : generateDownloadId(info.getUrl(), info.getSavePath());
    }

    public static int generateDownloadId(String url, String savePath) {
        com.ss.android.socialbase.downloader.downloader.DownloadInfo generator = getSettingsProvider();
        // Delegates to the generator's compare with the URL and save path, and returns 0 when no
        // generator is available.
        return generator == null ? 0 : generator.compare(url, savePath);
    }

    /**
     * Reports the flag last computed by set(DownloadBuilder). It is false if that setter never
     * ran.
     */
    public static synchronized boolean hasCustomHttpService() {
        return customHttpServiceSet;
    }
}
