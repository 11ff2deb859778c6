// Stand-in for the download engine's task record com.ss.android.socialbase.downloader.chunk.DownloadInfo (not in
// the sources; the sources also call it chunk.c): what one download is and where it stands, as a Parcelable.
package com.ss.android.socialbase.downloader.chunk;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private int id;
    private String name;
    private String url;
    private String savePath;
    private String mimeType;
    private String etag;
    private String extraJson;
    private int status;
    private long curBytes;
    private long totalBytes;
    private boolean chunked;
    private boolean downloading;
    private boolean interrupted;
    private boolean deferred;
    private boolean restarted;
    private long statusTime;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
        savePath = in.readString();
        mimeType = in.readString();
        etag = in.readString();
        extraJson = in.readString();
        status = in.readInt();
        curBytes = in.readLong();
        totalBytes = in.readLong();
        chunked = in.readByte() != 0;
        downloading = in.readByte() != 0;
        interrupted = in.readByte() != 0;
        deferred = in.readByte() != 0;
        restarted = in.readByte() != 0;
        statusTime = in.readLong();
    }

    public int getId() {
        return id;
    }

    public int getTaskId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void increaseCurBytes(long bytes) {
        curBytes += bytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public boolean isChunked() {
        return chunked;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void resolveDeferred() {
        deferred = false;
    }

    public boolean isRestarted() {
        return restarted;
    }

    public void updateStatusTime() {
        statusTime = System.currentTimeMillis();
    }

    public String getSummary() {
        return "id=" + id + " name=" + name + " status=" + status + " " + curBytes + "/" + totalBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(mimeType);
        dest.writeString(etag);
        dest.writeString(extraJson);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        dest.writeByte((byte) (chunked ? 1 : 0));
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeByte((byte) (interrupted ? 1 : 0));
        dest.writeByte((byte) (deferred ? 1 : 0));
        dest.writeByte((byte) (restarted ? 1 : 0));
        dest.writeLong(statusTime);
    }
}
