// Stand-in for the download engine's task record com.ss.android.socialbase.downloader.chunk.DownloadInfo (not in
// the sources; the sources also call it chunk.c): what one download is and where it stands, as a Parcelable.
package com.ss.android.socialbase.downloader.chunk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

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
    private int chunkCount = 1;
    private int notificationStatus;
    private int bindCount;
    private boolean notified;
    private long downloadTime;
    private boolean onlyWifi;
    private boolean force;
    private boolean needHttpsDegrade;
    private boolean httpsDegradeUsed;
    private String md5;
    private int retryCount;
    private int curRetryTime;
    private boolean needRetryDelay;
    private boolean needReuseFirstConnection;
    private boolean independentProcess;
    private boolean autoResumed;
    private List<String> backupUrls;
    private int backupUrlIndex = -1;
    private String headConnectionErrorMsg;
    private JSONObject extra;
    private EnqueueType enqueueType = EnqueueType.NONE;
    private RetryDelayStatus retryDelayStatus = RetryDelayStatus.NONE;
    private AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.NONE;
    // Which notifications the task shows (0 all, 2 none, 3 the completion only), whether its APK is not to be
    // installed unless forced, and the APK's package: a plain engine records none of them.
    private int notificationVisibility;
    private boolean installDisabled;
    private boolean forceInstall;
    private String packageName;
    private boolean silent;
    private List<bottomCoverImage> extraHeaders;

    // How a task joined the queue, where its delayed retry stands, where its asynchronous handling stands; the report
    // sends their ordinals. A plain engine knows the first state of each only.
    public enum EnqueueType {
        NONE
    }

    public enum RetryDelayStatus {
        NONE
    }

    public enum AsyncHandleStatus {
        NONE
    }

    public DownloadInfo() {
    }

    // A new task's record, as the DownloadTask builder makes it.
    public DownloadInfo(int id, String url, String name, String savePath, String mimeType, String extraJson,
                        List<bottomCoverImage> extraHeaders) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
        this.mimeType = mimeType;
        this.extraJson = extraJson;
        this.extraHeaders = extraHeaders;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public boolean isInstallDisabled() {
        return installDisabled;
    }

    public boolean isForceInstall() {
        return forceInstall;
    }

    public List<bottomCoverImage> getExtraHeaders() {
        return extraHeaders;
    }

    // The downloaded file: the folder and the name joined.
    public String getFilePath() {
        return savePath == null || name == null ? null : new java.io.File(savePath, name).getPath();
    }

    public boolean isSilent() {
        return silent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPaused() {
        status = -2;
    }

    // Percent of the bytes fetched; 0 while the size is unknown.
    public int getProgress() {
        return totalBytes <= 0 ? 0 : (int) (curBytes * 100 / totalBytes);
    }

    // A task can go on from where it stopped when some bytes are fetched and the size is known.
    public boolean isResumable() {
        return curBytes > 0 && totalBytes > 0;
    }

    // A stored record, read by the column names of constants.DbConstants.INFO_COLUMNS.
    public DownloadInfo(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        savePath = cursor.getString(cursor.getColumnIndexOrThrow("save_path"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        curBytes = cursor.getLong(cursor.getColumnIndexOrThrow("cur_bytes"));
        totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        etag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
        extraJson = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
        chunkCount = cursor.getInt(cursor.getColumnIndexOrThrow("chunk_count"));
        notificationStatus = cursor.getInt(cursor.getColumnIndexOrThrow("notification_status"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("url", url);
        values.put("save_path", savePath);
        values.put("name", name);
        values.put("status", status);
        values.put("cur_bytes", curBytes);
        values.put("total_bytes", totalBytes);
        values.put("mime_type", mimeType);
        values.put("etag", etag);
        values.put("extra", extraJson);
        values.put("chunk_count", chunkCount);
        values.put("notification_status", notificationStatus);
        return values;
    }

    // Binds the INFO_COLUMNS in their order; getBindCount() then tells how many were bound.
    public void bindValues(SQLiteStatement statement) {
        statement.clearBindings();
        bindCount = 0;
        statement.bindLong(++bindCount, id);
        bindString(statement, ++bindCount, url);
        bindString(statement, ++bindCount, savePath);
        bindString(statement, ++bindCount, name);
        statement.bindLong(++bindCount, status);
        statement.bindLong(++bindCount, curBytes);
        statement.bindLong(++bindCount, totalBytes);
        bindString(statement, ++bindCount, mimeType);
        bindString(statement, ++bindCount, etag);
        bindString(statement, ++bindCount, extraJson);
        statement.bindLong(++bindCount, chunkCount);
        statement.bindLong(++bindCount, notificationStatus);
    }

    private static void bindString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public int getBindCount() {
        return bindCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTargetFolder() {
        return savePath;
    }

    public String getFileName() {
        return name;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    // A stored record left in a running state (positive statuses) by a process that ended.
    public boolean isStateInvalid() {
        return status > 0;
    }

    // Kept for resuming: neither finished (-3) nor cancelled (-4).
    public boolean isReserved() {
        return status != -3 && status != -4;
    }

    public boolean isFileValid() {
        return savePath != null && name != null && new File(savePath, name).exists();
    }

    public boolean isNotificationEnabled() {
        return notificationStatus != 3;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isNeedHttpsDegrade() {
        return needHttpsDegrade;
    }

    public boolean isHttpsDegradeUsed() {
        return httpsDegradeUsed;
    }

    public String getMd5() {
        return md5;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getCurRetryTime() {
        return curRetryTime;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public boolean isBackupUrlUsed() {
        return backupUrls != null && backupUrlIndex >= 0;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public boolean isIndependentProcess() {
        return independentProcess;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public int getBackupUrlIndex() {
        return backupUrlIndex;
    }

    public String getHeadConnectionErrorMsg() {
        return headConnectionErrorMsg;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public RetryDelayStatus getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public AsyncHandleStatus getAsyncHandleStatus() {
        return asyncHandleStatus;
    }

    // The finished notification is shown once.
    public boolean canNotify() {
        return !notified;
    }

    public void markNotified() {
        notified = true;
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
