package com.ss.android.socialbase.downloader.downloader;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.a.d;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.e;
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

    private static boolean customHttpServiceSet;

    private static volatile AlarmManager alarmManager;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563 adjuster;

    private static volatile DownloadReceiver downloadReceiver;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u79f7 customHandler;

    private static int threadCount;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb policy;

    private static volatile ExecutorService ioExecutor;

    private static volatile ExecutorService downloadExecutor;

    private static volatile ExecutorService backgroundExecutor;

    private static volatile com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 httpService;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938 taskHandler;

    private static volatile com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 serviceComponent;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938 alternateTaskHandler;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7 strategy;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e downloadStore;

    private static volatile Context context;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467 idGenerator;

    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938u79f7 storeCallback;

    private static volatile com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 defaultHttpService;

    private static volatile com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 headHttpService;

    private static volatile com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 defaultHeadHttpService;

    private static volatile List<com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb> listeners = new ArrayList<>();

    private static volatile boolean downloadServiceStarted = false;

    private static volatile OkHttpClient httpClient = null;

    private static boolean receiverRegistered = false;

    private static final int MAX_THREAD_COUNT = Runtime.getRuntime().availableProcessors() + 1;

    private static final int IO_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static final int BACKGROUND_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;

    private static int bufferSize = 8192;

    private static volatile List<com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u7563> pendingCallbacks = new ArrayList<>();

    private static volatile boolean initialized = false;

    private DownloadServices() {
    }

    static synchronized void init(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e components) {
        if (initialized) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            boolean wasServiceStarted = downloadServiceStarted;
            if (components != null) {
                set(components.喽堗秷喽堗秷喽堗秷喽堗秷());
                set(components.喽堗秷喽堗秷喽堗秷喽堗畣());
                set(components.喽堗秷喽堗秷喽堗秷喽堗穮());
                set(components.喽堗秷喽堗秷喽堗秷喾呧穮());
                set(components.喽堗秷喽堗秷喽堗秷喾呧畣());
                set(components.喽堗秷喽堗秷喽堗秷喽堗());
                set(components.喽堗秷喽堗秷喽堗秷喈嗋秷());
                set(components.喽堗秷喽堗秷喽堗秷喈嗋畣());
                set(components.喽堗秷喽堗秷喽堗秷喈嗋穮());
                setIoExecutor(components.喽堗秷喽堗秷喽堗秷喈嗋());
                setBackgroundExecutor(components.喽堗秷喽堗秷喽堗秷喾呧秷());
                if (components.喽堗秷喽堗秷喽堗秷唷椸穮() != null) {
                    customHandler = components.喽堗秷喽堗秷喽堗秷唷椸穮();
                }
                // Buffer sizes of 1024 bytes or less are ignored
                if (components.喽堗秷喽堗秷喽堗秷唷椸秷() > 1024) {
                    bufferSize = components.喽堗秷喽堗秷喽堗秷唷椸秷();
                }
                set(components.喽堗秷喽堗秷喽堗秷喾呧());
                if (components.喽堗秷喽堗秷喽堗秷唷椸畣()) {
                    downloadServiceStarted = true;
                }
            }
            if (downloadStore == null) {
                downloadStore = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817();
            }
            if (taskHandler == null) {
                taskHandler = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb();
            }
            if (alternateTaskHandler == null) {
                alternateTaskHandler = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938u7563();
            }
            if (idGenerator == null) {
                idGenerator = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7();
            }
            if (serviceComponent == null) {
                serviceComponent = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7();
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
            if (threadCount <= 0 || threadCount > MAX_THREAD_COUNT) {
                threadCount = MAX_THREAD_COUNT;
            }
            registerDownloadReceiver();
            if (downloadServiceStarted && !wasServiceStarted
                    && !com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.喽堗秷喽堗秷喽堗秷喽堗()) {
                com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467.喽堗秷喽堗秷喽堗秷喽堗秷(true)
                        .喽堗秷喽堗秷喽堗秷喽堗穮();
            } else if (com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.喽堗秷喽堗秷喽堗秷喈嗋秷()) {
                ExecutorService service = getIoExecutor();
                if (service != null) {
                    service.execute(new Runnable() {
                        @Override
                        public void run() {
                            Context appContext = DownloadServices.getContext();
                            if (appContext != null) {
                                com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.喽堗秷喽堗秷喽堗秷喽堗畣(appContext);
                            }
                        }
                    });
                }
            } else {
                Context appContext = getContext();
                if (appContext != null) {
                    com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.喽堗秷喽堗秷喽堗秷喽堗畣(appContext);
                }
            }
            initialized = true;
        }
    }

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

    public static synchronized void startDownloadService() {
        if (!downloadServiceStarted) {
            downloadServiceStarted = true;
            try {
                Intent intent = new Intent(getContext(), DownloadHandleService.class);
                intent.setAction(StringDecoder.decode(""));
                getContext().startService(intent);
                if (!com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817.喽堗秷喽堗秷喽堗秷喽堗()) {
                    com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467.喽堗秷喽堗秷喽堗秷喽堗秷(true)
                            .喽堗秷喽堗秷喽堗秷喽堗穮();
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

    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 getHttpService() {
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

    public static List<com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb> getListeners() {
        synchronized (listeners) {
            return listeners;
        }
    }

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
                pendingCallbacks.clear();
            }
        }
    }

    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 getHeadHttpService() {
        if (headHttpService == null) {
            synchronized (DownloadServices.class) {
                if (headHttpService == null) {
                    headHttpService = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563();
                }
            }
        }
        return headHttpService;
    }

    // Falls back to the default service when the configured one returns nothing
    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 openConnection(boolean fallbackToDefault,
            int requestCode, String url, List<e> headers) throws DownloadException, IOException {
        com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 connection = null;
        com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 service = getHttpService();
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
        if (fallbackToDefault && connection == null
                && !(service instanceof com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e)) {
            com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 defaultService = getDefaultHttpService();
            if (defaultService != null) {
                connection = defaultService.a(requestCode, url, headers);
            }
        }
        if (connection == null && error != null) {
            throw error;
        }
        return connection;
    }

    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e openHeadConnection(String url,
            List<e> headers) throws DownloadException, IOException {
        com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e connection = null;
        com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 service = getHeadHttpService();
        IOException error;
        if (service != null) {
            try {
                connection = service.喽堗秷喽堗秷喽堗秷喽堗秷(url, headers);
                error = null;
            } catch (IOException e) {
                error = e;
            }
        } else {
            error = null;
        }
        if (connection == null) {
            com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 defaultService = getDefaultHeadHttpService();
            if (defaultService != null) {
                connection = defaultService.喽堗秷喽堗秷喽堗秷喽堗秷(url, headers);
            }
        }
        if (connection == null && error != null) {
            throw error;
        }
        return connection;
    }

    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 getDefaultHttpService() {
        if (defaultHttpService == null) {
            synchronized (DownloadServices.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e();
                }
            }
        }
        return defaultHttpService;
    }

    public static com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 getDefaultHeadHttpService() {
        if (defaultHeadHttpService == null) {
            synchronized (DownloadServices.class) {
                if (defaultHeadHttpService == null) {
                    defaultHeadHttpService = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563();
                }
            }
        }
        return defaultHeadHttpService;
    }

    public static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            synchronized (DownloadServices.class) {
                if (alarmManager == null && context != null) {
                    alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
                }
            }
        }
        return alarmManager;
    }

    public static synchronized void set(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938u79f7 callback) {
        if (callback != null) {
            storeCallback = callback;
            if (downloadStore instanceof com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817) {
                ((com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817) downloadStore)
                        .喽堗秷喽堗秷喽堗秷喈嗋畣();
            }
        }
    }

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

    public static synchronized u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u55bdu5817u79f7 getCustomHandler() {
        return customHandler;
    }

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

    public static ExecutorService getIoExecutor() {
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
                    builder.connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000L, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true)
                            .dispatcher(new Dispatcher(getIoExecutor())).followRedirects(true)
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1));
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }

    public static synchronized u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938u79f7 getStoreCallback() {
        return storeCallback;
    }

    private static void set(com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563 service) {
        if (service != null) {
            httpService = service;
        }
        customHttpServiceSet = httpService != null;
    }

    private static void set(com.ss.android.socialbase.downloader.h.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 service) {
        if (service != null) {
            headHttpService = service;
        }
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e getDownloadStore() {
        if (downloadStore == null) {
            synchronized (DownloadServices.class) {
                if (downloadStore == null) {
                    downloadStore = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817();
                }
            }
        }
        return downloadStore;
    }

    private static void set(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u7a6e store) {
        if (store != null) {
            downloadStore = store;
        }
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938 getTaskHandler() {
        if (taskHandler == null) {
            synchronized (DownloadServices.class) {
                if (taskHandler == null) {
                    taskHandler = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cb();
                }
            }
        }
        return taskHandler;
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938 getAlternateTaskHandler() {
        if (alternateTaskHandler == null) {
            synchronized (DownloadServices.class) {
                if (alternateTaskHandler == null) {
                    alternateTaskHandler = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5537u6938u7563();
                }
            }
        }
        return alternateTaskHandler;
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467 getIdGenerator() {
        if (idGenerator == null) {
            synchronized (DownloadServices.class) {
                if (idGenerator == null) {
                    idGenerator = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7();
                }
            }
        }
        return idGenerator;
    }

    public static com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 getServiceComponent() {
        if (serviceComponent == null) {
            synchronized (DownloadServices.class) {
                if (serviceComponent == null) {
                    serviceComponent = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7();
                }
            }
        }
        return serviceComponent;
    }

    private static void set(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467 generator) {
        if (generator != null) {
            idGenerator = generator;
        }
    }

    // Configured thread count, limited to the number of processors plus one
    private static int getThreadCount() {
        if (threadCount <= 0 || threadCount > MAX_THREAD_COUNT) {
            threadCount = MAX_THREAD_COUNT;
        }
        return threadCount;
    }

    private static void set(int count) {
        if (count > 0) {
            threadCount = count;
        }
    }

    public static synchronized int getBufferSize() {
        return bufferSize;
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7 getStrategy() {
        if (strategy == null) {
            synchronized (DownloadServices.class) {
                if (strategy == null) {
                    strategy = new com.ss.android.socialbase.downloader.impls.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e();
                }
            }
        }
        return strategy;
    }

    private static void set(u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467u79f7 value) {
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

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void set(Context newContext) {
        if (newContext != null && context == null) {
            context = newContext.getApplicationContext();
        }
    }

    public static int getDownloadId(DownloadInfo info) {
        return info == null ? 0
                : generateDownloadId(info.喽堗秷喽堗秷喽堗秷喾呧畣(), info.喽堗秷喽堗秷喽堗秷喾呧穮());
    }

    public static int generateDownloadId(String url, String savePath) {
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55beu5467 generator = getIdGenerator();
        return generator == null ? 0 : generator.喽堗秷喽堗秷喽堗秷喽堗秷(url, savePath);
    }

    public static synchronized boolean hasCustomHttpService() {
        return customHttpServiceSet;
    }
}
