// Stand-in for the ad download request com.ss.android.downloadad.api.model.DownloadRequest (not in the sources): what
// the download dialog is asked to show; its builder Request2 stores what it is given.
package com.ss.android.downloadad.api.model;

import com.ss.android.common.ad.event.AdEvent;

public class DownloadRequest {
    public final long jobId;
    public final long taskId;
    public final AdEvent adEvent;
    public final String sourceUrl;

    private DownloadRequest(Request2 builder) {
        jobId = builder.jobId;
        taskId = builder.taskId;
        adEvent = builder.adEvent;
        sourceUrl = builder.sourceUrl;
    }

    public static class Request2 {
        private long jobId;
        private long taskId;
        private AdEvent adEvent;
        private String sourceUrl;

        public Request2 setJobId(long jobId) { this.jobId = jobId; return this; }
        public Request2 setTaskId(long taskId) { this.taskId = taskId; return this; }
        public Request2 setAdEvent(AdEvent adEvent) { this.adEvent = adEvent; return this; }
        public Request2 setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; return this; }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
