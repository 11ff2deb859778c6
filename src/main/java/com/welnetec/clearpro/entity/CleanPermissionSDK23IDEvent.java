/*
 * Event object carrying two public strings, a tag and a page id, both set by its constructor.
 */
package com.welnetec.clearpro.entity;

public class CleanPermissionSDK23IDEvent implements BaseEvent {
    public String tag;
    public String pageId;

    public CleanPermissionSDK23IDEvent(String tag,String pageId) {
        this.tag = tag;
        this.pageId = pageId;
    }
}
