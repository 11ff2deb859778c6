package com.baidu.mobads.command;

import android.content.Context;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Baidu SDK APK download task: what to fetch, where to, and its progress. */
public class DownloadCommand {

    private static final String PREFS = "baidu_download_commands";

    public String appName;
    public String packageName;
    public String productId;
    public String clickUrl;
    public String targetUrl;
    public String downloadDir;
    public String fileName;
    public int fileSize = -1;
    public int progress;
    public int initCount;
    public int notificationId;
    public boolean autoInstall = true;
    public boolean autoLaunch;
    public boolean useBrowser;
    public boolean showNotification = true;
    public Object notificationBuilder;
    public IOAdDownloader.DownloadStatus state = IOAdDownloader.DownloadStatus.NONE;

    /** Saves the task's state under its package name so a restart can find it. */
    public void saveState(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("appName", appName);
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("clickUrl", clickUrl);
            json.put("targetUrl", targetUrl);
            json.put("downloadDir", downloadDir);
            json.put("fileName", fileName);
            json.put("fileSize", fileSize);
            json.put("progress", progress);
            json.put("state", state.getCode());
        } catch (JSONException e) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(packageName, json.toString()).apply();
    }
}
