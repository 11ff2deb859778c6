package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;

import java.util.Observable;
import java.util.Observer;

/** Stand-in for the Baidu SDK image cache's download watcher: shows a downloaded picture and caches it. */
class c implements Observer {

    private final a owner;
    private final String url;
    private final ImageView target;

    c(a owner, String url, ImageView target) {
        this.owner = owner;
        this.url = url;
        this.target = target;
    }

    @Override
    public void update(Observable observable, Object data) {
        IOAdDownloader downloader = (IOAdDownloader) observable;
        if (downloader.getState() == IOAdDownloader.DownloadStatus.COMPLETED) {
            a.b.post(() -> {
                Bitmap bitmap = owner.a(a.b(url), target);
                owner.a(url, bitmap);
            });
        }
    }
}
