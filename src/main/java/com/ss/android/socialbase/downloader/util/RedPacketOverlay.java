/*
 * Static helpers for a downloader: hex and hash encoding, reading length and file name from
 * response headers, creating and deleting files, md5 checks, moving a finished temp file onto its
 * target, building range request headers, process and thread checks, and mapping throwables to
 * DownloadException codes. commitDownload and commitDownloadWithReport validate the target, then
 * call renameFile, which tries renameTo and falls back to moveFile and copyFile.
 * throwDownloadException classifies an error through the is*Error predicates, which scan
 * throwableToString text. Shared state is the cached processName and the
 * runningTasks/pendingListeners pair, which is locked on runningTasks and cleared by
 * notifyListeners.
 */
package com.ss.android.socialbase.downloader.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadSegment;
import com.ss.android.socialbase.downloader.chunk.FileDownloadTarget;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.constants.AppInfo;
import com.ss.android.socialbase.downloader.constants.JsonUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.error.HttpStatusException;
import com.ss.android.socialbase.downloader.impls.NetworkConfig;
import com.ss.android.socialbase.downloader.ipc.IJsonReporter;
import com.ss.android.socialbase.downloader.ipc.TaskListener;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.network.HttpHeadResponse;
import com.ss.android.socialbase.downloader.report.PacketSprite;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

public class RedPacketOverlay {

    /**
     * Log tag passed to every DebugLog call in this class; it is the simple class name.
     */
    private static final String TAG = RedPacketOverlay.class.getSimpleName();

    /**
     * Set by getProcessName and returned directly on later calls while it is non-empty; a null or
     * empty value makes the next call look the name up again.
     */
    private static String processName = null; // 当前进程名称

    /**
     * Task ids whose commit is currently running in commitDownloadWithReport; an id is claimed
     * under the lock on this object and released only by notifyListeners.
     */
    private static volatile SparseArray<Boolean> runningTasks = new SparseArray<>();
    /**
     * Listeners from callers that arrived while the same task id was already committing, keyed by
     * task id; guarded by the runningTasks lock and drained and removed by notifyListeners.
     */
    private static volatile SparseArray<List<TaskListener>> pendingListeners = new SparseArray<>();

    /**
     * Lower-case table indexed by a nibble value 0..15, used by bytesToHex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Compiled lazily by parseFileName; the secondary pattern is compiled and tried only when the
     * primary one finds no match.
     */
    private static Pattern primaryPattern = null;
    private static Pattern secondaryPattern = null;

    /**
     * Hex-encodes the whole array; for example {0x1F, (byte) 0xA0} gives "1fa0".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return bytesToHex(bytes, 0, bytes.length);
    }

    /**
     * Writes two lower-case hex characters per byte, high nibble first, covering byteCount bytes
     * starting at offset; the range must satisfy offset >= 0 and offset + byteCount <=
     * bytes.length.
     */
    public static String bytesToHex(byte[] bytes, int offset, int byteCount) {
        if (bytes == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        if (offset < 0 || offset + byteCount > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] buf = new char[2 * byteCount];
        int bufIndex = 0;
        for (int i = 0; i < byteCount; i++) {
            int byteIndex = offset + i;
            // Masking with 0xff turns the signed byte into 0..255 so both shifts index the table;
            // byte -96 becomes 160, so the high nibble 10 gives 'a' and the low nibble 0 gives
            // '0'.
            int val = bytes[byteIndex] & 0xff;
            buf[bufIndex++] = HEX_DIGITS[val >> 4];
            buf[bufIndex++] = HEX_DIGITS[val & 0x0F];
        }

        // buf holds exactly 2 * byteCount characters, so the whole buffer becomes the result.
        return new String(buf, 0, byteCount * 2);
    }

    /**
     * Returns one header value, named by a decoded constant, parsed as a long. It returns -1 when
     * the response is null, the header is missing or empty, or the value is not a valid number;
     * isUnknownLength tests for that -1.
     */
    public static long parseContentLength(HttpHeadResponse headResponse) {
        long contentLength = -1;
        if (headResponse != null) {
            String contentLengthStr = headResponse.getHeader(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(contentLengthStr)) {
                try {
                    long count = Long.parseLong(contentLengthStr);
                    contentLength = count;
                } catch (NumberFormatException e) {
                }
            }
        }
        return contentLength;
    }

    /**
     * Returns capture group 1 from the first pattern that finds a match in the header value. Null
     * input, no match in either pattern, and any exception while compiling or matching all give
     * null.
     */
    private static String parseFileName(String contentDisposition) {
        if (contentDisposition != null) {
            try {
                // The compiled pattern is kept in the static field, so compilation happens at most
                // once per pattern unless two threads race on the first call.
                if (primaryPattern == null) {
                    primaryPattern = Pattern.compile(StringDecoder.decode(""));
                }
                Matcher unicodeMatch = primaryPattern.matcher(contentDisposition);
                if (unicodeMatch.find()) {
                    return unicodeMatch.group(1);
                } else {
                    if (secondaryPattern == null) {
                        secondaryPattern = Pattern.compile(StringDecoder.decode(""));
                    }
                    Matcher match = secondaryPattern.matcher(contentDisposition);
                    if (match.find()) {
                        return match.group(1);
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The name comes from a response header passed through parseFileName and baseFileName; when
     * that yields nothing, the hex hash of the url from hashString is used, which is null for a
     * null or empty url. headResponse must not be null.
     */
    public static String getFileName(HttpHeadResponse headResponse, String url) {
        String fileName = baseFileName(parseFileName(headResponse.getHeader(StringDecoder.decode(""))));
        if (TextUtils.isEmpty(fileName)) {
            fileName = hashString(url);
        }
        return fileName;
    }

    /**
     * File.getName keeps only the last path element, so "a/b/c.apk" becomes "c.apk". Null is
     * returned for empty input and when that element is empty, "." or "..".
     */
    private static String baseFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String baseName = new File(name).getName();
        if (TextUtils.isEmpty(baseName) || ".".equals(baseName) || "..".equals(baseName)) {
            return null;
        }
        return baseName;
    }

    /**
     * Returns a target for dirPath/name. When the file is missing, this first creates the
     * directory and an empty file; an existing regular file is wrapped as it is.
     */
    public static FileDownloadTarget createFile(String dirPath, String name) throws DownloadException {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(name)) {
            // Both parts are required, otherwise code 1021.
            throw new DownloadException(1021, new IOException(StringDecoder.decode("")));
        }
        File file = new File(dirPath, name);
        // The name resolves to an existing directory, which cannot be used as a file; code 1035.
        if (file.exists() && file.isDirectory()) {
            throw new DownloadException(1035, new IOException(String.format(StringDecoder.decode(""), dirPath, file.isDirectory())));
        }
        if (!file.exists()) {
            try {
                File tempFile = new File(dirPath);
                // A non-directory entry at dirPath is deleted and 1031 is thrown, so a later call
                // finds the path free for mkdirs; when nothing is there and mkdirs fails, the code
                // is 1030.
                if (!tempFile.exists() || !tempFile.isDirectory()) {
                    if (tempFile.exists()) {
                        tempFile.delete();
                        throw new DownloadException(1031, StringDecoder.decode(""));
                    }
                    if (!tempFile.mkdirs()) {
                        throw new DownloadException(1030, StringDecoder.decode(""));
                    }
                }
                // The boolean from createNewFile is not checked; only an IOException here turns
                // into code 1036.
                file.createNewFile();
            } catch (IOException e) {
                throw new DownloadException(1036, e);
            }
        }

        return new FileDownloadTarget(file);
    }

    /**
     * Links segments into a tree. Root segments are keyed by getTaskId, and each non-root segment
     * is attached to the root whose task id equals the child's getStatus value. Children seen
     * before their root are parked in childSegments and attached when the root arrives, so input
     * order does not change the links. Null entries are skipped.
     */
    public static List<DownloadSegment> buildSegmentTree(List<DownloadSegment> downloadSegmentList) {
        SparseArray<DownloadSegment> parentSegments = new SparseArray<>();
        SparseArray<List<DownloadSegment>> childSegments = new SparseArray<>();
        for (final DownloadSegment downloadSegment : downloadSegmentList) {
            if (downloadSegment == null) {
                continue;
            }
            if (downloadSegment.isRoot()) {
                // A later root with the same task id replaces the earlier one in the result map.
                parentSegments.put(downloadSegment.getTaskId(), downloadSegment);
                List<DownloadSegment> childSegmentList = childSegments.get(downloadSegment.getTaskId());
                if (childSegmentList != null) {
                    for (DownloadSegment childSegment : childSegmentList) {
                        childSegment.setParent(downloadSegment);
                    }
                    // The parked list becomes the root's children list, so children that arrive
                    // later are appended to that same list through getChildren.
                    downloadSegment.setChildren(childSegmentList);
                }
            } else {
                // The parent lookup uses the child's getStatus value as the key, not its own task
                // id.
                DownloadSegment parentSegment = parentSegments.get(downloadSegment.getStatus());
                if (parentSegment != null) {
                    List<DownloadSegment> tempSegmentList = parentSegment.getChildren();
                    if (tempSegmentList == null) {
                        tempSegmentList = new ArrayList<>();
                        parentSegment.setChildren(tempSegmentList);
                    }
                    downloadSegment.setParent(parentSegment);
                    tempSegmentList.add(downloadSegment);
                } else {
                    List<DownloadSegment> childSegmentList = childSegments.get(downloadSegment.getStatus());
                    if (childSegmentList == null) {
                        childSegmentList = new ArrayList<>();
                        childSegments.put(downloadSegment.getStatus(), childSegmentList);
                    }
                    childSegmentList.add(downloadSegment);
                }
            }
        }

        List<DownloadSegment> parentList = new ArrayList<>();
        for (int i = 0; i < parentSegments.size(); i++) {
            final int key = parentSegments.keyAt(i);
            DownloadSegment downloadSegment = parentSegments.get(key);
            parentList.add(downloadSegment);
        }
        // Roots come back in ascending key order because SparseArray keeps its keys sorted.
        // Non-root segments whose root never appears are not in the result: input [root 5, child
        // with status 5, child with status 7] returns [root 5] with one child. With no root at
        // all, the original list is returned unchanged.
        return !parentList.isEmpty() ? parentList : downloadSegmentList;
    }

    /**
     * Splitting is allowed only above 64 KiB and a speed above 500. For example, 65536 bytes gives
     * false, 65537 bytes at 501 gives true, and an unknown length of -1 gives false.
     */
    public static boolean canSplitDownload(long contentLength, long speedBytes) {
        return contentLength > 65536 && speedBytes > 500;
    }

    /**
     * Joins the two parts with File.separator through a decoded format; returns null when either
     * part is null or empty.
     */
    public static String joinPath(String parentPath, String childPath) {
        return !TextUtils.isEmpty(parentPath) && !TextUtils.isEmpty(childPath) ? String.format(StringDecoder.decode(""), parentPath, File.separator, childPath) : null;
    }

    /**
     * Returns preferred unless it is empty, otherwise fallback. ("a", "") gives "a", ("", "b")
     * gives "b", and ("", "") gives null rather than "".
     */
    public static String pickNonEmpty(String fallback, String preferred) {
        if (TextUtils.isEmpty(fallback) && TextUtils.isEmpty(preferred)) {
            return null;
        }
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }

    /**
     * Puts a non-empty value into a decoded template; null or empty input gives null.
     */
    public static String formatValue(String value) {
        return !TextUtils.isEmpty(value) ? String.format(StringDecoder.decode(""), value) : null;
    }

    /**
     * Sums getRemainingBytes over the segments; an empty list gives 0. The list and each element
     * must be non-null, or the loop throws NullPointerException.
     */
    public static long totalRemainingBytes(List<DownloadSegment> segments) {
        long remainingBytes = 0;
        for (DownloadSegment downloadSegment : segments) {
            remainingBytes += downloadSegment.getRemainingBytes();
        }
        return remainingBytes;
    }

    /**
     * Deletes the target file and then the temp file. Each delete is skipped when its dir or name
     * is empty or the file is absent, and a failed delete is not reported. Null info does nothing.
     */
    public static void deleteDownloadFiles(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            deleteFile(downloadInfo.getTargetDir(), downloadInfo.getTargetName());
            deleteFile(downloadInfo.getTempDir(), downloadInfo.getTempName());
        }
    }

    public static void deleteFile(String dirPath, String name) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(name)) {
            return;
        }
        File file = new File(dirPath, name);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns false for a null context or an empty permission. Otherwise it uses
     * checkCallingOrSelfPermission, which also grants when the calling process holds the
     * permission during an IPC.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission) && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the info's own skip flag and md5; downloadInfo must not be null.
     */
    public static boolean isFileComplete(DownloadInfo downloadInfo) {
        return isFileComplete(downloadInfo, downloadInfo.isSkipCheck(), downloadInfo.getMd5());
    }

    /**
     * True only when checks are not skipped, dir and name are non-empty, the target exists, and
     * checkFileStatus returns PASSED. An empty md5 means existence alone is enough. An
     * OutOfMemoryError while hashing is caught and gives false.
     */
    public static boolean isFileComplete(DownloadInfo downloadInfo, boolean skipCheck, String md5) {
        try {
            return !skipCheck && !TextUtils.isEmpty(downloadInfo.getTargetDir()) && !TextUtils.isEmpty(downloadInfo.getTargetName())
                    && new File(downloadInfo.getTargetDir(), downloadInfo.getTargetName()).exists()
                    && JsonUtils.PASSED == checkFileStatus(downloadInfo.getTargetDir(), downloadInfo.getTargetName(), md5);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The checks run in a fixed order. An empty md5 returns PASSED without touching the disk. Then
     * a missing file gives FILE_MISSING, an empty hash from HashUtils gives HASH_EMPTY, and a
     * differing hash gives HASH_MISMATCH. The comparison uses case-sensitive equals, so md5 must
     * use the same letter case HashUtils returns.
     */
    public static JsonUtils checkFileStatus(String targetDir, String targetName, String md5) {
        // allow skip md5 check.
        if (TextUtils.isEmpty(md5)) {
            return JsonUtils.PASSED;
        }

        File file = new File(targetDir, targetName);
        if (!file.exists()) {
            return JsonUtils.FILE_MISSING; // File exists check failed.
        }

        String fileMd5 = HashUtils.getFileMd5(file);
        if (TextUtils.isEmpty(fileMd5)) {
            return JsonUtils.HASH_EMPTY;
        }

        if (!fileMd5.equals(md5)) { // md5 validation failed.
            return JsonUtils.HASH_MISMATCH;
        }

        return JsonUtils.PASSED;
    }

    /**
     * Same order as the path-based variant but with no separate existence check, so for a missing
     * file the result depends on what HashUtils returns. commitDownloadWithReport uses it on the
     * temp file.
     */
    private static JsonUtils checkFileStatus(File file, String md5) {
        // allow skip md5 check.
        if (TextUtils.isEmpty(md5)) {
            return JsonUtils.PASSED;
        }

        String fileMd5 = HashUtils.getFileMd5(file);
        if (TextUtils.isEmpty(fileMd5)) {
            return JsonUtils.HASH_EMPTY;
        }

        if (!fileMd5.equals(md5)) {
            return JsonUtils.HASH_MISMATCH;
        }

        return JsonUtils.PASSED;
    }

    /**
     * Returns free bytes on the filesystem that holds path; API 18 and later ask StatFs directly.
     */
    public static long getAvailableSpace(String path) throws DownloadException {
        try {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT >= 18) {
                return statFs.getAvailableBytes();
            } else {
                // Both factors are cast to long before multiplying. For example, 3,000,000 blocks
                // of 4096 bytes gives 12,288,000,000, which would overflow an int product.
                return (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
            }
        } catch (IllegalArgumentException e) {
            // An invalid path in the StatFs constructor gives code 1050; any other Throwable gives
            // 1052.
            throw new DownloadException(1050, e);
        } catch (Throwable e) {
            throw new DownloadException(1052, e);
        }
    }

    /**
     * Moves the temp file onto the target and reports the outcome. taskListener.onStart signals
     * success and onError signals failure; the running DownloadInfo for the same task id, if any,
     * gets notifyFinished. While that task is still running, the listener is handed to it instead.
     * A target that already passed its check ends the call with onStart and no move. Any path that
     * is not returned early falls through to the rename, even when the temp file is missing.
     */
    public static void commitDownload(DownloadInfo downloadInfo, TaskListener taskListener) {
        DebugLog.logDebug(TAG, StringDecoder.decode("") + downloadInfo.getUrl());
        try {
            File tempFile = new File(downloadInfo.getTempDir(), downloadInfo.getTempName());
            File targetFile = new File(downloadInfo.getTargetDir(), downloadInfo.getTargetName());
            // Live record of the same task from the downloader, or null; it decides whether to
            // wait for the running task and receives notifyFinished.
            final DownloadInfo runningInfo = DownloadManagerHolder.getDownloader(DownloadServices.getContext()).getDownloadInfo(downloadInfo.getTaskId());
            if (!tempFile.exists()) { // downloading temp file not exists
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
                if (targetFile.exists()) { // target file exists
                    DebugLog.logDebug(TAG, StringDecoder.decode(""));
                    // getCheckStatus is computed by DownloadInfo; only PASSED counts as a
                    // finished, valid target.
                    final JsonUtils check = downloadInfo.getCheckStatus();
                    if (check == JsonUtils.PASSED) { // target file validate success
                        DebugLog.logDebug(TAG, StringDecoder.decode(""));
                        if (taskListener != null)
                            taskListener.onStart();
                        return;
                    } else { // target file validate failed.
                        // The running task takes over the listener, which it calls when it
                        // finishes; nothing is moved now. When the task is not running, control
                        // reaches the rename, which fails because the temp file is absent.
                        if (runningInfo != null && runningInfo.isRunning()) {
                            runningInfo.addListener(taskListener);
                            return;
                        }
                    }
                } else { // target file not exists
                    DebugLog.logDebug(TAG, StringDecoder.decode(""));
                    // No temp and no target: a running task takes the listener; otherwise the
                    // rename below fails and reports code 1038.
                    if (runningInfo != null && runningInfo.isRunning()) {
                        runningInfo.addListener(taskListener);
                        return;
                    }
                }
            } else if (targetFile.exists()) {
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
                final JsonUtils check = downloadInfo.getCheckStatus();
                if (check == JsonUtils.PASSED) {
                    DebugLog.logDebug(TAG, StringDecoder.decode(""));
                    if (taskListener != null)
                        taskListener.onStart();
                    return;
                } else {
                    // target exists but check failed.
                    if (runningInfo != null && runningInfo.isRunning()) {
                        runningInfo.addListener(taskListener);
                        return;
                    }

                    // The running record is flagged before its invalid target is deleted.
                    if (runningInfo != null)
                        runningInfo.setDeleting(true);

                    // The invalid target must be removed before the temp file can replace it;
                    // failure gives code 1037, which includes the check result name.
                    if (!targetFile.delete()) { // deleting file failed.
                        DownloadException error = new DownloadException(1037, StringDecoder.decode("") + check.name() + StringDecoder.decode(""));
                        if (taskListener != null)
                            taskListener.onError(error);
                        if (runningInfo != null)
                            runningInfo.notifyFinished(false, error);
                        return;
                    }
                }
            }

            // Flag set again here to cover the paths that did not go through the delete branch.
            if (runningInfo != null)
                runningInfo.setDeleting(true);

            boolean failed = false;
            DownloadException renameException = null;
            try {
                // renameFile may return false or throw; both count as failure, and a thrown
                // exception is kept as the reported cause.
                failed = !renameFile(tempFile, targetFile);
            } catch (DownloadException e) {
                failed = true;
                renameException = e;
            }
            if (failed) {
                if (renameException == null) {
                    // The message records whether the temp file still exists; for example, it is
                    // false when the temp file was missing from the start.
                    final boolean exists = tempFile.exists();
                    renameException = new DownloadException(1038, String.format(StringDecoder.decode(""),
                            downloadInfo.getTempDir(), downloadInfo.getTempName(), downloadInfo.getTargetDir(), downloadInfo.getTargetName(), exists));
                }
                if (taskListener != null)
                    taskListener.onError(renameException);
                if (runningInfo != null)
                    runningInfo.notifyFinished(false, renameException);
            } else {
                if (taskListener != null)
                    taskListener.onStart();
                if (runningInfo != null)
                    runningInfo.notifyFinished(true, null);
            }
        } catch (final Throwable e) {
            // Any Throwable reaches only the direct listener, as code 1038; runningInfo gets no
            // notifyFinished on this path.
            DebugLog.logDebug(TAG, StringDecoder.decode("") + e.getMessage());
            if (taskListener != null) {
                taskListener.onError(new DownloadException(1038, buildErrorMessage(e, StringDecoder.decode(""))));
            }
        }
    }

    /**
     * Serialises commits per task id. The first caller claims the id in runningTasks and does the
     * work; callers arriving meanwhile park their listener in pendingListeners and return at once.
     * Each completed outcome calls notifyListeners, which gives the parked listeners the same
     * result and releases the id. Unlike commitDownload, it checks the temp file's md5 before the
     * move and reports cleanup failures through PacketSprite when jsonReporter is non-null. The
     * outer catch calls only the direct listener and does not call notifyListeners.
     */
    public static void commitDownloadWithReport(final DownloadInfo downloadInfo, final IJsonReporter jsonReporter, final TaskListener taskListener) {
        DebugLog.logDebug(TAG, StringDecoder.decode("") + downloadInfo.getUrl());
        try {
            synchronized (runningTasks) {
                // The identity comparison works because put(id, true) autoboxes through
                // Boolean.valueOf, which stores Boolean.TRUE. A null listener from a concurrent
                // caller is not queued.
                if (runningTasks.get(downloadInfo.getTaskId()) == Boolean.TRUE) {
                    DebugLog.logDebug(TAG, StringDecoder.decode(""));
                    if (taskListener != null) {
                        List<TaskListener> taskListenerList = pendingListeners.get(downloadInfo.getTaskId());
                        if (taskListenerList == null) {
                            taskListenerList = new ArrayList<>();
                            pendingListeners.put(downloadInfo.getTaskId(), taskListenerList);
                        }
                        taskListenerList.add(taskListener);
                    }
                    return;
                } else {
                    DebugLog.logDebug(TAG, StringDecoder.decode("") + downloadInfo.getTaskId());
                    runningTasks.put(downloadInfo.getTaskId(), true);
                }
            }

            File tempFile = new File(downloadInfo.getTempDir(), downloadInfo.getTempName());
            File targetFile = new File(downloadInfo.getTargetDir(), downloadInfo.getTargetName());

            // Stays true while the temp-file move still has to happen; a branch that already
            // delivered a result clears it.
            boolean commit = true;
            if (targetFile.exists()) { // check target file exists.
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
                JsonUtils check = downloadInfo.getCheckStatus(); // check target file md5.
                if (check == JsonUtils.PASSED) { // check target file success.
                    DebugLog.logDebug(TAG, StringDecoder.decode(""));
                    if (taskListener != null)
                        taskListener.onStart();
                    // The target already passed its check, so every waiting caller gets success
                    // without any move.
                    notifyListeners(downloadInfo.getTaskId(), true, null);
                    commit = false;
                } else { // target file check failed, try delete file.
                    // Invalid target and no temp file: fail with 1005 at once, but the code below
                    // still tries to delete the invalid target.
                    if (!tempFile.exists()) { // temp file deleted.
                        DownloadException exception = new DownloadException(1005, String.format(StringDecoder.decode(""),
                                downloadInfo.getTempDir(), downloadInfo.getTempName(), downloadInfo.getTargetDir(), downloadInfo.getTargetName(), check.name()));
                        if (taskListener != null)
                            taskListener.onError(exception);
                        notifyListeners(downloadInfo.getTaskId(), false, exception);
                        commit = false;
                    }
                    if (!targetFile.delete()) { // deleting file failed.
                        // A result has already been delivered, so a failed delete is only sent as
                        // a report. Otherwise the failed delete becomes the outcome, code 1037.
                        if (commit == false) {
                            if (jsonReporter != null) {
                                PacketSprite.report(jsonReporter, downloadInfo, new DownloadException(1038, StringDecoder.decode("")), downloadInfo.getReportTag());
                            }
                        } else {
                            DownloadException exception = new DownloadException(1037, StringDecoder.decode("") + check.name() + StringDecoder.decode(""));
                            if (taskListener != null)
                                taskListener.onError(exception);
                            notifyListeners(downloadInfo.getTaskId(), false, exception);
                            commit = false;
                        }
                    }
                }
            } else {
                if (!tempFile.exists()) { // temp file deleted.
                    DownloadException exception = new DownloadException(1005, String.format(StringDecoder.decode(""),
                            downloadInfo.getTempDir(), downloadInfo.getTempName(), downloadInfo.getTargetDir(), downloadInfo.getTargetName()));
                    if (taskListener != null)
                        taskListener.onError(exception);
                    notifyListeners(downloadInfo.getTaskId(), false, exception);
                    commit = false;
                }
            }
            // The temp file's md5 is checked only when no result has been delivered yet; an empty
            // md5 always passes.
            if (commit == true) { // check temp file md5.
                JsonUtils check = checkFileStatus(tempFile, downloadInfo.getMd5());
                if (check != JsonUtils.PASSED) {
                    DownloadException downloadException = new DownloadException(1038, String.format(StringDecoder.decode(""),
                            downloadInfo.getTempDir(), downloadInfo.getTempName(), downloadInfo.getTargetDir(), downloadInfo.getTargetName(), check.name()));
                    if (taskListener != null)
                        taskListener.onError(downloadException);
                    notifyListeners(downloadInfo.getTaskId(), false, downloadException);
                    // The temp file that failed the check is deleted; if that delete fails, only a
                    // report is sent, because listeners already received the error.
                    if (!tempFile.delete()) {
                        if (jsonReporter != null) {
                            PacketSprite.report(jsonReporter, downloadInfo, new DownloadException(1038, StringDecoder.decode("")), downloadInfo.getReportTag());
                        }
                    }
                } else {
                    boolean failed = false;
                    DownloadException renameException = null;
                    try {
                        failed = !renameFile(tempFile, targetFile);
                    } catch (DownloadException e) {
                        failed = true;
                        renameException = e;
                    }
                    // Rename failure and success both go to the direct listener and to the parked
                    // listeners, and both release the id.
                    if (failed) {
                        if (renameException == null) {
                            renameException = new DownloadException(1038, String.format(StringDecoder.decode(""),
                                    downloadInfo.getTempDir(), downloadInfo.getTempName(), downloadInfo.getTargetDir(), downloadInfo.getTargetName()));
                        }
                        if (taskListener != null)
                            taskListener.onError(renameException);
                        notifyListeners(downloadInfo.getTaskId(), false, renameException);
                    } else {
                        if (taskListener != null)
                            taskListener.onStart();
                        notifyListeners(downloadInfo.getTaskId(), true, null);
                    }
                }
            }
        } catch (final Throwable e) {
            DebugLog.logDebug(TAG, StringDecoder.decode("") + e.getMessage());
            if (taskListener != null) {
                taskListener.onError(new DownloadException(1038, buildErrorMessage(e, StringDecoder.decode(""))));
            }
        }
    }

    /**
     * Runs under the same lock used to claim the id, so no listener can be queued between draining
     * the list and releasing the id. Each non-null parked listener gets onStart on success or
     * onError(exception) on failure while the lock is held. Both map entries are then removed, so
     * the next commit for this id starts fresh.
     */
    private static void notifyListeners(int taskId, boolean success, DownloadException exception) {
        synchronized (runningTasks) {
            List<TaskListener> taskListenerList = pendingListeners.get(taskId);
            if (taskListenerList != null) {
                for (TaskListener taskListener : taskListenerList) {
                    if (taskListener != null) {
                        if (success) {
                            taskListener.onStart();
                        } else {
                            taskListener.onError(exception);
                        }
                    }
                }
            }
            DebugLog.logDebug(TAG, StringDecoder.decode("") + taskId);
            runningTasks.remove(taskId);
            pendingListeners.remove(taskId);
        }
    }

    /**
     * Puts targetDir/rename in place of targetDir/targetName. It does nothing for null info, an
     * empty rename, or a rename equal to the current name. An existing target is deleted first
     * (1037 on failure), then moveFile copies over it; a false result gives 1001. moveFile does
     * not delete its source, so the renamed file stays on disk.
     */
    public static void renameDownloadFile(DownloadInfo downloadInfo, String rename) throws DownloadException {
        if (downloadInfo == null || TextUtils.isEmpty(rename) || rename.equals(downloadInfo.getTargetName())) {
            return;
        }
        File file = new File(downloadInfo.getTargetDir(), rename);
        File targetFile = new File(downloadInfo.getTargetDir(), downloadInfo.getTargetName());

        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                throw new DownloadException(1037, StringDecoder.decode(""));
            }
        }

        if (!moveFile(file, targetFile)) {
            throw new DownloadException(1001, String.format(StringDecoder.decode(""),
                    downloadInfo.getTargetDir(), rename, downloadInfo.getTargetDir(), downloadInfo.getTargetName()));
        }
    }

    /**
     * Same as the three-argument form with the modification time preserved.
     */
    public static boolean moveFile(File sourceFile, File destFile) throws DownloadException {
        return moveFile(sourceFile, destFile, true);
    }

    /**
     * Copies contents through copyFile and leaves the source in place; renameFile does the delete.
     * It returns false without copying for a null argument, a missing or directory source, or a
     * source and destination with the same canonical path. throwDownloadException always throws,
     * so other failures end in an exception rather than the final return.
     */
    public static boolean moveFile(File sourceFile, File destFile, boolean preserveFileDate) throws DownloadException {
        try {
            if (sourceFile == null || destFile == null || !sourceFile.exists() || sourceFile.isDirectory() || sourceFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
                return false;
            }
            final File destParent = destFile.getParentFile();
            if (destParent != null) {
                // mkdirs returns false when the directory already exists, so isDirectory tells
                // that case apart from a real failure (1053).
                if (!destParent.mkdirs() && !destParent.isDirectory()) {
                    throw new DownloadException(1053, StringDecoder.decode("") + destParent + StringDecoder.decode(""));
                }
            }
            // An existing read-only destination is deleted first so FileOutputStream can recreate
            // it; if the delete fails, the IOException is converted by throwDownloadException.
            if (destFile.exists() && !destFile.canWrite()) {
                if (!destFile.delete()) {
                    throw new IOException(StringDecoder.decode("") + destFile + StringDecoder.decode(""));
                }
            }

            // Do the file copy
            copyFile(sourceFile, destFile, preserveFileDate);
            return true;
        } catch (DownloadException e) {
            throw e;
        } catch (Throwable e) {
            throwDownloadException(e, StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Copies through FileChannel.transferFrom in bounded chunks and then verifies the length. The
     * API 19 annotation matches try-with-resources, which needs that level on Android.
     */
    @TargetApi(19)
    private static void copyFile(File sourceFile, File targetFile, boolean preserveFileDate) throws IOException {

        if (targetFile.exists() && targetFile.isDirectory()) {
            throw new IOException(StringDecoder.decode("") + targetFile + StringDecoder.decode(""));
        }
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileChannel input = fis.getChannel();
             FileOutputStream fos = new FileOutputStream(targetFile);
             FileChannel output = fos.getChannel()) {
            final long size = input.size();
            long pos = 0;
            long count = 0;
            while (pos < size) {
                final long remain = size - pos;
                // Each call moves at most 31457280 bytes (30 × 1024 × 1024); a 70 MiB file goes as
                // 30, 30 and 10 MiB.
                count = remain > 31457280L ? 31457280L : remain;
                final long bytesCopied = output.transferFrom(input, pos, count);
                // Zero progress ends the loop instead of spinning; the length check below then
                // reports the short copy.
                if (bytesCopied == 0) { // can happen if file is truncated after caching the size
                    break; // ensure we don't loop forever
                }
                pos += bytesCopied;
            }
        }

        // Lengths are compared after all streams are closed; any difference, such as a loop that
        // stopped early, becomes an IOException.
        final long srcLen = sourceFile.length();
        final long dstLen = targetFile.length();
        if (srcLen != dstLen) {
            throw new IOException(StringDecoder.decode("") + sourceFile + StringDecoder.decode("") + targetFile
                    + StringDecoder.decode("") + srcLen + StringDecoder.decode("") + dstLen);
        }

        if (preserveFileDate) {
            // The result of setLastModified is not checked.
            targetFile.setLastModified(sourceFile.lastModified());
        }
    }

    /**
     * Tries renameTo first. When that fails, it copies through moveFile, then deletes the source
     * whether the copy returned true or false; if moveFile throws, the delete is skipped and the
     * exception propagates.
     */
    public static boolean renameFile(File sourceFile, File targetFile) throws DownloadException {
        boolean success = sourceFile.renameTo(targetFile);
        if (!success) {
            success = moveFile(sourceFile, targetFile);
            try {
                sourceFile.delete();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * An empty dir or name gives false without touching the disk.
     */
    public static boolean isFileExists(String dirPath, String fileName) {
        return !TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName) ? new File(dirPath, fileName).exists() : false;
    }

    /**
     * Besides 206, the value 1 is also treated as partial content.
     */
    public static boolean isPartialContent(int code) {
        return code == 206 || code == 1;
    }

    /**
     * Accepts 200, 201 and 0.
     */
    public static boolean isSuccessCode(int responseCode) {
        return responseCode == 200 || responseCode == 201 || responseCode == 0;
    }

    /**
     * Returns whether the response code is 206 or 200.
     */
    public static boolean isRangeResponseCode(int responseCode) {
        return responseCode == 206 || responseCode == 200;
    }

    /**
     * -1 is the sentinel parseContentLength returns when the length is unknown.
     */
    public static boolean isUnknownLength(long contentLength) {
        return contentLength == -1L;
    }

    /**
     * Uses the segment's current offset as the start and its getRangeStart value as the end
     * argument.
     */
    public static List<bottomCoverImage> buildRangeHeaders(List<bottomCoverImage> headers, String rangeKey, DownloadSegment downloadSegment) {
        return buildRangeHeaders(headers, rangeKey, downloadSegment.getCurrentOffset(), downloadSegment.getRangeStart());
    }

    /**
     * Builds a new list and leaves the input unchanged. It copies the non-null headers, adds a
     * header carrying rangeKey when that is non-empty, adds one fixed header, and appends the
     * range header last.
     */
    public static List<bottomCoverImage> buildRangeHeaders(List<bottomCoverImage> headers, String rangeKey, long currentOffset, long endOffset) {
        List<bottomCoverImage> list = new ArrayList<bottomCoverImage>();
        if (headers != null && headers.size() > 0) {
            for (bottomCoverImage header : headers) {
                if (header != null)
                    list.add(header);
            }
        }
        if (!TextUtils.isEmpty(rangeKey))
            list.add(new bottomCoverImage(StringDecoder.decode(""), rangeKey));
        list.add(new bottomCoverImage(StringDecoder.decode(""), StringDecoder.decode("")));
        DebugLog.logDebug(TAG, StringDecoder.decode("") + currentOffset + StringDecoder.decode("") + endOffset);
        String rangeHeader;
        // An endOffset of 0 selects the one-argument format with only currentOffset, as in (1000,
        // 0); any other value, as in (1000, 1999), uses the two-argument format.
        if (endOffset == 0)
            rangeHeader = String.format(StringDecoder.decode(""), String.valueOf(currentOffset));
        else
            rangeHeader = String.format(StringDecoder.decode(""), String.valueOf(currentOffset), String.valueOf(endOffset));

        list.add(new bottomCoverImage(StringDecoder.decode(""), rangeHeader));
        return list;
    }

    public static long getMaxFileSize() {
        // 1L << 31 is 2,147,483,648 bytes (2 GiB), one more than Integer.MAX_VALUE; an int shift 1
        // << 31 would give -2147483648 instead.
        return 1L << 31;
    }

    public static boolean isMissingFile(int baseError, String dirPath, String fileName) {
        // True only when baseError is -3 and the file is absent, or its dir or name is empty.
        return baseError == -3 && !isFileExists(dirPath, fileName);
    }

    /**
     * True only when the active network is available and of TYPE_WIFI; a null manager, no active
     * network, or any exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            if (connectivityManager != null) {
                NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
                if (netinfo != null && netinfo.isAvailable()) {

                    if (ConnectivityManager.TYPE_WIFI == netinfo.getType()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Digests the string's bytes with an algorithm and charset taken from decoded constants and
     * hex-encodes the result. Null or empty input, or any failure such as an unknown algorithm or
     * charset, gives null.
     */
    public static String hashString(final String s) {
        try {
            if (s == null || s.length() == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.update(s.getBytes(StringDecoder.decode("")));
            byte messageDigest[] = digest.digest();
            return bytesToHex(messageDigest);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Looks the name up in three steps: the cached field first, then the running-process list
     * matched by pid, then the per-process file. A null or empty result is stored but not trusted,
     * so the lookup runs again on the next call.
     */
    public static String getProcessName(Context cxt) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Get processname from getRunningAppProcesses
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) cxt.getSystemService(StringDecoder.decode(""));
            if (am != null) {
                // A null process list throws inside the loop header; the catch then lets control
                // fall back to the file.
                for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                    if (procInfo.pid == pid) {
                        if (DebugLog.isLoggable())
                            DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + procInfo.processName);
                        processName = procInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to reading the name from a per-process file
        processName = readProcessNameFromFile();
        return processName;
    }

    /**
     * Reads characters until read() returns 0 or -1, so a NUL byte ends the name; content
     * "abc\0def" gives "abc". An empty file gives "", any error gives null, and the reader is
     * closed in the finally block.
     */
    private static String readProcessNameFromFile() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode("")),
                    StringDecoder.decode("")));
            StringBuilder processNameBuilder = new StringBuilder();
            int c;
            while ((c = cmdlineReader.read()) > 0) {
                processNameBuilder.append((char) c);
            }
            if (DebugLog.isLoggable())
                DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + processNameBuilder.toString());
            return processNameBuilder.toString();
        } catch (Throwable e) {
            // ignore
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public static boolean isMainProcess() {
        final String processName = RedPacketOverlay.getProcessName(DownloadServices.getContext());
        // Reduces to: the name is non-null, does not contain a decoded substring, and equals the
        // package name exactly.
        return (processName == null || !processName.contains(StringDecoder.decode("")))
                && processName != null && processName.equals(DownloadServices.getContext().getPackageName());
    }

    public static boolean canStartDownloadService() {
        // All three conditions must hold; the network check comes from NetworkConfig's instance
        // created with true.
        return !isRemoteProcess()
                && DownloadServices.isServiceStarted()
                && NetworkConfig.getInstance(true).isAllowed();
    }

    public static boolean isRemoteProcess() {
        final String processName = RedPacketOverlay.getProcessName(DownloadServices.getContext());
        // True only for an exact match of the package name followed by a decoded suffix.
        return processName != null && processName.equals(DownloadServices.getContext().getPackageName() + StringDecoder.decode(""));
    }

    /**
     * An empty desiredProcess places no constraint and returns true; otherwise the current name
     * must match exactly, and an unknown current name gives false.
     */
    public static boolean isCurrentProcess(String desiredProcess) {
        if (!TextUtils.isEmpty(desiredProcess)) {
            final String currentProcessName = RedPacketOverlay.getProcessName(DownloadServices.getContext());
            return (currentProcessName != null && currentProcessName.equals(desiredProcess));
        }
        return true;
    }

    public static boolean isMainThread() {
        // A thread with no Looper has a null myLooper, so it is never treated as the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Replaces each character at or below 31, or at or above 127, with the decoded format of its
     * code. Tab (9) and 'é' (233) are replaced, while 'A' (65) is kept. str must not be null.
     */
    public static String escapeNonPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        final int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format(StringDecoder.decode(""), (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Matches SocketTimeoutException by type, or any throwable whose toString text contains either
     * of two decoded markers; toString includes the class name and the message.
     */
    public static boolean isTimeoutException(Throwable throwable) {
        boolean result = false;
        if (throwable != null) {
            String error = throwableToString(throwable);
            if (throwable instanceof SocketTimeoutException
                    || (!TextUtils.isEmpty(error) && (error.contains(StringDecoder.decode(""))
                    || error.contains(StringDecoder.decode(""))))) {
                return true;
            }
        }
        return result;
    }

    /**
     * An HttpStatusException matches on status 403 or on one text marker. Any throwable then
     * matches when its text contains a second marker; null gives false.
     */
    public static boolean isForbiddenError(Throwable throwable) {
        boolean result = false;
        if (throwable == null) {
            return result;
        }
        String error = throwableToString(throwable);
        if (throwable instanceof HttpStatusException) {
            HttpStatusException httpStatusException = (HttpStatusException) throwable;
            if ((httpStatusException != null && httpStatusException.getStatusCode() == 403)
                    || (!TextUtils.isEmpty(error) && (error.contains(StringDecoder.decode(""))))) {
                return true;
            }
        }
        if (TextUtils.isEmpty(error) || !error.contains(StringDecoder.decode("")))
            return false;
        return true;
    }

    /**
     * True when the throwable's text contains one decoded marker; throwDownloadException maps a
     * match to code 1049.
     */
    public static boolean isCode1049Error(Throwable throwable) {
        boolean result = false;
        if (throwable != null) {
            String error = throwableToString(throwable);
            if (!TextUtils.isEmpty(error)
                    && error.contains(StringDecoder.decode(""))) {
                return true;
            }
        }
        return result;
    }

    /**
     * True when the throwable's text contains one decoded marker; throwDownloadException maps a
     * match to code 1041.
     */
    public static boolean isCode1041Error(Throwable throwable) {
        boolean result = false;
        if (throwable != null) {
            String error = throwableToString(throwable);
            if (!TextUtils.isEmpty(error)
                    && error.contains(StringDecoder.decode(""))) {
                return true;
            }
        }
        return result;
    }

    /**
     * Text-marker test that throwDownloadException turns into an HttpStatusException with status
     * 412.
     */
    public static boolean isPreconditionError(Throwable throwable) {
        boolean result = false;
        if (throwable != null) {
            String error = throwableToString(throwable);
            if (!TextUtils.isEmpty(error)
                    && error.contains(StringDecoder.decode(""))) {
                return true;
            }
        }
        return result;
    }

    /**
     * Text-marker test that throwDownloadException turns into an HttpStatusException with status
     * 416.
     */
    public static boolean isRangeUnsatisfiable(Throwable throwable) {
        boolean result = false;
        if (throwable != null) {
            String error = throwableToString(throwable);
            if (!TextUtils.isEmpty(error)
                    && error.contains(StringDecoder.decode(""))) {
                return true;
            }
        }
        return result;
    }

    /**
     * True only for a non-null exception whose code is 1051.
     */
    public static boolean hasCode1051(DownloadException throwable) {
        boolean result = false;
        if (throwable != null && throwable.getCode() == 1051)
            return true;
        return result;
    }

    public static boolean isRangeError(DownloadException ex) {
        // instanceof is false for null, so null gives false; otherwise true only for status 412 or
        // 416.
        return ex instanceof HttpStatusException &&
                (((HttpStatusException) ex).getStatusCode() == 412
                        || (((HttpStatusException) ex).getStatusCode() == 416));
    }

    /**
     * Always throws. A DownloadException is rethrown as the same object, with the prefix and a
     * separator placed in front of its message. Other throwables are classified in order and the
     * first match wins: SSL handshake 1011, timeout 1048, 412, 416, forbidden 1047, 1049, 1041,
     * other IOException 1006 or 1023, anything else 1000. A SocketTimeoutException is also an
     * IOException but gets 1048, because that test comes first.
     */
    public static void throwDownloadException(Throwable responseException, String errorPrefix) throws DownloadException {
        if (TextUtils.isEmpty(errorPrefix)) {
            // A null or empty prefix becomes "", so the message never starts with "null".
            errorPrefix = "";
        }
        if (responseException instanceof DownloadException) {
            ((DownloadException) responseException).setMessage(errorPrefix + StringDecoder.decode("") + ((DownloadException) responseException).getErrorMessage());
            throw (DownloadException) responseException;
        }

        if (responseException instanceof SSLHandshakeException) {
            throw new DownloadException(1011, buildErrorMessage(responseException, errorPrefix));
        } else if (isTimeoutException(responseException)) {
            throw new DownloadException(1048, buildErrorMessage(responseException, errorPrefix));
        } else if (isPreconditionError(responseException)) {
            throw new HttpStatusException(1004, 412, buildErrorMessage(responseException, errorPrefix));
        } else if (isRangeUnsatisfiable(responseException)) {
            throw new HttpStatusException(1004, 416, buildErrorMessage(responseException, errorPrefix));
        } else if (isForbiddenError(responseException)) {
            throw new DownloadException(1047, buildErrorMessage(responseException, errorPrefix));
        } else if (isCode1049Error(responseException)) {
            throw new DownloadException(1049, buildErrorMessage(responseException, errorPrefix));
        } else if (isCode1041Error(responseException)) {
            throw new DownloadException(1041, buildErrorMessage(responseException, errorPrefix));
        } else if (responseException instanceof IOException) {
            if (isCode1006Error(responseException)) {
                throw new DownloadException(1006, buildErrorMessage(responseException, errorPrefix));
            }
            throw new DownloadException(1023, buildErrorMessage(responseException, errorPrefix));
        }
        throw new DownloadException(1000, buildErrorMessage(responseException, errorPrefix));
    }

    /**
     * Consulted only for IOExceptions that matched no earlier test; its marker selects 1006 over
     * 1023.
     */
    private static boolean isCode1006Error(Throwable responseException) {
        if (responseException != null) {
            String error = throwableToString(responseException);
            if (!TextUtils.isEmpty(error)
                    && error.contains(StringDecoder.decode(""))) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null process gives the bare throwable text; otherwise it is the process, a decoded
     * separator, and the text. throwDownloadException passes "" rather than null, so the separator
     * is still added there.
     */
    public static String buildErrorMessage(Throwable responseException, String process) {
        if (process == null) {
            return throwableToString(responseException);
        } else {
            return process + StringDecoder.decode("") + throwableToString(responseException);
        }
    }

    /**
     * Returns toString of the throwable, or "" for null. If toString itself throws, the stack
     * trace is printed and a decoded fallback is returned.
     */
    public static String throwableToString(Throwable throwable) {
        String error;
        try {
            error = throwable == null ? "" : throwable.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            error = StringDecoder.decode("");
        }
        return error;
    }

    /**
     * Maps an ordinal to an AppInfo constant. Only the SECONDARY and TERTIARY ordinals select
     * those constants; any other index, including negatives and out-of-range values, gives
     * DEFAULT.
     */
    public static AppInfo getAppInfo(int appIndex) {
        AppInfo app = AppInfo.DEFAULT;
        if (appIndex == AppInfo.SECONDARY.ordinal()) {
            app = AppInfo.SECONDARY;
        } else if (appIndex == AppInfo.TERTIARY.ordinal()) {
            app = AppInfo.TERTIARY;
        }
        return app;
    }
}
