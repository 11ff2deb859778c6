/*
 * Pairs a tag with the DownloadInfo it concerns. Unlike the tag-only events here, it does not
 * implement BaseEvent.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.download.DownloadInfo;

/**
 * Event that carries a download task whose state changed, with its tag.
 */
public class DownloadTaskEvent {
    public String tag;
    public DownloadInfo downloadTaskInfo;

    public DownloadTaskEvent(String tag, DownloadInfo downloadTaskInfo) {
        this.tag = tag;
        this.downloadTaskInfo = downloadTaskInfo;
    }
}
