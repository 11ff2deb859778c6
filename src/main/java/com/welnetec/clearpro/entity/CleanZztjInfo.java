/*
 * Pairs one content item with two per-row flags, so a list can keep, across rebinds, which rows
 * were opened and which have had their showing reported.
 */
package com.welnetec.clearpro.entity;

import com.qq.e.ads.contentad.ContentAdData;

/**
 * One row of the finish page's content feed: the feed item or ad, and whether it was read and its
 * showing reported.
 */
public class CleanZztjInfo {

    private ContentAdData contentAdData;
    private boolean hasRead;
    /**
     * Starts false, like hasRead, for every new row.
     */
    private boolean reportedShow;

    public ContentAdData getContentAdData() {
        return contentAdData;
    }

    public void setContentAdData(ContentAdData contentAdData) {
        this.contentAdData = contentAdData;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isReportedShow() {
        return reportedShow;
    }

    public void setReportedShow(boolean reportedShow) {
        this.reportedShow = reportedShow;
    }
}
