/*
 * Holds the application Context alongside references to the download pieces (database writer,
 * download info, builder, cache, scheduler, three executor services, crash record store, settings,
 * task info provider), plus a retry count, thread count and enabled flag, all read through
 * getters. The context is fixed at construction, and the builder is set through a chainable
 * setter. createBuilder hands this holder to a new DownloadConfig.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.h.DownloadBuilder;
import com.ss.android.socialbase.downloader.network.DownloadCache;

import java.util.concurrent.ExecutorService;

/**
 * 下载组件
 */
public class DownloadComponents {

    /**
     * Final and assigned once in the constructor, so getAppContext always returns the context
     * passed there.
     */
    private final Context appContext;
    private DbWriter taskHandler;
    private DownloadInfo session;
    private DownloadBuilder interceptor;
    private DownloadCache cache;
    private DownloadScheduler scheduler;
    private ExecutorService downloadExecutor;
    private ExecutorService ioExecutor;
    private ExecutorService callbackExecutor;
    private CrashRecordStore callback;
    private DownloadSettings store;

    private int retryCount;
    private int threadCount;

    private boolean enabled;

    private TaskInfoProvider monitor;

    public DownloadComponents(Context context) {
        appContext = context;
    }

    /**
     * Overwrites any earlier value, and returns this so calls can be chained.
     */
    public DownloadComponents setInterceptor(DownloadBuilder interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public Context getAppContext() {
        return appContext;
    }

    public DbWriter getTaskHandler() {
        return taskHandler;
    }

    public DownloadInfo getSession() {
        return session;
    }

    public DownloadBuilder getInterceptor() {
        return interceptor;
    }

    /**
     * Returns the cache field; the settings field is returned by getSettings instead.
     */
    public DownloadCache getStore() {
        return cache;
    }

    public DownloadScheduler getScheduler() {
        return scheduler;
    }

    public ExecutorService getDownloadExecutor() {
        return downloadExecutor;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public DownloadSettings getSettings() {
        return store;
    }

    /**
     * Returns the CrashRecordStore field, not callbackExecutor.
     */
    public CrashRecordStore getCallback() {
        return callback;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TaskInfoProvider getMonitor() {
        return monitor;
    }

    /**
     * Each call creates a new DownloadConfig and passes it this holder.
     */
    public DownloadConfig createBuilder() {
        return new DownloadConfig(this);
    }
}
