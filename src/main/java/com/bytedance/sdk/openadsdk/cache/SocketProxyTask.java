/*
 * Serves one client connection of a local media proxy: run parses the client's request config from
 * the socket, picks a CacheSource, then tries hosts from a HostPool one by one until a request is
 * served or a write or file error stops it. For each host the body comes either from the cache
 * file on disk, with a background DownloadTask filling the file while the reader waits on the
 * task's lock, or straight from the network, copied to the client and into a temp file as it
 * streams. A ResponseWriter tracks the byte offset sent to the client and sends the header at most
 * once, so a retry on another host resumes where the previous attempt stopped. The cacheTask
 * field, the cacheEnabled flag and the inherited fields set by prepareResponse are shared by all
 * steps.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.sdk.adnet.err.AuthFailureError;
import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.openadsdk.cache.exception.CacheMissException;
import com.bytedance.sdk.openadsdk.cache.exception.CancelledException;
import com.bytedance.sdk.openadsdk.cache.exception.FileException;
import com.bytedance.sdk.openadsdk.cache.exception.WriteException;
import com.bytedance.sdk.openadsdk.network.response.BaseResponse;
import com.bytedance.sdk.openadsdk.cache.source.CacheSource;
import com.bytedance.sdk.openadsdk.cache.store.CacheEntry;
import com.bytedance.sdk.openadsdk.cache.store.CacheStore;
import com.bytedance.sdk.openadsdk.net.util.HttpUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * SocketProxyTask is a runnable that can:
 * 1) response client content over a socket
 * 2) save data to cache
 */
class SocketProxyTask extends BaseMediaLoader {
    /**
     * Shared PreloadManager singleton; resumePending is called on it when a load starts with an
     * incomplete cache, when run ends, and when a background download completes.
     */
    private final PreloadManager cacheManager;
    private final Socket socket;
    private final ExecutorService executor;
    private final Listener listener;
    /**
     * Cleared when a CacheFile.AccessException reaches serveRequests; later hosts then skip the
     * on-disk cache and stream from the network without writing a temp file.
     */
    private volatile boolean cacheEnabled = true;
    // 发起新的缓存请求
    private volatile DownloadTask cacheTask;

    /**
     * The listener may be null; run checks it before each callback.
     */
    SocketProxyTask(Builder builder) {
        super(builder.source, builder.storage);
        this.executor = builder.executor;
        this.socket = builder.socket;
        this.listener = builder.listener;
        this.cacheManager = PreloadManager.getInstance();
    }

    /**
     * Parses the client's request from the socket and fills the inherited fields (dataSource, url,
     * backupUrl, request, headers) the rest of the task reads. Returns a writer starting at the
     * requested minRange, or null when no CacheSource is configured or parsing fails; on a parse
     * or I/O error the socket is closed and onFailure is reported.
     */
    private ResponseWriter prepareResponse() {
        try {
            // 加载文件 配置信息
            loadInfo = ConfigFile.parse(socket.getInputStream());
            OutputStream output = socket.getOutputStream();
            CacheSource source;
            // settings.enabled picks which static config serves this request: 1 picks
            // previousConfig, any other value picks currentConfig.
            if (loadInfo.settings.enabled == 1) {
                source = AdCacheManager.previousConfig;
            } else {
                source = AdCacheManager.currentConfig;
            }
            if (source == null) {
                // 缓存不存在
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                return null;
            }
            dataSource = source;
            url = loadInfo.settings.name;
            backupUrl = loadInfo.settings.value;
            // The HostPool built from settings.items supplies the hosts that serveRequests tries
            // through hasMore and next.
            request = new HostPool(loadInfo.settings.items);
            headers = loadInfo.entries;
            if (AdCacheManager.loggable)
                Log.i(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + loadInfo.toString());
            // The writer's offset starts at minRange, so the first body byte sent is that position
            // of the resource; with minRange 1000, downloadToCache seeks the cache file to 1000
            // and streamFromNetwork requests from 1000.
            return new ResponseWriter(output, loadInfo.settings.minRange);
        } catch (IOException e) {
            HttpUtils.closeSocketQuietly(socket);
            if (AdCacheManager.loggable)
                Log.e(StringDecoder.decode(""),
                        Log.getStackTraceString(e));
            // dataSource is still null when the failure came before a source was chosen, so null
            // is passed instead of calling isLocalLoad.
            onFailure(dataSource == null ? null : isLocalLoad(), url, e);

        } catch (ConfigFile.ConfigParseException configParseException) {
            HttpUtils.closeSocketQuietly(socket);
            if (AdCacheManager.loggable)
                Log.e(StringDecoder.decode(""),
                        Log.getStackTraceString(configParseException));
            onFailure(dataSource == null ? null : isLocalLoad(), url, configParseException);
        }
        return null;
    }

    @Override
    public void run() {
        ResponseWriter writer = prepareResponse();
        if (writer != null) {
            if (listener != null) listener.onStart(this);
            // Paired with the release after serveRequests; since every Throwable from
            // serveRequests is caught, the release is reached once this acquire has run.
            dataSource.acquire(backupUrl);
            // With a nonzero retryCount, pending preloads for this key are resumed when the entry
            // is missing or the file is shorter than totalLength, e.g. a 40000-byte file against
            // totalLength 100000.
            if (AdCacheManager.retryCount != 0) {
                CacheEntry cacheInfo = dispatcher.find(backupUrl, loadInfo.settings.enabled);
                if (cacheInfo == null || dataSource.getCacheFile(backupUrl).length() < cacheInfo.totalLength) {
                    cacheManager.resumePending(isLocalLoad(), backupUrl);
                }
            }

            try {
                // Errors from serving are logged or printed and not rethrown, so the cleanup below
                // runs after any of them.
                serveRequests(writer);

            } catch (CancelledException cancelledException) {
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(cancelledException));
            } catch (VAdError vAdError) {
                vAdError.printStackTrace();
            } catch (Throwable cannotCaught) {
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(cannotCaught));
            }
            dataSource.release(backupUrl);
            cacheManager.resumePending(isLocalLoad(), null);
            // 最后收尾释放资源
            markRunning();
            HttpUtils.closeSocketQuietly(socket);
            // onFinish fires only when onStart did, since both sit inside the non-null writer
            // branch.
            if (listener != null) listener.onFinish(this);
        }
    }

    /**
     * Returns true when a dispatchRequest completes or the client has gone (WriteException), and
     * false when hosts run out or a FileException stops the loop. A cache miss marks the host
     * failed, a socket timeout marks it slow, an AccessException disables the on-disk cache for
     * later hosts; those cases move on to the next host.
     */
    private boolean serveRequests(ResponseWriter writer) throws CancelledException, VAdError {
        boolean result = false;
        while (request.hasMore()) {
            // Checked before each host so a cancellation leaves the loop and reaches run.
            checkCancelled();
            HostPool.Host host = request.next();
            try {
                dispatchRequest(writer, host);
                // request finished
                result = true;
                break;
            } catch (CacheMissException missException) {
                host.markFailed(); // cannot find cache
                onFailure(isLocalLoad(), url, missException);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    host.markSlow(); // time out
                }
                // While the task still reports running, the I/O error is only logged and the next
                // host is tried without a failure report; otherwise onFailure is reported before
                // the loop moves on.
                if (isRunning()) {
                    if (AdCacheManager.loggable)
                        if (StringDecoder.decode("").equalsIgnoreCase(e.getMessage())) {
                            Log.w(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        } else {
                            Log.e(StringDecoder.decode(""),
                                    Log.getStackTraceString(e));
                        }
                    continue;
                }
                onFailure(isLocalLoad(), url, e);
            } catch (WriteException writeException) {
                // client socket has gone
                result = true;
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(writeException));
                break;
            } catch (CacheFile.AccessException accessException) {
                // Later hosts in this loop take the network path in serveWithFileCache and write
                // no temp file.
                cacheEnabled = false;
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(accessException));
                onFailure(isLocalLoad(), url, accessException);
            } catch (FileException fileException) {
                // Stops without trying other hosts; streamFromNetwork throws this on a length
                // mismatch with the cached entry, and downloadToCache rethrows a file error the
                // background task recorded.
                result = false;
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(fileException));
                break;
            } catch (AuthFailureError authFailureError) {
                // Only logged; the loop continues with the next host.
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(authFailureError));
            } catch (Exception e) {
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            Log.getStackTraceString(e));
            }
        }
        return result;
    }

    private void dispatchRequest(ResponseWriter writer, HostPool.Host host) throws IOException, CacheFile.AccessException, CancelledException, FileException, WriteException, VAdError {
        // When the method matches the decoded constant case-insensitively, only a header is
        // written; any other method goes through the cache-or-network body path.
        if (StringDecoder.decode("").equalsIgnoreCase(loadInfo.header.method)) {
            writeFromCache(writer, host);
        } else {
            serveWithFileCache(writer, host);
        }
    }

    /**
     * Writes only a response header, built from the cached entry or from a fresh request when none
     * exists; no body bytes are sent, and nothing is sent when fetchBytes returns null.
     */
    private void writeFromCache(ResponseWriter writer, HostPool.Host host) throws IOException, WriteException, VAdError {
        CacheEntry cacheInfo = dispatcher.find(backupUrl, loadInfo.settings.enabled);
        byte[] cachedHeader = fetchBytes(cacheInfo, writer, host);
        if (cachedHeader != null) {
            writer.writeOnce(cachedHeader, 0, cachedHeader.length);
        }
    }

    /**
     * Compares the cache file's current length with the writer's offset: bytes past the offset
     * take the cache path, otherwise the network path. Example: a 50000-byte file at offset 20000
     * gives cacheSize 30000 and uses the cache; at offset 50000 nothing new is on disk, so the
     * request goes to the network.
     */
    private void serveWithFileCache(ResponseWriter writer, HostPool.Host host) throws CacheFile.AccessException, WriteException, IOException, CancelledException, FileException, VAdError {
        if (cacheEnabled) {
            File cacheFile = dataSource.getCacheFile(backupUrl);
            // maybe incomplete
            long fileSize = cacheFile.length();
            CacheEntry cacheInfo = dispatcher.find(backupUrl, loadInfo.settings.enabled);
            // Stays -1 when no cache entry exists yet.
            int streamSize = -1;
            int writerOffset = writer.getOffset();
            // Negative when the offset lies past the end of the file, which also routes to the
            // network path below.
            int cacheSize = (int) (fileSize - writerOffset);
            if (cacheInfo != null) {
                streamSize = cacheInfo.totalLength;
            }
            if (fileSize > writer.getOffset()) {
                if (AdCacheManager.loggable)
                    Log.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + (fileSize - writerOffset));
                onProgress(true, cacheSize, streamSize, (int) fileSize, writerOffset);
                downloadToCache(cacheInfo, cacheFile, writer, host);
                return;
            }
            onProgress(false, cacheSize, streamSize, (int) fileSize, writerOffset);
        } else {
            onProgress(false, 0, 0, 0, writer.getOffset());
        }
        streamFromNetwork(writer, host);
    }

    /**
     * The body is empty, so calls to it have no effect.
     */
    private void onProgress(boolean local, int localLen, int totalLen, int offset, int pos) {
    }

    /**
     * Builds the client's response header as bytes. With a cache entry the header comes from it
     * and the writer's offset, with no network call; otherwise the host is requested, a non-null
     * result from readResponseBody becomes a CacheMissException, and the entry is created from the
     * response before the header is built. Returns null only when doRequest returns null.
     */
    private byte[] fetchBytes(CacheEntry cacheInfo, ResponseWriter writer, HostPool.Host host) throws IOException, VAdError {
        byte[] cachedHeaderBytes;
        if (cacheInfo != null) {
            // use cached info.
            if (AdCacheManager.loggable)
                Log.i(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            String cachedHeader = HttpUtils.buildCachedHeader(cacheInfo, writer.getOffset());
            cachedHeaderBytes = cachedHeader.getBytes(HttpUtils.charset);
            return cachedHeaderBytes;
        }
        BaseResponse response = doRequest(host, 0, -1, StringDecoder.decode(""));
        if (response == null) {
            return null;
        }
        try {
            String message = HttpUtils.readResponseBody(response, false, false);
            if (message != null) {
                throw new CacheMissException(message + StringDecoder.decode("") + url + StringDecoder.decode("") + host);
            }
            // downloadToCache calls this method with a null entry and then looks the entry up in
            // dispatcher again, relying on this call to have stored it.
            cacheInfo = HttpUtils.getOrCreateCache(response, dispatcher, backupUrl,
                    loadInfo.settings.enabled);
            if (AdCacheManager.loggable)
                Log.w(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            String cachedHeader = HttpUtils.buildCachedHeader(cacheInfo, writer.getOffset());
            cachedHeaderBytes = cachedHeader.getBytes(HttpUtils.charset);
            return cachedHeaderBytes;
        } finally {
            // The content is closed on every exit, including the CacheMissException, since only
            // the response headers are used here.
            HttpUtils.closeQuietly(response.getContent());
        }
    }

    /**
     * Serves the body from the cache file, from the writer's offset up to totalLength, or maxRange
     * when positive and smaller. A shorter file gets a DownloadTask submitted to fill it; when a
     * read yields no bytes, the loop waits up to a second on the task's lock, rethrows any error
     * the task recorded, and ends with a CacheMissException once no live task remains.
     */
    private void downloadToCache(CacheEntry cacheInfo, File cacheFile, ResponseWriter writer, HostPool.Host host) throws IOException, WriteException, CacheFile.AccessException, CancelledException, FileException, VAdError {
        // Skipped when a header was already sent by an earlier attempt, so the client never gets a
        // second header.
        if (!writer.isFinished()) {
            byte[] cachedHeaderBytes = fetchBytes(cacheInfo, writer, host);
            checkCancelled();
            if (cachedHeaderBytes == null) {
                return;
            }
            writer.writeOnce(cachedHeaderBytes, 0, cachedHeaderBytes.length);
        }
        // fetchBytes above may have created the entry, so look again; a second fetchBytes runs
        // only if it is still missing, and its header bytes are discarded.
        if (cacheInfo == null) {
            cacheInfo = dispatcher.find(backupUrl, loadInfo.settings.enabled);
            if (cacheInfo == null) {
                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                fetchBytes(null, writer, host);
                cacheInfo = dispatcher.find(backupUrl, loadInfo.settings.enabled);
                if (cacheInfo == null) {
                    throw new CacheMissException(StringDecoder.decode("") + url + StringDecoder.decode("") + host);
                }
            }
        }
        Future<?> futureTask = null;
        // if cached file is not complete, start cache-task to download content from network.
        if (cacheFile.length() < cacheInfo.totalLength) {

            // Read once into a local so the checks and use below see the same task even if the
            // field is cleared meanwhile.
            DownloadTask task = this.cacheTask;
            // A running task is reused, so futureTask stays null and the finally block does not
            // wait for a download started elsewhere.
            if (task == null || task.isCancelled() || task.isCompleted()) {
                // new cache task
                task = this.cacheTask = new DownloadTask.Builder()
                        .setCache(dataSource)
                        .setStorage(dispatcher)
                        .setUrl(url)
                        .setKey(backupUrl)
                        .setSource(new HostPool(host.address))
                        .setHeaders(headers)
                        .setConfig(loadInfo)
                        .setCallback(new DownloadTask.Callback2() {
                            // Adds the task's writtenBytes to statusCode and elapsedMillis to
                            // downloadedBytes, the same pairing streamFromNetwork uses, then wakes
                            // the reader waiting on the lock and resumes pending preloads if the
                            // task completed.
                            @Override
                            public void onFinished(DownloadTask callbackTask) {
                                // update progress
                                statusCode.addAndGet(callbackTask.writtenBytes.get());
                                downloadedBytes.addAndGet(callbackTask.elapsedMillis.get());
                                // notifyAll needs the lock's monitor; it ends the reader's
                                // one-second wait early so it rechecks the file and the task's
                                // errors.
                                synchronized (callbackTask.lock) {
                                    callbackTask.lock.notifyAll();
                                }
                                if (callbackTask.isCompleted()) {
                                    cacheManager.resumePending(isLocalLoad(), null);
                                }
                            }
                        })
                        .build();
                futureTask = executor.submit(task);

                if (AdCacheManager.loggable)
                    Log.e(StringDecoder.decode(""),
                            StringDecoder.decode(""));
            }
        }
        FileException fileError;
        CacheFile.AccessException httpError;
        CacheFile cacheFileIn = null;
        try {
            cacheFileIn = new CacheFile(cacheFile, StringDecoder.decode(""));
            cacheFileIn.seek(writer.getOffset());
            int len;
            byte[] buffer = new byte[8192];
            // With totalLength 100000 and maxRange 60000 the loop stops at offset 60000; with
            // maxRange 0 or less it runs to 100000.
            int total = loadInfo.settings.maxRange > 0 ? Math.min(cacheInfo.totalLength, loadInfo.settings.maxRange) : cacheInfo.totalLength;
            while (writer.getOffset() < total) {
                checkCancelled();
                len = cacheFileIn.read(buffer);
                // Nothing read at this position means the download has not reached it yet.
                if (len <= 0) {
                    DownloadTask task = this.cacheTask;
                    if (task != null) {
                        // Errors recorded on the background thread are rethrown here so
                        // serveRequests handles them like errors from this thread.
                        fileError = task.getFileError();
                        if (fileError != null) {
                            throw fileError;
                        }
                        httpError = task.getHttpError();
                        if (httpError != null) {
                            throw httpError;
                        }
                    }
                    // No live task means no more data will arrive; this becomes a cache miss, so
                    // serveRequests marks the host failed and tries the next.
                    if (task == null || task.isCancelled() || task.isCompleted()) {
                        if (AdCacheManager.loggable)
                            Log.e(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        throw new CacheMissException(StringDecoder.decode("") + url + StringDecoder.decode("") + host);
                    }
                    checkCancelled();
                    // wait for the cache task to write more data
                    synchronized (task.lock) {
                        try {
                            // Timed wait: the callback's notifyAll fires only when the task
                            // finishes, so after a second the loop rereads the file anyway. An
                            // interrupt is printed and the loop goes on.
                            task.lock.wait(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // write advances the writer's offset, which drives the loop condition.
                    writer.write(buffer, 0, len);
                }
                checkCancelled();
            }
            if (AdCacheManager.loggable)
                Log.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + writer.getOffset() + StringDecoder.decode("") + total);
            markFinished();
        } finally {
            if (cacheFileIn != null) cacheFileIn.close();
            // On every exit path, including exceptions, the method waits here for a download this
            // call started; errors from get are only printed.
            if (futureTask != null) {
                try {
                    futureTask.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the body straight from the host: the request starts at the writer's offset limited
     * by maxRange, the header is sent if not yet sent, and each chunk goes to the client and, when
     * possible, into the temp file at the same offset. A length mismatch with a known cache entry
     * raises FileException, which makes serveRequests stop.
     */
    private void streamFromNetwork(ResponseWriter writer, HostPool.Host host) throws WriteException, IOException, CancelledException, FileException, VAdError {
        CacheFile cacheFileOut = null;
        // Cancels and drops any DownloadTask started by an earlier attempt on another host.
        releaseCacheTask();
        BaseResponse response;
        long start = SystemClock.elapsedRealtime();
        int count = 0;
        int writerOffset = writer.getOffset();
        // Resumes at the client's current offset, so a retry after a partial write continues from
        // the next unsent byte.
        response = doRequest(host, writerOffset, loadInfo.settings.maxRange, StringDecoder.decode(""));
        if (response != null) {
            try {
                String message = HttpUtils.readResponseBody(response, false, true);
                if (message != null) {
                    throw new CacheMissException(message + StringDecoder.decode("") + url + StringDecoder.decode("") + host);
                }
                CacheEntry cacheInfo = dispatcher.find(backupUrl, getLoadType());

                int streamSize = HttpUtils.getContentLength(response);
                // Example: an entry with totalLength 100000 and a response reporting 99000 raises
                // FileException.
                if (cacheInfo != null && cacheInfo.totalLength != streamSize) {
                    if (AdCacheManager.loggable)
                        Log.e(StringDecoder.decode(""),
                                StringDecoder.decode("") + cacheInfo.totalLength
                                        + StringDecoder.decode("") + streamSize
                                        + StringDecoder.decode("") + backupUrl);
                    throw new FileException(StringDecoder.decode("") + cacheInfo.totalLength
                            + StringDecoder.decode("") + streamSize
                            + StringDecoder.decode("") + url
                            + StringDecoder.decode("") + host
                            + StringDecoder.decode("") + cacheInfo.etag);
                }

                // Skipped when an earlier attempt already sent the header.
                if (!writer.isFinished()) {
                    String header = HttpUtils.buildResponseHeader(response, writerOffset);
                    checkCancelled();
                    byte[] headerBytes = header.getBytes(HttpUtils.charset);
                    writer.writeOnce(headerBytes, 0, headerBytes.length);
                }
                checkCancelled();
                File cacheFile = dataSource.getTempFile(backupUrl);
                // The temp file is written only when caching is on, the file is non-null and it
                // already reaches the offset, so new bytes extend it without a gap: a 30000-byte
                // file with offset 30000 or less is eligible, while offset 40000 skips caching.
                if (!cacheEnabled || cacheFile == null || cacheFile.length() < writer.getOffset()) {
                    if (AdCacheManager.loggable)
                        Log.w(StringDecoder.decode(""),
                                StringDecoder.decode("") + (cacheFile == null ? -1 : cacheFile.length()) + StringDecoder.decode("") + writer.getOffset());
                } else {
                    HttpUtils.getOrCreateCache(response, dispatcher, backupUrl, loadInfo.settings.enabled);
                    try {
                        cacheFileOut = new CacheFile(cacheFile, StringDecoder.decode(""));
                        cacheFileOut.seek(writer.getOffset());
                    } catch (CacheFile.AccessException accessException) {
                        accessException.printStackTrace();
                        cacheFileOut = null;
                    }
                    if (AdCacheManager.loggable)
                        Log.i(StringDecoder.decode(""),
                                StringDecoder.decode("") + cacheFile.length() + StringDecoder.decode("") + writer.getOffset());
                }
                int len;
                byte[] buf = new byte[8192];
                InputStream content = response.getContent();
                int treatedCount = 0;
                // treatedCount is passed to updateProgress as the total, 0 when no entry exists.
                CacheEntry latestInfo = dispatcher.find(backupUrl, getLoadType());
                if (latestInfo != null) {
                    treatedCount = latestInfo.totalLength;
                }
                // read returns -1 at end of stream; a zero-length read writes nothing and the loop
                // continues.
                while ((len = content.read(buf)) >= 0) {
                    checkCancelled();
                    if (len > 0) {
                        // Client write comes first; a WriteException here ends the stream, while a
                        // temp-file write failure below only closes that file and serving goes on.
                        writer.write(buf, 0, len);
                        count += len;
                        if (cacheFileOut != null) {
                            try {
                                cacheFileOut.write(buf, 0, len);
                            } catch (Throwable cacheErr) {
                                cacheFileOut.close();
                                if (AdCacheManager.loggable)
                                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Log.getStackTraceString(cacheErr));
                                cacheFileOut = null;
                            }
                        }
                        updateProgress(treatedCount, writer.getOffset());
                    }
                    checkCancelled();
                }
                if (AdCacheManager.loggable)
                    Log.i(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                markFinished();
            } finally {
                HttpUtils.closeQuietly(response.getContent());
                if (cacheFileOut != null) cacheFileOut.close();
                // In the finally block so the byte count and elapsed time are added even when the
                // stream fails partway.
                statusCode.addAndGet(count);
                downloadedBytes.addAndGet(SystemClock.elapsedRealtime() - start);
            }
        }
    }

    /**
     * Also cancels any background DownloadTask, so calling this at the end of run stops a download
     * still filling the cache.
     */
    @Override
    public void markRunning() {
        super.markRunning();
        releaseCacheTask();
    }

    /**
     * Clearing the field before cancelling makes downloadToCache create a new task next time and
     * makes a second call find null and do nothing.
     */
    private void releaseCacheTask() {
        DownloadTask task = this.cacheTask;
        this.cacheTask = null;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * onStart runs after a writer is prepared and onFinish after cleanup, both on the thread
     * executing run.
     */
    public interface Listener {
        void onStart(SocketProxyTask task);

        void onFinish(SocketProxyTask task);
    }

    /**
     * Setters reject a null storage, executor or socket, and build checks all three again, so
     * every task from build has them; the listener is optional.
     */
    final static class Builder {
        CacheStore storage;
        CacheSource source;
        ExecutorService executor;
        Listener listener;
        Socket socket;

        Builder setStorage(CacheStore storage) {
            if (storage == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.storage = storage;
            return this;
        }

        Builder setExecutor(ExecutorService executor) {
            if (executor == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.executor = executor;
            return this;
        }

        Builder setSocket(Socket socket) {
            if (socket == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.socket = socket;
            return this;
        }

        /**
         * Sets the optional Listener; null is accepted.
         */
        Builder setCacheConfig(Listener config) {
            this.listener = config;
            return this;
        }

        SocketProxyTask build() {
            if (storage == null || executor == null || socket == null) {
                throw new IllegalArgumentException();
            }
            return new SocketProxyTask(this);
        }
    }

    /**
     * Wraps the client's output stream. finished records whether the header was written, and
     * offset counts body positions starting at minRange; writeOnce leaves offset unchanged, so
     * header bytes never count toward the resource position.
     */
    private static class ResponseWriter {

        private final OutputStream output;
        private boolean finished;
        private int offset;

        ResponseWriter(OutputStream output, int minRange) {
            this.output = output;
            this.offset = minRange;
        }

        boolean isFinished() {
            return finished;
        }

        /**
         * Writes nothing once a header was sent; an IOException becomes WriteException, which
         * serveRequests treats as the client having gone.
         */
        void writeOnce(byte[] data, int offset, int length) throws WriteException {
            if (finished) return;
            try {
                output.write(data, offset, length);
                this.finished = true;
            } catch (IOException e) {
                throw new WriteException(e);
            }
        }

        void write(byte[] data, int offset, int length) throws WriteException {
            try {
                output.write(data, offset, length);
                // Advanced only after a successful write, so a failed chunk is resent by the next
                // attempt.
                this.offset += length;
            } catch (IOException e) {
                throw new WriteException(e);
            }
        }

        int getOffset() {
            return offset;
        }
    }
}
