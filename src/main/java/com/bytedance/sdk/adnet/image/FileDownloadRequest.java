/*
 * Downloads a URL into a file and resumes from a partial download kept in a temp file beside the
 * target. writeResponse streams the body into the temp file. It appends after the file's current
 * length when the response is judged range-capable, truncates it otherwise, and reports progress
 * to a ProgressListener. parseNetworkResponse then renames the temp file to the target, or calls
 * deleteTargetFiles on failure or cancel. deliverResponse hands the listener the target File.
 * cancel clears the listener under mLock, which also stops progress callbacks, and the copy loop
 * checks isCanceled after every chunk.
 */
package com.bytedance.sdk.adnet.image;

import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.AdLog;
import com.bytedance.sdk.adnet.core.DefaultRetryPolicy;
import com.bytedance.sdk.adnet.core.Header;
import com.bytedance.sdk.adnet.core.HttpResponse;
import com.bytedance.sdk.adnet.core.NetworkResponse;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.err.AuthFailureError;
import com.bytedance.sdk.adnet.err.ServerError;
import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.adnet.util.HttpUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 文件下载请求
 */
public class FileDownloadRequest extends Request<File> {

    private final Object mLock = new Object();

    private Response2.Listener<File> mListener;

    private File mTargetFile;
    private File mTempFile;

    public FileDownloadRequest(String filePath, String url, Response2.Listener<File> listener) {
        super(url, listener);
        this.mListener = listener;
        mTargetFile = new File(filePath);
        // The temp path is the target path plus a fixed suffix, so it stays the same across
        // requests for one filePath and a later request can resume from its bytes.
        mTempFile = new File(filePath + StringDecoder.decode(""));
        // 确保目标文件的父目录存在
        try {
            // Parent directories are created up front so opening the temp file later does not fail
            // for a missing folder. Any error here is ignored.
            if (mTargetFile != null && mTargetFile.getParentFile()!= null && !mTargetFile.getParentFile().exists()) {
                mTargetFile.getParentFile().mkdirs();
            }
        } catch (Throwable ignore){
        }
        // The policy is a 25 second timeout, one retry and a backoff multiplier of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0f));
        setShouldCache(false);
    }

    public File getTargetFile() {
        return mTargetFile;
    }

    public File getTempFile() {
        return mTempFile;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is rebuilt on every call, so the first header's value embeds the temp file's
        // length at that moment. For example, 400 bytes already on disk give a value containing
        // 400.
        Map<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(""), StringDecoder.decode("") + mTempFile.length() + StringDecoder.decode(""));
        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return headers;
    }

    @Override
    protected Response2<File> parseNetworkResponse(NetworkResponse response) {
        // Success needs an uncancelled request and a readable, non-empty temp file that renames to
        // the target. The result is null here because deliverResponse substitutes mTargetFile.
        // Every other path calls deleteTargetFiles and returns a VAdError.
        if (!isCanceled()) {
            if (mTempFile.canRead() && mTempFile.length() > 0) {
                if (mTempFile.renameTo(mTargetFile)) {
                    return Response2.success(null,
                            HttpUtils.buildCacheEntry(response));
                } else {
                    deleteTargetFiles();
                    return Response2.error(new VAdError(StringDecoder.decode("")));
                }
            } else {
                deleteTargetFiles();
                return Response2.error(new VAdError(StringDecoder.decode("")));
            }
        }
        deleteTargetFiles();
        return Response2.error(new VAdError(StringDecoder.decode("")));
    }

    /**
     * Delete failures are swallowed so this cleanup never throws out of parseNetworkResponse.
     */
    private void deleteTargetFiles() {
        try {
            mTargetFile.delete();
        }catch (Throwable e){
        }
        try {
            mTargetFile.delete();
        }catch (Throwable e){
        }
    }

    public byte[] writeResponse(final HttpResponse response) throws IOException, ServerError {
        // A content length of zero or less is only logged, and the download still proceeds.
        long totalSize = response.getContentLength();
        if(totalSize <= 0){
           AdLog.verbose(StringDecoder.decode(""));
        }
        long downloadedSize = getTempFile().length();
        boolean supportRange = isRangeSupported(response);
        // A resumed body covers only the rest of the file, so the bytes on disk are added to get
        // the full size. For example, 400 bytes on disk plus a content length of 600 give 1000. If
        // the range header is present, it must contain the text built from 400 and 999 (totalSize
        // - 1). Otherwise an IllegalStateException aborts before anything is written.
        if (supportRange) {
            totalSize += downloadedSize;
            String contentRange = getHeaderValue(response, StringDecoder.decode(""));
            if (!TextUtils.isEmpty(contentRange)) {
                String range = StringDecoder.decode("") + downloadedSize + StringDecoder.decode("") + (totalSize - 1);
                if (TextUtils.indexOf(contentRange, range) == -1) {
                    throw new IllegalStateException(StringDecoder.decode("")
                            + range + StringDecoder.decode("") + contentRange + StringDecoder.decode("") + getTempFile()
                            + StringDecoder.decode(""));
                }
            }
        }
        // When the target already has exactly totalSize bytes, it is moved back to the temp path
        // so parseNetworkResponse can rename it into place. Full progress is reported without
        // reading the body.
        if(totalSize > 0 && getTargetFile().length() == totalSize){
            // 目标文件已完整，直接改名即可，无需重新下载
            getTargetFile().renameTo(getTempFile());
            deliverProgress(totalSize, totalSize);
        }else{
            // Otherwise any stale target is removed before writing starts.
            if(getTargetFile() != null && getTargetFile().exists()){
                getTargetFile().delete();
            }
            RandomAccessFile out = new RandomAccessFile(getTempFile(), StringDecoder.decode(""));
            // Range-capable responses append at the temp file's end. Others restart it from zero
            // so old bytes are not mixed with a full body.
            if (supportRange) {
                out.seek(downloadedSize);//追加数据
            } else {
                //不支持Range，丢弃之前下载数据
                out.setLength(0);
                downloadedSize = 0;
            }
            //下载文件
            InputStream in = null;
            try {
                in = response.getContent();
                // A gzip-encoded body is wrapped unless the stream is already a GZIPInputStream,
                // so it is not decompressed twice.
                if(isGzipEncoded(response) && !(in instanceof GZIPInputStream)){
                    in = new GZIPInputStream(in);
                }
                byte[] buffer = new byte[1024];
                int count;
                // Progress is reported once before reading, so a resumed download first shows its
                // existing bytes. It is then reported after each chunk of up to 1024 bytes.
                deliverProgress(downloadedSize, totalSize);
                while (-1 != (count = in.read(buffer))) {
                    out.write(buffer, 0, count);
                    downloadedSize += count;
                    deliverProgress(downloadedSize, totalSize);
                    // Breaking on cancel leaves the bytes written so far in the temp file, where a
                    // later request can resume from them.
                    if (isCanceled()) {
                        break;
                    }
                }
            } finally {
                // Streams are closed in finally and close errors are only logged, so an
                // IOException from reading still propagates after cleanup.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable e) {
                        AdLog.debug(StringDecoder.decode(""));
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable e) {
                        AdLog.debug(StringDecoder.decode(""));
                    }
                }
                try {
                    out.close();
                } catch (Throwable e){
                    AdLog.debug(StringDecoder.decode(""));
                }
            }
        }
        // The result always lives on disk, so nothing is returned.
        return null;
    }

    private boolean isGzipEncoded(HttpResponse response){
        // The header is matched by exact name, and its value must equal the constant exactly.
        return TextUtils.equals(getHeaderValue(response, StringDecoder.decode("")), StringDecoder.decode(""));
    }

    private boolean isRangeSupported(HttpResponse response) {
        // A response counts as resumable if one header equals a fixed value, or if another header
        // starts with a fixed prefix.
        if(TextUtils.equals(getHeaderValue(response, StringDecoder.decode("")), StringDecoder.decode(""))){
            return true;
        }
        String rangeHeader = getHeaderValue(response, StringDecoder.decode(""));
        return rangeHeader != null && rangeHeader.startsWith(StringDecoder.decode(""));
    }

    /**
     * Returns the value of the first header whose name matches exactly and case-sensitively.
     * Returns null when there are no headers or no match.
     */
    private String getHeaderValue(HttpResponse response, String name){
        if(response != null && response.getHeaders() != null && !response.getHeaders().isEmpty()){
            for (Header h : response.getHeaders()) {
                if(h != null && TextUtils.equals(h.getName(), name)){
                    return h.getValue();
                }
            }
        }
        return null;
    }

    @Override
    protected void deliverResponse(Response2<File> response) {
        Response2.Listener<File> listener;
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            // The parsed result is null, so the listener receives mTargetFile together with the
            // parsed cache entry.
            listener.onResponse(Response2.success(mTargetFile, response.cacheEntry));
        }
    }

    @Override
    protected void deliverProgress(long downloadedSize, long totalSize) {
        Response2.Listener<File> listener;
        synchronized (mLock) {
            listener = mListener;
        }
        // Only listeners that implement ProgressListener get progress. After cancel the copied
        // listener is null and nothing is reported.
        if (listener instanceof ProgressListener) {
            ((ProgressListener) listener).onProgress(downloadedSize, totalSize);
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    /**
     * Extends the listener for callers that want byte counts during writeResponse. totalSize may
     * be zero or less when the server sends no positive length.
     */
    public interface ProgressListener extends Response2.Listener<File> {
        void onProgress(long downloadedSize, long totalSize);
    }
}
