/*
 * Downloads one file over HTTP into a working file by splitting it into byte ranges, each fetched
 * on its own worker thread, then renames it to its final name and tells Observable observers about
 * every state change. start or resume spawns a thread running run, which probes the URL, follows
 * 301/302 redirects, reads the length and range support, names the file from the MD5 of the
 * resolved URL and hands over to downloadSegments. downloadSegments either restores range records
 * from an EventStore or preallocates the file and carves new ranges, starts one DownloadSegment
 * per range, joins them, then finalizes or writes progress back to the store. Workers share the
 * outer status, downloadedBytes and supportsRanges; pause, cancel and markError stop them through
 * a per-segment stop flag and generation counter.
 */
package com.baidu.mobads.openad.notification;

import android.content.Context;
import android.os.Environment;

import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.tracking.AdStatsReporter;
import com.baidu.mobads.utils.StorageUtils;
import com.baidu.mobads.utils.URIUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;

/**
 * Observers are notified on every setStatus call and each time progress rises by at least one
 * whole percent.
 */
public class MultiThreadDownloader extends Observable implements IOAdDownloader, Runnable {

    protected Context context;
    protected URL url;
    /**
     * URL left after redirects; null until run probes it, and run skips probing once this is set
     * and fileSize is at least 1.
     */
    protected URL resolvedUrl;
    protected String outputDir;
    protected String fileName;
    /**
     * Holds -1 until the probe response supplies the content length.
     */
    protected int fileSize;
    protected IOAdDownloader.DownloadStatus status;
    /**
     * Sum of bytes written by all segments; changed only inside the synchronized addProgress, or
     * reset in downloadSegments before workers start.
     */
    protected volatile int downloadedBytes;
    /**
     * Highest whole percent already announced, so observers get one notification per percent step
     * rather than per buffer.
     */
    protected int lastProgressPercent;
    /**
     * run forces this to 1 for files under 5,120,000 bytes or when the server shows no range
     * support.
     */
    protected int threadCount;
    /**
     * Filled once by the first downloadSegments call; later runs reuse it, so each segment keeps
     * its downloaded count across pause and resume.
     */
    protected ArrayList<DownloadSegment> segments;
    /**
     * Cleared by run when the response headers show no range support; gates the Range header,
     * restoring from the store and saving to it.
     */
    protected Boolean supportsRanges = true;
    /**
     * Created only when a restore or save is attempted.
     */
    EventStore downloadDb = null;
    // 标识任务是否被手动暂停
    private boolean pausedManually = false;
    private String title, packageName;

    private IXAdURIUitls uriUtils = new URIUtils();

    public MultiThreadDownloader(Context appContext, URL url, String targetFolder, String proposedName,
                                 int targetThreadCount, String title, String packageName) {
        this.context = appContext;
        this.url = url; // 原始URL
        this.outputDir = targetFolder; // 输出目录

        this.threadCount = targetThreadCount; // 下载并发线程数

        // Without a usable proposed name the last path element is used, e.g. a path of
        // /a/b/app.apk gives app.apk; run later replaces fileName with an MD5-based name once the
        // URL is resolved.
        if (proposedName != null && proposedName.trim().length() > 0) {
            this.fileName = proposedName;
        } else {
            String path = url.getFile();
            this.fileName = path.substring(path.lastIndexOf('/') + 1); // URL Path的最后一项路径
        }

        // -1 marks the size as unknown so run fills it from the response.
        this.fileSize = -1;
        this.status = IOAdDownloader.DownloadStatus.NONE;
        this.downloadedBytes = 0;
        this.lastProgressPercent = 0;
        this.title = title;
        this.packageName = packageName;

        this.segments = new ArrayList<DownloadSegment>();
    }

    @Override
    public boolean isPausedManually() {
        return pausedManually;
    }

    @Override
    public void setPausedManually(boolean pausedManually) {
        this.pausedManually = pausedManually;
    }

    @Override
    public void pause() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode("") + this.status);
            // Stopping a segment raises its stop flag and generation, and the PAUSED status also
            // ends the worker loops, which only run while status is DOWNLOADING; finished segments
            // are left untouched.
            if (this.status == IOAdDownloader.DownloadStatus.DOWNLOADING ||
                    this.status == IOAdDownloader.DownloadStatus.ERROR ||
                    this.status == IOAdDownloader.DownloadStatus.NONE) {
                if (this.segments != null) {
                    for (int i = 0; i < this.segments.size(); i++) {
                        if (!this.segments.get(i).isFinished()) {
                            this.segments.get(i).stop();
                        }
                    }
                }
                setStatus(IOAdDownloader.DownloadStatus.PAUSED);
            }
        } catch (Exception e) {
            // Any failure is only logged and reported; the status is not changed.
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdStatsReporter.getInstance().reportUrl(StringDecoder.decode("") + e.toString());
        }
    }

    @Override
    public void resume() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode("") + status);
            // Resuming runs run on a new thread; because segments is already populated,
            // downloadSegments skips planning and restarts unfinished segments from their saved
            // offsets.
            if (status == IOAdDownloader.DownloadStatus.PAUSED ||
                    status == IOAdDownloader.DownloadStatus.ERROR ||
                    status == IOAdDownloader.DownloadStatus.CANCELLED) {
                setStatus(IOAdDownloader.DownloadStatus.INITING);
                this.setPausedManually(true);
                new Thread(this).start();
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdStatsReporter.getInstance().reportUrl(StringDecoder.decode("") + e.toString());
        }
    }

    @Override
    public void cancel() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode("") + this.status);
            // Cancelling keeps the segment list and the working file, so a later resume from
            // CANCELLED continues from the same offsets.
            if (this.status == IOAdDownloader.DownloadStatus.PAUSED ||
                    this.status == IOAdDownloader.DownloadStatus.DOWNLOADING) {
                if (this.segments != null) {
                    for (int i = 0; i < this.segments.size(); i++) {
                        if (!this.segments.get(i).isFinished()) {
                            this.segments.get(i).stop();
                        }
                    }
                }
                setStatus(IOAdDownloader.DownloadStatus.CANCELLED);
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdStatsReporter.getInstance().reportUrl(StringDecoder.decode("") + e.toString());
        }
    }

    @Override
    public String getURL() {
        return this.url.toString();
    }

    @Override
    public int getFileSize() {
        return this.fileSize;
    }

    @Override
    public float getProgress() {
        // Example: 2,560,000 of 5,120,000 bytes gives 50.0; while fileSize is still -1 and nothing
        // is downloaded, 0 divided by -1 is negative zero, which Math.abs turns into 0.
        return Math.abs(((float) this.downloadedBytes / this.fileSize) * 100);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public IOAdDownloader.DownloadStatus getState() {
        return this.status;
    }

    /**
     * Every status change goes through here so observers see it; markError writes the field
     * directly and therefore notifies nobody.
     */
    protected void setStatus(IOAdDownloader.DownloadStatus status) {
        this.status = status;
        this.notifyStateChanged();
    }

    @Override
    public void start() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                StringDecoder.decode("") + status);
        // Only a fresh downloader starts here; any later restart has to go through resume.
        if (status == IOAdDownloader.DownloadStatus.NONE) {
            setStatus(IOAdDownloader.DownloadStatus.INITING);
            this.setPausedManually(true);
            new Thread(this).start();
        }
    }

    /* 更新下载进度 */
    protected synchronized void addProgress(int delta) {
        // Synchronized so concurrent workers cannot lose updates; with 5,120,000 bytes one percent
        // is 51,200 bytes, so a 102,400-byte buffer can jump two percent and still causes only one
        // notification.
        this.downloadedBytes += delta;
        int newProgress = (int) this.getProgress();
        if (this.lastProgressPercent < newProgress) {
            this.lastProgressPercent = newProgress;
            this.notifyStateChanged();
        }
    }

    /* 通知观察者视图刷新（刷新百分比） */
    protected void notifyStateChanged() {
        this.setChanged();
        this.notifyObservers();
    }

    @Override
    public String getOutputPath() {
        // 结果路径
        return this.outputDir + this.fileName;
    }

    /* 下载出错时标记错误状态，并停止未完成的分段 */
    protected synchronized void markError() {
        // Synchronized so several failing workers serialize here; downloadSegments later sees
        // ERROR after joining and calls setStatus, which delivers the notification this skips.
        this.status = IOAdDownloader.DownloadStatus.ERROR;

        for (int i = 0; i < this.segments.size(); i++) {
            if (!this.segments.get(i).isFinished()) {
                this.segments.get(i).stop();
            }
        }
    }

    // 完整流程： 取Range -> 新建空文件(分配大小) -> 创建并启动下载线程 -> 重命名
    protected void downloadSegments(HttpURLConnection initialConnection) throws InterruptedException {
        // filePath is the working file all segments write into; finalizeFile renames a path built
        // the same way onto fileFullName.
        String targetUrl = this.resolvedUrl.toString();
        String fileFullName = this.outputDir + this.fileName;
        String filePath = fileFullName + StringDecoder.decode("");

        // Planning happens only on the first run; resumed runs go straight to restarting the
        // existing segments.
        if (this.segments.size() == 0) {
            // 输出目录
            File file = new File(this.outputDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            List<SegmentInfo> segmentInfos = null;
            File targetFile = new File(filePath);

            // 文件存在，才初始化数据库，然后尝试对比是否满足继续下载的条件，如果存在，则准备好下载文件
            if (this.supportsRanges && targetFile.exists() && targetFile.length() == this.fileSize) {
                try {
                    this.downloadDb = new EventStore(context);
                    List<SegmentInfo> list = this.downloadDb.find(targetUrl, filePath);

                    if (list != null && list.size() > 0) {
                        segmentInfos = new ArrayList<SegmentInfo>();
                        // 去除重复的分段ID
                        HashSet<Integer> segSet = new HashSet<>();
                        for (SegmentInfo segment : list) {
                            // When the store holds several records with the same index, only the
                            // first is kept, so each range is downloaded by one worker.
                            if (!segSet.contains(segment.getIndex())) {
                                // 不存在，才添加
                                segSet.add(segment.getIndex());
                                segmentInfos.add(segment);
                                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                                        StringDecoder.decode("") + segment.getRangeStart() +
                                                StringDecoder.decode("") + segment.getRangeEnd()
                                                + StringDecoder.decode("") + segment.getDownloaded());
                            }
                        }
                    }
                } catch (Exception exp) {
                    // A store failure is only logged, leaving segmentInfos null so a fresh plan is
                    // made.
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), exp);
                }
            }

            // 数据库中没有可用的分段数据
            if (segmentInfos == null || segmentInfos.size() < 1) {
                // A leftover file that cannot be resumed is deleted, since its contents would not
                // match new ranges.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                try {
                    // 建立文件并预分配大小
                    targetFile.createNewFile();
                    RandomAccessFile rFile = new RandomAccessFile(targetFile, StringDecoder.decode(""));
                    rFile.setLength(this.fileSize);
                    rFile.close();

                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(
                            StringDecoder.decode("") + System.currentTimeMillis());
                } catch (Exception exp) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Without a working file no workers are started and the run ends in ERROR.
                    this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                    return;
                }

                segmentInfos = new ArrayList<SegmentInfo>();
                int rangeSize, rangeStart, rangeEnd;
                rangeEnd = -1;
                int segId = 0;
                if (this.threadCount > 1) {
                    // 按100K取整，根据线程数得到每个线程的Range值
                    float szPerThread = (float) this.fileSize / this.threadCount;
                    // Rounds the per-thread share to the nearest multiple of 102,400. Example:
                    // 6,000,000 bytes over 3 threads is 2,000,000, 19.53 blocks, rounded to 20, so
                    // 2,048,000; the loop then yields 0–2,047,999, 2,048,000–4,095,999 and
                    // 4,096,000–6,000,000, stopping once rangeEnd equals fileSize.
                    rangeSize = Math.round(szPerThread / 102400) * 102400;
                    while (rangeEnd < this.fileSize) {
                        rangeStart = rangeEnd + 1;
                        if ((rangeEnd + rangeSize) < this.fileSize) {
                            rangeEnd += rangeSize;
                        } else {
                            rangeEnd = this.fileSize;
                        }
                        segId++;
                        segmentInfos.add(new SegmentInfo(segId, targetUrl, filePath, rangeStart, rangeEnd, 0));
                    }
                } else {
                    // 只有一个线程，则从头完整下载
                    segmentInfos.add(new SegmentInfo(1, targetUrl, filePath, 0, this.fileSize, 0));
                }
            }

            // 创建下载任务列表，每个任务数据类包含下载URL、范围参数等
            for (SegmentInfo seg : segmentInfos) {
                // DownloadSegment即任务数据类
                DownloadSegment downloadSegment = new DownloadSegment(
                        seg.getIndex(), this.resolvedUrl, seg.getFilePath(),
                        seg.getRangeStart(), seg.getRangeEnd(), seg.getDownloaded());

                // 从头开始的分段复用已经打开的初始链接
                if (seg.getRangeStart() == 0 && seg.getDownloaded() == 0) {
                    // The probe connection's body already begins at the file's first byte, so only
                    // a segment starting at 0 with nothing downloaded can consume it instead of
                    // opening a new request.
                    downloadSegment.setConnection(initialConnection);
                }

                // 添加到控制器变量
                this.segments.add(downloadSegment);
            }

        }

        // 计算已下载字节数（使用DB恢复下载的场景）
        int preDownloadedBytes = 0;
        // Restored counts only matter with range support; without it each worker resets downloaded
        // to 0 and fetches from the start.
        if (this.supportsRanges) {
            for (int i = 0; i < this.segments.size(); i++) {
                preDownloadedBytes += this.segments.get(i).downloaded;
            }
        }
        this.downloadedBytes = preDownloadedBytes;
        // Resets the announced percent to the restored level so addProgress notifies from there
        // on.
        this.lastProgressPercent = (int) this.getProgress();

        this.setStatus(IOAdDownloader.DownloadStatus.DOWNLOADING);
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // Finished segments are skipped; a restored segment whose saved offset already reaches its
        // end marks itself finished as soon as its worker runs.
        for (int i = 0; i < this.segments.size(); i++) {
            if (!this.segments.get(i).isFinished()) {
                this.segments.get(i).start2();
            }
        }

        // 等待下载完成
        for (int i = 0; i < this.segments.size(); i++) {
            if (!this.segments.get(i).isFinished()) {
                this.segments.get(i).awaitFinish();
            }
        }

        // Status still DOWNLOADING means nothing paused, cancelled or marked an error, yet a
        // worker may have stopped at end of stream before its range end, which counts as an error.
        if (this.status == IOAdDownloader.DownloadStatus.DOWNLOADING) {
            // 判断下载任务是否完成
            boolean hasUnfinished = false;
            for (int i = 0; i < this.segments.size(); i++) {
                if (!this.segments.get(i).isFinished()) {
                    hasUnfinished = true;
                    break;
                }
            }

            // 未完成，标记为错误。
            if (hasUnfinished) {
                this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
            } else {
                finalizeFile(this.segments);
                this.setStatus(IOAdDownloader.DownloadStatus.COMPLETED);
            }
        } else if (this.status == IOAdDownloader.DownloadStatus.ERROR) {
            // Re-setting ERROR sends the notification that markError did not.
            this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
        } else if (this.status == IOAdDownloader.DownloadStatus.CANCELLED) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else if (this.status == IOAdDownloader.DownloadStatus.PAUSED) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        // 下载未完成时，写分块信息到DB表
        if (this.status != IOAdDownloader.DownloadStatus.COMPLETED) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            // 记录下载存储Range信息到DB
            if (this.supportsRanges) {
                try {
                    if (this.downloadDb == null) {
                        this.downloadDb = new EventStore(context);
                    }
                    List<SegmentInfo> infoList = new ArrayList<SegmentInfo>();
                    for (DownloadSegment ds : this.segments) {
                        SegmentInfo segmentInfo = new SegmentInfo(ds.index, targetUrl, filePath,
                                ds.rangeStart, ds.rangeEnd, ds.downloaded);
                        infoList.add(segmentInfo);
                        XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode("") +
                                ds.rangeStart + StringDecoder.decode("") + ds.rangeEnd + StringDecoder.decode("") + ds.downloaded);
                    }
                    // 已有记录则更新，否则插入
                    if (this.downloadDb.exists(targetUrl, filePath)) {
                        this.downloadDb.updateAll(infoList);
                    } else {
                        this.downloadDb.insertAll(infoList);
                    }
                } catch (Exception exp) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), exp);
                }

            }
        }

    }

    // 下载线程入口：必要时先解析最终地址和文件大小，再分段下载
    @Override
    public void run() {
        // The network probe runs only while the resolved URL or the size is unknown; a resume
        // after a successful probe goes straight to downloadSegments with no initial connection.
        if (this.resolvedUrl == null || this.fileSize < 1) {
            HttpURLConnection con_init = null;
            try {
                con_init = XAdSDKFoundationFacade.getInstance().getURIUitls().getHttpURLConnection(this.url);
                con_init.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                con_init.setConnectTimeout(10000);
                con_init.setInstanceFollowRedirects(true);

                con_init.connect();

                // 处理301/302跳转
                int resCode = con_init.getResponseCode();
                // A 301 or 302 can still arrive when the platform declines to follow it, for
                // example between http and https, so followRedirects walks the chain by hand.
                if (resCode == 302 || resCode == 301) {
                    con_init.setInstanceFollowRedirects(false);
                    con_init = followRedirects(con_init);
                    resCode = con_init.getResponseCode();
                }

                // Any status outside 200–299 ends the run in ERROR.
                if (resCode / 100 != 2) {
                    this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                } else {
                    String contType = con_init.getContentType();
                    // A response whose content type equals one specific rejected value is treated
                    // as an error.
                    if (contType.equals(StringDecoder.decode(""))) {
                        this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                    } else {
                        int filesize = con_init.getContentLength();
                        // A missing or unknown length (-1) is an error, since preallocation and
                        // range planning both need the size.
                        if (filesize < 1) {
                            this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                        } else {

                            // 1024 * 500 * 10 is 5,120,000 bytes; smaller files are fetched as one
                            // segment.
                            if (filesize < 1024 * 500 * 10) // 较小的文件直接下载，不分块
                            {
                                this.threadCount = 1;
                            }
                            this.resolvedUrl = con_init.getURL(); // 重定向之后用于下载的直接URL

                            // Downloading proceeds only when the external storage state matches
                            // one expected value.
                            boolean canDownload = StringDecoder.decode("").equals(
                                    Environment.getExternalStorageState());
                            if (!canDownload) {
                                this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                                return;
                            }
                            // 使用url进行MD5后的字符作为文件名
                            String outDir = StorageUtils.getDownloadDir(this.context);
                            // Naming by the MD5 of the resolved URL makes the same final URL map
                            // to the same file and the same stored records on every run.
                            this.fileName = XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(this.resolvedUrl.toString())
                                    + StringDecoder.decode("");
                            this.outputDir = outDir;
                            String targetFile = this.outputDir + this.fileName;
                            // A final file that already exists is reported COMPLETED without any
                            // download.
                            if ((new File(targetFile)).exists()) {
                                this.setStatus(IOAdDownloader.DownloadStatus.COMPLETED);
                                return;
                            } else {
                                String value = con_init.getHeaderField(StringDecoder.decode(""));
                                // Range support is assumed unless the first header is absent and
                                // the second is either absent or equal to one particular value.
                                if (value == null &&
                                        (con_init.getHeaderField(StringDecoder.decode("")) == null ||
                                                con_init.getHeaderField(StringDecoder.decode(""))
                                                        .equalsIgnoreCase(StringDecoder.decode(""))))
                                {
                                    // 不支持分段下载，只能单线程从头下载
                                    this.supportsRanges = false;
                                    this.threadCount = 1;
                                }

                                // 尚未确定文件大小时，以响应返回的长度为准
                                if (this.fileSize == -1) {
                                    this.fileSize = filesize;
                                }

                                // downloadSegments runs inside this try, so con_init is closed in
                                // finally only after all workers have been joined.
                                this.downloadSegments(con_init);
                            }
                        }
                    }
                }

            } catch (Exception exp) {
                // Any exception during probing or downloading ends the run in ERROR.
                this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                return;
            } finally {
                if (uriUtils != null) {
                    uriUtils.closeHttpURLConnection(con_init);
                }
            }
        } else {
            try {
                this.downloadSegments(null);
            } catch (Exception exp) {
                this.setStatus(IOAdDownloader.DownloadStatus.ERROR);
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), exp);
            }
        }

    }

    /**
     * Renames the working file to its final name; the segment list argument plays no part in the
     * rename.
     */
    protected void finalizeFile(ArrayList<DownloadSegment> segs) {
        // 重命名为最终文件名
        XAdSDKFoundationFacade.getInstance().getIoUtils().renameFile(
                this.outputDir + this.fileName + StringDecoder.decode(""), this.outputDir
                + this.fileName);
    }

    /**
     * 依次跟随301/302跳转，直到得到非跳转响应
     */
    private HttpURLConnection followRedirects(HttpURLConnection conn) {
        // Loops until a response is neither 301 nor 302; each hop also overwrites the url field,
        // so getURL then reports the last redirect target, and on an exception the last connection
        // reached is returned.
        HttpURLConnection resConn = conn;
        try {
            while (true) {
                // normally, 3xx is redirect
                int status = resConn.getResponseCode();
                if (status != HttpURLConnection.HTTP_MOVED_TEMP
                        && status != HttpURLConnection.HTTP_MOVED_PERM) {
                    return resConn;
                }
                String newUrl = resConn.getHeaderField(StringDecoder.decode(""));
                url = new URL(newUrl);
                resConn = (HttpURLConnection) url.openConnection();
                resConn.setConnectTimeout(10000); // 超时10秒
                resConn.setInstanceFollowRedirects(false);
                resConn.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return resConn;
    }

    @Override
    public void removeObservers() {
        this.deleteObservers();
    }

    @Override
    public String getTargetURL() {
        return (this.resolvedUrl == null) ? null : this.resolvedUrl.toString();
    }

    // 用于存储下载线程的类，该类不是下载器
    protected class DownloadSegment implements Runnable {

        protected int index;
        protected URL url;
        protected String filePath;
        protected int rangeStart;
        protected int rangeEnd;
        /**
         * Bytes of this range already written; read by the outer thread when saving progress to
         * the store.
         */
        protected int downloaded;
        /**
         * Set by the worker only once its read position reaches rangeEnd.
         */
        protected boolean finished;
        protected Thread worker;
        // 已实例化的链接，从头开始的分段复用一开始打开的初始connection
        private HttpURLConnection connection;
        // 用于取消/复用检测等控制标志位
        private volatile boolean stopRequested = false;
        /**
         * Incremented by stop; a worker snapshots it when it begins, and a mismatch tells it that
         * this run was stopped, so it exits without calling markError.
         */
        private volatile int cancelGeneration = 0;

        public DownloadSegment(int index, URL url, String filePath,
                               int rangeStart, int rangeEnd, int preDownloaded) {
            this.index = index;
            this.url = url;
            this.filePath = filePath;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.downloaded = preDownloaded;
            this.finished = false;
        }

        public boolean isFinished() {
            return this.finished;
        }

        /**
         * Clears the stop flag and starts a new thread; the generation is not reset, since the new
         * worker takes its own snapshot.
         */
        public synchronized void start2() {
            this.stopRequested = false;
            this.worker = new Thread(this);
            this.worker.start();
        }

        public synchronized void stop() {
            this.stopRequested = true;
            this.cancelGeneration += 1;
        }

        public void setConnection(HttpURLConnection conn) {
            this.connection = conn;
        }

        /**
         * With no worker started there is nothing to join, so this only logs a warning and
         * returns.
         */
        public void awaitFinish() throws InterruptedException {
            if (this.worker != null) {
                this.worker.join();
            } else {
                XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }


        @Override
        public void run() {
            BufferedInputStream iStream = null;
            RandomAccessFile oStream = null;
            int localCancelGeneration = this.cancelGeneration;
            HttpURLConnection connection = null;
            try {
                // 本段已下载完成
                if (this.rangeStart + this.downloaded >= this.rangeEnd) {
                    this.finished = true;
                    return;
                }
                if (this.connection == null) {
                    // 新建链接，设置Range并检查响应
                    connection = (HttpURLConnection) this.url.openConnection();

                    if (MultiThreadDownloader.this.supportsRanges) {
                        // The Range value runs from the first byte still missing to rangeEnd, so a
                        // resumed segment asks only for what it lacks.
                        String range = this.rangeStart + this.downloaded + StringDecoder.decode("")
                                + this.rangeEnd;
                        connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode("") + range);
                    } else {
                        // 不支持Ranges的话，重置下载量，统一下载模式，方便其它代码统一。
                        downloaded = 0;
                    }

                    connection.connect();
                    int resCode = connection.getResponseCode();

                    // A stop that arrived while connecting ends the worker quietly instead of
                    // reporting an error.
                    if (localCancelGeneration != this.cancelGeneration) {
                        return;
                    }

                    if (resCode / 100 != 2) {
                        MultiThreadDownloader.this.markError();
                        return;
                    }
                    String conType = connection.getContentType();
                    if (conType.equals(StringDecoder.decode(""))) {
                        MultiThreadDownloader.this.markError();
                        return;
                    }
                } else {
                    // 使用controller里已经打开的链接，直接读取
                    connection = this.connection;
                    // The shared connection is handed over once; clearing the field makes any
                    // later restart open its own request.
                    this.connection = null;
                }

                iStream = new BufferedInputStream(connection.getInputStream());

                int targetIndex, readPos; // 文件写入开始位置、当前位置
                // Both the file offset and the read position begin where this range's saved
                // progress ends.
                readPos = targetIndex = rangeStart + this.downloaded;

                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                        StringDecoder.decode("") + targetIndex);
                // 输出JAVA随机文件流，用于追加内容
                oStream = new RandomAccessFile(this.filePath, StringDecoder.decode(""));
                // 设置开始写文件的位置
                oStream.seek(targetIndex);

                // 读取网络数据，并写入本地文件
                byte buf[] = new byte[1024 * 100];
                int readsize;
                // Reading goes on only while the downloader is DOWNLOADING, so pause, cancel or
                // markError ends every worker loop.
                while (MultiThreadDownloader.this.status == IOAdDownloader.DownloadStatus.DOWNLOADING) {

                    readsize = iStream.read(buf, 0, buf.length);
                    // Ends on end of stream, on reaching the range end, or when stop has changed
                    // the generation since this worker began.
                    if (readsize == -1 ||
                            readPos >= this.rangeEnd ||
                            localCancelGeneration != this.cancelGeneration) {
                        break;
                    }

                    oStream.write(buf, 0, readsize);
                    // downloaded is updated before the shared total so a saved offset never lags
                    // behind bytes already on disk.
                    this.downloaded += readsize;
                    readPos += readsize;

                    MultiThreadDownloader.this.addProgress(readsize); // 更新进度
                    // The stop flag is checked after each write, so a buffer already read is
                    // always stored before the worker quits.
                    synchronized (this) {
                        if (this.stopRequested) { // 外部造成标记去Stop
                            break;
                        }
                    }
                }// end of while

                // Stopping short leaves finished false, so the next run restarts this segment from
                // its downloaded offset.
                if (readPos >= this.rangeEnd) {
                    this.finished = true;
                }
            } catch (Exception exp) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), exp.getMessage());
                // 停止导致的异常，则不理了，咱已经Stop了。
                if (localCancelGeneration == this.cancelGeneration) {
                    MultiThreadDownloader.this.markError(); // 标记失败
                }
            } finally {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                        StringDecoder.decode("") + this.index
                                + StringDecoder.decode("") + localCancelGeneration + StringDecoder.decode("") + this.finished);

                if (oStream != null) {
                    try {
                        oStream.close();
                    } catch (Exception e) {
                        XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), e
                                .getMessage());
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (Exception e) {
                        XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), e
                                .getMessage());
                    }
                }

                // Closes whichever connection this worker used, including the probe connection it
                // took over.
                if (uriUtils != null) {
                    uriUtils.closeHttpURLConnection(connection);
                }
            }

        } // end of every thread run method
    } // end of DownloadSegment class define
}// end class define
