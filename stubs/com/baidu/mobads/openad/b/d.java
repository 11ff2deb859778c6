package com.baidu.mobads.openad.b;

import android.content.Context;

import com.baidu.mobads.interfaces.download.IXAdStaticImgDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.notification.MultiThreadDownloader;

import java.net.URL;

/** Stand-in for the Baidu SDK downloader manager: makes the downloaders for APKs, plain files and images. */
public class d {

    private static d instance;

    private final Context context;

    private d(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    public IOAdDownloader createAdsApkDownloader(URL url, String folder, String fileName, int threadCount,
                                                 String title, String packageName) {
        return new MultiThreadDownloader(context, url, folder, fileName, threadCount, title, packageName);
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
