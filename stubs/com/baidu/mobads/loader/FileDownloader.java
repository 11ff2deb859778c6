package com.baidu.mobads.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.MalformedURLException;

/**
 * Stand-in for the Baidu SDK engine downloader thread: fetches the new engine into the cache folder and
 * reports the finished (or failed) entry to the loader's handler.
 */
class FileDownloader extends Thread implements FileDownloader2.DownloadListener2 {

    static final String KEY_SUCCESS = "success";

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

    AdInfo getTask() {
        return task;
    }

    @Override
    public void run() {
        try {
            new FileDownloader2(context, url, task, this).download(folder, "__xadsdk__remote__final__downloaded__.jar");
        } catch (MalformedURLException e) {
            onDownloadFailed(task);
        }
    }

    @Override
    public void onDownloaded(AdInfo finished) {
        send(finished, true);
    }

    @Override
    public void onDownloadFailed(AdInfo failed) {
        send(failed, false);
    }

    private void send(AdInfo entry, boolean success) {
        task = entry;
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SUCCESS, success);
        message.setData(bundle);
        message.obj = entry;
        handler.sendMessage(message);
    }
}
