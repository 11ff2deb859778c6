/*
 * Collects files modified in roughly the last 30 days from two groups of external-storage
 * directories and delivers them to a Handler as one result. startScan runs the two directory scans
 * as separate background tasks, and both walk folders through the recursive scanDirectory.
 * scanDirectory sorts matching files by path tokens and age, builds each entry with buildFileInfo,
 * and adds it to the shared synchronized videoList or fileList. Each scan sets its own done flag
 * when it ends and then checks the other's, so the scan that finishes second packs both lists into
 * documentInfo and posts message 32.
 */
package com.welnetec.clearpro.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdItemInfo;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanTecentDocumInfo;
import com.welnetec.clearpro.entity.PhotoUpImageBucket;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecentFileScanner {
    /**
     * Receives the single message 32 carrying documentInfo once both scans have finished.
     */
    private Handler handler;
    /**
     * Only checked for null: scanDirectory stops walking as soon as it is null.
     */
    private Context context;
    private HashMap<String, PhotoUpImageBucket> imageBuckets = new HashMap<String, PhotoUpImageBucket>();
    private CleanTecentDocumInfo documentInfo = new CleanTecentDocumInfo();
    /**
     * Synchronized because both background scans append to it at the same time; it holds entries
     * built with file type 6.
     */
    List<CleanRecentFileContentInfo> videoList = Collections.synchronizedList(new ArrayList<CleanRecentFileContentInfo>());
    /**
     * Same sharing rule as videoList; it holds entries built with file type 7.
     */
    List<CleanRecentFileContentInfo> fileList = Collections.synchronizedList(new ArrayList<CleanRecentFileContentInfo>());
    /**
     * Set by the second scan once it ends; the first scan reads it to decide whether it is the one
     * that must post the result.
     */
    boolean secondScanDone = false;
    boolean firstScanDone = false;
    boolean unusedFlagA = false, unusedFlagB = false, unusedFlagC = false;
    /**
     * Names of the 32-character folders under the backup root, refilled on each run of the first
     * scan and used to expand placeholder paths.
     */
    List<String> hashDirNames;
    List<AdItemInfo> callbacks = new ArrayList<>();

    public RecentFileScanner(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Both tasks are only submitted here, so they run concurrently and the result arrives later
     * through the Handler rather than as a return value.
     */
    public void startScan() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanTencentDirs();
            }
        });
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanDocumentDirs();
            }
        });
    }

    /**
     * Scans under the backup root only if it exists, but always marks itself done so the other
     * scan can still post the result.
     */
    private void scanTencentDirs() {
        File backupRoot = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
        if (backupRoot.exists()) {
            List<String> dirPaths = new ArrayList<>();
            dirPaths.add(StringDecoder.decode(""));
            dirPaths.add(StringDecoder.decode(""));
            dirPaths.add(StringDecoder.decode(""));
            // Reusing and clearing the list keeps names from an earlier run from producing
            // duplicate paths.
            if (null == hashDirNames) {
                hashDirNames = new ArrayList<>();
            } else {
                hashDirNames.clear();
            }
            File[] hashDirs = backupRoot.listFiles();
            if (hashDirs != null) {
                // collect directory names that are exactly 32 characters long
                for (File dir : hashDirs) {
                    // Only folders whose names are exactly 32 characters long are kept; every
                    // other entry under the root is ignored.
                    if (dir.getName().length() == 32) {
                        hashDirNames.add(dir.getName());
                    }
                }
                // expand each placeholder path into one path per collected directory name
                for (int i = 0; i < dirPaths.size(); i++) {
                    // A path holding the placeholder is replaced by one copy per collected name.
                    // For example, with [p0, p1, p2], p1 matching and two names, p1a and p1b are
                    // appended, p1 is removed to give [p0, p2, p1a, p1b], and i is stepped back so
                    // that p2 is checked next.
                    if (dirPaths.get(i).contains(StringDecoder.decode(""))) {
                        for (String hashName : hashDirNames) {
                            dirPaths.add(dirPaths.get(i).replace(StringDecoder.decode(""), hashName));
                        }
                        // If no 32-character folders were found, the placeholder path is simply
                        // dropped and never scanned.
                        dirPaths.remove(i);
                        i--;
                    }
                }
                for (int i = 0; i < dirPaths.size(); i++) {
                    // Mode 30 makes scanDirectory tag every entry from these folders with source
                    // type 1.
                    scanDirectory(new File(Environment.getExternalStorageDirectory() + dirPaths.get(i)), 30);
                }
            }
        }
        firstScanDone = true;
        // Posts only if the other scan has already finished; otherwise that scan sends the
        // message.
        if (secondScanDone) {
            documentInfo.setTecentVideoList(videoList);
            documentInfo.setTecentFileList(fileList);
            Message msg = handler.obtainMessage();
            msg.obj = documentInfo;
            msg.what = 32;
            handler.sendMessage(msg);
        }
    }

    private void scanDocumentDirs() {
        List<String> dirPaths = new ArrayList<>();
        dirPaths.add(StringDecoder.decode(""));
        dirPaths.add(StringDecoder.decode(""));
        // Mode 31 makes entries from these folders carry source type 2.
        for (int i = 0; i < dirPaths.size(); i++) {
            scanDirectory(new File(Environment.getExternalStorageDirectory() + dirPaths.get(i)), 31);
        }
        secondScanDone = true;
        if (firstScanDone && secondScanDone) {
            documentInfo.setTecentVideoList(videoList);
            documentInfo.setTecentFileList(fileList);
            Message msg = handler.obtainMessage();
            msg.obj = documentInfo;
            msg.what = 32;
            handler.sendMessage(msg);
        }
    }

    /**
     * Walks the tree depth-first. Mode 30 builds entries with source type 1, and any other mode
     * uses 2. Within each mode the same token and age tests decide between the video list and the
     * file list.
     */
    private void scanDirectory(File dir, int mode) {
        if (context == null || dir == null) {
            return;
        }
        File[] subFiles = dir.listFiles();
        if (subFiles != null) {
            for (File file : subFiles) {
                // Checked again for every entry, so a walk in progress stops early once the
                // context is gone.
                if (context == null) {
                    return;
                }
                if (file != null) {
                    if (file.isDirectory()) {
                        scanDirectory(file, mode);
                    } else {
                        if (mode == 30) {
                            // The video test needs one token in the lowercased parent path and
                            // another in the full path. Files that fail it fall through to the
                            // document-token test.
                            if (file.getParentFile().getAbsolutePath().toLowerCase().contains(StringDecoder.decode("")) &&
                                    file.getPath().contains(StringDecoder.decode(""))) {
                                long currentTime = System.currentTimeMillis();
                                long fileTime = file.lastModified();
                                // Integer division truncates whole days. A file 2.5 days old gives
                                // 216,000,000 / 86,400,000 = 2, and one 30.9 days old gives 30 and
                                // still passes the test below.
                                int days = (int) ((currentTime - fileTime) / (24 * 60 * 60 * 1000));
                                // A negative difference, meaning a modification time in the
                                // future, is rejected, as is anything at 31 or more whole days.
                                if (currentTime - fileTime >= 0 && days >= 0 && days <= 30) {
                                    CleanRecentFileContentInfo content = buildFileInfo(1, file.length(), new Date(file.lastModified()), 6, file.getPath(), file.getPath(), file.getName());
                                    videoList.add(content);
                                }
                            } else if (file.getPath().contains(StringDecoder.decode("")) || file.getPath().contains(StringDecoder.decode(""))
                                    || file.getPath().contains(StringDecoder.decode("")) || file.getPath().contains(StringDecoder.decode(""))) {
                                // Logs every document-token match before the age test, so the log
                                // also shows files that end up rejected.
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + file.getPath());
                                long currentTime = System.currentTimeMillis();
                                long fileTime = file.lastModified();
                                int days = (int) ((currentTime - fileTime) / (24 * 60 * 60 * 1000));
                                if (currentTime - fileTime >= 0 && days >= 0 && days <= 30) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + file.getPath());
                                    CleanRecentFileContentInfo content = buildFileInfo(1, file.length(), new Date(file.lastModified()), 7, file.getPath(), file.getPath(), file.getName());
                                    fileList.add(content);
                                }
                            }
                        } else {
                            // Same video test as in mode 30; only the source type passed to
                            // buildFileInfo differs.
                            if (file.getParentFile().getAbsolutePath().toLowerCase().contains(StringDecoder.decode("")) && file.getPath().contains(StringDecoder.decode(""))) {
                                long currentTime = System.currentTimeMillis();
                                long fileTime = file.lastModified();
                                int days = (int) ((currentTime - fileTime) / (24 * 60 * 60 * 1000));
                                if (currentTime - fileTime >= 0 && days >= 0 && days <= 30) {
                                    // Source type 2 marks entries from the second scan's folders.
                                    CleanRecentFileContentInfo content = buildFileInfo(2, file.length(), new Date(file.lastModified()), 6, file.getPath(), file.getPath(), file.getName());
                                    videoList.add(content);
                                }
                            } else if (file.getPath().contains(StringDecoder.decode("")) || file.getPath().contains(StringDecoder.decode(""))
                                    || file.getPath().contains(StringDecoder.decode("")) || file.getPath().contains(StringDecoder.decode(""))) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + file.getPath());
                                long currentTime = System.currentTimeMillis();
                                long fileTime = file.lastModified();
                                int days = (int) ((currentTime - fileTime) / (24 * 60 * 60 * 1000));
                                // Same 0 to 30 whole-day window as the other branches.
                                if (currentTime - fileTime >= 0 && days >= 0 && days <= 30) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + file.getPath());
                                    CleanRecentFileContentInfo content = buildFileInfo(2, file.length(), new Date(file.lastModified()), 7, file.getPath(), file.getPath(), file.getName());
                                    fileList.add(content);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a content entry from the file's size, time, path and name. It picks a source label
     * from the four combinations of source type (1 or anything else) and file type (7 or anything
     * else), then tries to read a media duration.
     */
    private CleanRecentFileContentInfo buildFileInfo(int sourceType, long fileLength, Date fileDate, int fileType, String filePath, String thumbPath, String fileName) {
        CleanRecentFileContentInfo fileInfo = new CleanRecentFileContentInfo();
        fileInfo.setFileSize(fileLength);
        fileInfo.setFileTime(fileDate);
        fileInfo.setFileType(fileType);
        fileInfo.setFileUrl(filePath);
        // The file path also serves as the image URL, so any thumbnail is loaded from the file
        // itself.
        fileInfo.setImgUrl(thumbPath);
        fileInfo.setTitle(fileName);
        // Only a source type of exactly 1 takes this branch; every other value, 2 included, takes
        // the else branch.
        if (sourceType == 1) {
            if (fileType == 7) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fileName);
                fileInfo.setFromVideoSoure(StringDecoder.decode(""));
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fileName);
                fileInfo.setFromVideoSoure(StringDecoder.decode(""));
            }
        } else {
            if (fileType == 7) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fileName);
                fileInfo.setFromVideoSoure(StringDecoder.decode(""));
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fileName);
                fileInfo.setFromVideoSoure(StringDecoder.decode(""));
            }
        }
        // Runs for documents as well as videos; files that are not media throw here, and the entry
        // is still returned without a duration.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!StringUtils.isEmpty(durationStr)) {
                // The duration metadata is a decimal string of milliseconds. A value too large for
                // an int throws NumberFormatException, which the catch below absorbs.
                fileInfo.setDuration(Integer.valueOf(durationStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInfo;
    }
}
