// Stand-in for the ad event com.ss.android.common.ad.event.AdEvent (not in the sources): an ad's pending open event,
// its referrer, tag and label, and the ad's job, task and source url.
package com.ss.android.common.ad.event;

public class AdEvent {
    private final String refer;
    private final String tag;
    private final String label;
    private long jobId;
    private long taskId;
    private String sourceUrl;

    public AdEvent(String refer, String tag, String label) {
        this.refer = refer;
        this.tag = tag;
        this.label = label;
    }

    public String getRefer() { return refer; }
    public String getTag() { return tag; }
    public String getLabel() { return label; }
    public long getJobId() { return jobId; }
    public long getTaskId() { return taskId; }
    public String getSourceUrl() { return sourceUrl; }
}
