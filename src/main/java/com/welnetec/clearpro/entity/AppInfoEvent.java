/*
 * Carries a package name plus a tag, success flag and GuardCMD. packageName is private with no
 * setter, while the other three fields are public and mutable.
 */
package com.welnetec.clearpro.entity;

// EventBus event: a package was installed or removed.
public class AppInfoEvent {
    public String tag;
    private String packageName;
    public boolean success;
    public GuardCMD cmd;

    public AppInfoEvent(String tag, String packageName, boolean success, GuardCMD cmd) {
        this.tag = tag;
        this.packageName = packageName;
        this.success = success;
        this.cmd = cmd;
    }

    public String getPackageName() {
        return packageName;
    }
}
