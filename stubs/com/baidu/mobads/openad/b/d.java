package com.baidu.mobads.openad.b;

import android.content.Context;

import com.baidu.mobads.interfaces.download.IXAdStaticImgDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.notification.MultiThreadDownloader;

import java.net.URL;
import java.util.HashMap;

/** Stand-in for the Baidu SDK downloader manager: makes the downloaders for APKs (kept by package), plain files and images. */
public class d {

    private static d instance;

    private final Context context;
    private final HashMap<String, IOAdDownloader> apkDownloaders = new HashMap<String, IOAdDownloader>();

    private d(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    public synchronized IOAdDownloader createAdsApkDownloader(URL url, String folder, String fileName, int threadCount,
                                                 String title, String packageName) {
        IOAdDownloader downloader = new MultiThreadDownloader(context, url, folder, fileName, threadCount, title, packageName);
        apkDownloaders.put(packageName, downloader);
        return downloader;
    }

    public synchronized IOAdDownloader getAdsApkDownloader(String packageName) {
        return apkDownloaders.get(packageName);
    }

    public synchronized void removeAdsApkDownloader(String packageName) {
        apkDownloaders.remove(packageName);
    }

    public IOAdDownloader createSimpleFileDownloader(URL url, String folder, String fileName, boolean multiThread) {
        return new MultiThreadDownloader(context, url, folder, fileName, multiThread ? 3 : 1, null, null);
    }

    public IXAdStaticImgDownloader createImgHttpDownloader(URL url, String folder, String fileName) {
        return new ImgDownloader(context, url, folder, fileName);
    }

    private static class ImgDownloader extends MultiThreadDownloader implements IXAdStaticImgDownloader {
        ImgDownloader(Context context, URL url, String folder, String fileName) {
            super(context, url, folder, fileName, 1, null, null);
        }
    }
}
