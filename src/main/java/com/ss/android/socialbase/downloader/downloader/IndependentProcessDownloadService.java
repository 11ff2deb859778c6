/*
 * Variant of DownloadService. After the base onCreate has set up its handler, it registers the
 * context again and replaces that handler with the one from getIndependentServiceHandler. The new
 * handler then receives the weak service reference.
 */
package com.ss.android.socialbase.downloader.downloader;

import java.lang.ref.WeakReference;

public class IndependentProcessDownloadService extends DownloadService {

    private static final String TAG = IndependentProcessDownloadService.class.getSimpleName();

    public IndependentProcessDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadServices.setContext(this);
        this.serviceHandler = DownloadServices.getIndependentServiceHandler();
        this.serviceHandler.setServiceReference(new WeakReference(this));
    }
}
