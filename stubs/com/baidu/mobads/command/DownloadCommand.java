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
    public String qk;
    public String apId;
    public String prod;
    public long appSize;
    public long clickTime;
    public long downloadStartTime;
    public boolean tooLarge;
    public boolean mobileNetworkAllowed = true;
    public boolean apoOpen;
    public String apoPage;

    public DownloadCommand() {
    }

    public DownloadCommand(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public void setAdInfo(String qk, String adId, String clickUrl, boolean autoLaunch) {
        this.qk = qk;
        this.productId = adId;
        this.clickUrl = clickUrl;
        this.autoLaunch = autoLaunch;
    }

    public void setDestination(String fileName, String downloadDir) {
        this.fileName = fileName;
        this.downloadDir = downloadDir;
    }

    public void setSlot(String apId, String prod) {
        this.apId = apId;
        this.prod = prod;
    }

    /** The task saved under the package name by {@link #saveState}, or null when there is none. */
    public static DownloadCommand load(Context context, String packageName) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(packageName, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            DownloadCommand command = new DownloadCommand(json.optString("packageName", packageName),
                    json.optString("appName", null));
            command.productId = json.optString("productId", null);
            command.clickUrl = json.optString("clickUrl", null);
            command.targetUrl = json.optString("targetUrl", null);
            command.downloadDir = json.optString("downloadDir", null);
            command.fileName = json.optString("fileName", null);
            command.fileSize = json.optInt("fileSize", -1);
            command.progress = json.optInt("progress", 0);
            int code = json.optInt("state", IOAdDownloader.DownloadStatus.NONE.getCode());
            for (IOAdDownloader.DownloadStatus status : IOAdDownloader.DownloadStatus.values()) {
                if (status.getCode() == code) {
                    command.state = status;
                }
            }
            return command;
        } catch (JSONException e) {
            return null;
        }
    }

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
