/*
 * Holds one download task as an xUtils table row: what to download, where it is saved, its state
 * and how many bytes have arrived. Several columns come in pairs that hold the same value (url and
 * downUrl, packageName and packName, appName with fileName and apkName, icon and iconUrl, verName
 * and versionName, verCode and versionCode). DownloadManager fills both members of a pair from one
 * argument but reads different members in different places, so a change must keep each pair in
 * step. Fields without a Column annotation are not stored.
 */
package com.welnetec.clearpro.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 一条下载任务：应用信息、保存路径、状态与进度，存在数据库的 download 表
 */
@Table(name = "download")
public class DownloadInfo {

    /**
     * Marked as the id column; addTask sets it to the app id it is given before saveBindingId
     * stores the row.
     */
    @Column(name = "id", isId = true)
    private long id;

    /**
     * Defaults to WAITING; the column is read and written through the converter that
     * DownloadManager registers for DownloadState before it opens the database.
     */
    @Column(name = "state")
    private DownloadState state = DownloadState.WAITING;

    /**
     * Requests are made with url, while resumeDownload tests downUrl for null before it requests
     * url.
     */
    @Column(name = "url")
    private String url;

    @Column(name = "downUrl")
    private String downUrl;

    /**
     * findByPackageName and getTaskByPackageName match on packageName, while recreateTask and
     * resumeDownload read packName.
     */
    @Column(name = "packageName")
    private String packageName;

    @Column(name = "packName")
    private String packName;

    @Column(name = "fileName")
    private String fileName;

    @Column(name = "apkName")
    private String apkName;

    @Column(name = "appName")
    private String appName;

    @Column(name = "iconUrl")
    private String iconUrl;

    @Column(name = "icon")
    private String icon;

    @Column(name = "verName")
    private String verName;

    @Column(name = "versionName")
    private String versionName;

    /**
     * Text form of versionCode; recreateTask parses it back with Integer.valueOf and uses 99999
     * when it is empty.
     */
    @Column(name = "verCode")
    private String verCode;

    @Column(name = "versionCode")
    private int versionCode;

    /**
     * Full path of the file, built as downloadDir + package name + a decoded suffix; addTask sets
     * it and requests use it as their save path.
     */
    @Column(name = "fileSavePath")
    private String fileSavePath;

    @Column(name = "classCode")
    private String classCode;

    @Column(name = "source")
    private String source;

    /**
     * Starts as the size given to addTask and is replaced by the total onLoading reports once that
     * total is above 0.
     */
    @Column(name = "fileLength")
    private long fileLength;

    @Column(name = "type")
    private int type;

    @Column(name = "md5")
    private String md5;

    @Column(name = "apkMd5")
    private String apkMd5;

    /**
     * Copied into RequestParams when a download starts; addTask always sets autoRename false and
     * autoResume true, and resumeDownload turns autoRename off when the file is missing.
     */
    @Column(name = "autoRename")
    private boolean autoRename;

    @Column(name = "autoResume")
    private boolean autoResume;

    @Column(name = "detailUrl")
    private String detailUrl;

    @Column(name = "sourceName")
    private String sourceName;

    @Column(name = "kw")
    private String kw;

    /**
     * Bytes received so far, cast to int from the long that onLoading reports; onSuccess sets it
     * equal to fileLength.
     */
    @Column(name = "progress")
    private int progress;

    // description and rating of an app offered in a list, as the server sends them (not stored)
    private String content;
    private int grade;

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    /**
     * Returns fileLength as a double; recreateTask passes it to addTask as the size to check
     * against free space.
     */
    public double getSize() {
        return fileLength;
    }

    /**
     * Returns the same field as getDetailUrl.
     */
    public String getDetailUrls() {
        return detailUrl;
    }
}
