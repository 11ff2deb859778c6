package com.baidu.mobads.loader;

import android.content.Context;
import android.os.Handler;

import java.net.MalformedURLException;

/**
 * Stand-in for the Baidu SDK engine downloader thread: fetches the new engine into the cache folder and
 * reports the finished (or failed) entry to the loader's handler.
 */
class FileDownloader extends Thread implements FileDownloader2.DownloadListener2 {

    private static FileDownloader instance;

    private final Context context;
    private final String folder;
    private final Handler handler;
    private AdInfo task;
    private String url;

    private FileDownloader(Context context, AdInfo task, String folder, Handler handler) {
        this.context = context;
        this.task = task;
        this.url = task.getUrl();
        this.folder = folder;
        this.handler = handler;
    }

    static synchronized FileDownloader getInstance(Context context, AdInfo task, String folder, Handler handler) {
        if (instance == null || (!instance.isAlive() && instance.getState() != State.NEW)) {
            instance = new FileDownloader(context, task, folder, handler);
        }
        return instance;
    }

    void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            new FileDownloader2(context, url, task, this).download(folder, "engine_update.jar");
        } catch (MalformedURLException e) {
            onDownloadFailed(task);
        }
    }

    @Override
    public void onDownloaded(AdInfo finished) {
        send(finished);
    }

    @Override
    public void onDownloadFailed(AdInfo failed) {
        send(failed);
    }

    private void send(AdInfo entry) {
        task = entry;
        handler.sendMessage(handler.obtainMessage(0, entry));
    }
}
