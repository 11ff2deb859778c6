/*
 * Holds one app's row for listing and selection. Fields start as null, 0 or false and change only
 * through setters, so the checked flag can be toggled while the size figures stay as they were
 * set.
 */
package com.welnetec.clearpro.entity;

// An installed app or APK file: label, package, size in bytes, cache bytes (downCount), checked state.
public class ApkInfo {
    private String appName;
    private String packName;
    private long size;
    private long downCount;
    private boolean checked;
    /**
     * Stays false unless set, so an entry built without it reports itself as not a system app.
     */
    private boolean systemApp;
    private String content;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownCount() {
        return downCount;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
