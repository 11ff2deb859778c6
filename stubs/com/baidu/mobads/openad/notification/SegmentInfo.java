package com.baidu.mobads.openad.notification;

/** Stand-in for the Baidu downloader's record of one byte range of a download and how much of it is done. */
public class SegmentInfo {

    private final int index;
    private final String url;
    private final String filePath;
    private final int rangeStart;
    private final int rangeEnd;
    private final int downloaded;

    public SegmentInfo(int index, String url, String filePath, int rangeStart, int rangeEnd, int downloaded) {
        this.index = index;
        this.url = url;
        this.filePath = filePath;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.downloaded = downloaded;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public int getDownloaded() {
        return downloaded;
    }
}
