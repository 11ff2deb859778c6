/*
 * Both fields are public and not final, so any receiver of the event can change them.
 */
package com.welnetec.clearpro.entity;

// Posted to the leftover root path list: the page tag and what happened (loaded, deleted...).
public class CleanUninstallRootPathListEvent {
    public String tag;
    public String action;

    public CleanUninstallRootPathListEvent(String tag, String action) {
        this.tag = tag;
        this.action = action;
    }
}
