/*
 * Downloads one media resource into a local cache file on a worker thread, trying hosts from a
 * HostPool in turn until a transfer completes or an error stops the retries. run() holds the data
 * source for the key. Meanwhile downloadWithRetry() picks hosts and transferFile() streams bytes,
 * resuming from the file's current length and stopping at maxSize or once the cached entry length
 * is reached. HTTP and file errors are kept in volatile fields so the callback can read them after
 * run() ends. When a ConfigFile is set, each written chunk wakes threads waiting on the task's
 * lock.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.adnet.err.AuthFailureError;
import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.openadsdk.cache.file.FileCache;
import com.bytedance.sdk.openadsdk.cache.store.CacheEntry;
import com.bytedance.sdk.openadsdk.cache.store.CacheStore;
import com.bytedance.sdk.openadsdk.cache.exception.CancelledException;
import com.bytedance.sdk.openadsdk.cache.exception.ContentCheckException;
import com.bytedance.sdk.openadsdk.cache.exception.FileException;
import com.bytedance.sdk.openadsdk.net.util.HttpUtils;
import com.bytedance.sdk.openadsdk.network.response.BaseResponse;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

class DownloadTask extends BaseMediaLoader {

    /**
     * Byte limit for the cache file; zero or a negative value disables it, since both limit checks
     * require maxSize > 0.
     */
    private final int maxSize;
    private final Callback2 callback;
    /**
     * The task itself is the monitor; when a config is set, transferFile calls notifyAll on it
     * after each written chunk, waking threads waiting on this object.
     */
    final Object lock;
    final Object extra;

    /**
     * Set when a host answers with an HTTP error, which also ends the retry loop; volatile so the
     * callback thread sees it through getHttpError.
     */
    private volatile CacheFileWriter.HttpException httpError;
    /**
     * Set on a file error such as a content length mismatch, which also stops the retry loop; read
     * through getFileError.
     */
    private volatile FileException fileError;

    /**
     * The builder's key is stored as backupUrl, which names the cache file, the data source hold
     * and the cache entry, while url appears in failure reports and messages.
     */
    DownloadTask(Builder builder) {
        super(builder.cache, builder.storage);
        this.maxSize = builder.maxSize;
        this.callback = builder.callback;
        this.lock = this;
        this.url = builder.url;
        this.backupUrl = builder.key;
        this.headers = builder.headers;
        this.request = builder.source;
        this.loadInfo = builder.config;
        this.extra = builder.extra;
    }

    CacheFileWriter.HttpException getHttpError() {
        return httpError;
    }

    FileException getFileError() {
        return fileError;
    }

    @Override
    public void run() {
        // Paired with release below; every exception is caught in between, so the release and the
        // callback run on each path out of the download.
        dataSource.acquire(backupUrl);
        long start = SystemClock.elapsedRealtime();
        try {
            // start download task
            downloadWithRetry();
        } catch (CancelledException e) {
            if (AdCacheManager.loggable) {
                Log.w(StringDecoder.decode(""), Log.getStackTraceString(e));
            }
        } catch (AuthFailureError error) {
            error.printStackTrace();
        } catch (VAdError error) {
            error.printStackTrace();
        } catch (final Throwable e) {
            if (AdCacheManager.loggable) {
                Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
            }
        }
        // Stores the attempt's duration in milliseconds; elapsedRealtime is monotonic, so wall
        // clock changes do not skew it.
        downloadedBytes.set(SystemClock.elapsedRealtime() - start);
        dataSource.release(backupUrl);
        // trigger callback
        final Callback2 callback = this.callback;
        if (callback != null) {
            // Called once per run whether the download finished, failed or was cancelled; the
            // callback learns the outcome through getHttpError, getFileError and the task's state.
            callback.onFinished(this);
        }
    }

    /**
     * Returns true only when transferFile returns without throwing for some host, including its
     * early returns when the file is already complete or at the limit.
     */
    private boolean downloadWithRetry() throws CancelledException, VAdError {
        // support for retry-strategy
        boolean success = false;
        // When the pool has no more hosts, the loop ends and false is returned.
        while (request.hasMore()) {
            // checking once before download starts
            checkCancelled();
            final HostPool.Host host = request.next();
            try {
                // to do real download work
                transferFile(host);
                success = true;
                break;
            } catch (ContentCheckException e) {
                // A rejected response body marks this host failed, reports it, and the loop moves
                // on to the next host.
                host.markFailed();
                onFailure(isLocalLoad(), url, e);
            } catch (IOException e) {
                // Timeouts additionally mark the host slow, then follow the same path as other IO
                // errors.
                if (e instanceof SocketTimeoutException) {
                    host.markSlow();
                }
                // While the task still runs, the error is only logged and the next host is tried;
                // otherwise the failure is reported and the loop still continues.
                if (isRunning()) {
                    if (AdCacheManager.loggable) {
                        if (StringDecoder.decode("").equalsIgnoreCase(e.getMessage())) {
                            Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                        }
                    }
                    continue;
                }
                onFailure(isLocalLoad(), url, e);
            } catch (CacheFileWriter.HttpException e) {
                // Unlike IO errors, an HTTP error stops retries: no other host is tried.
                httpError = e;
                onFailure(isLocalLoad(), url, e);
                break;
            } catch (FileException e) {
                // File errors stop retries without calling onFailure; the cause stays in
                // fileError.
                fileError = e;
                if (AdCacheManager.loggable) {
                    Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                }
                break;
            } catch (final Throwable e) {
                if (AdCacheManager.loggable) {
                    Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                }
                break;
            }
        }
        return success;
    }

    // chunk-level download
    private void transferFile(HostPool.Host host) throws IOException, CacheFileWriter.HttpException, CancelledException,
            FileException, VAdError {
        // Stays true unless the read loop reaches end of stream. The finally block then puts the
        // task back in running state, which also happens after the size-limit return. The returns
        // before the request leave conn null, so no reset occurs.
        boolean failed = true;
        // setup streams
        InputStream in = null;
        CacheFileWriter out = null;
        BaseResponse conn = null;
        final File temp = dataSource.getFile(backupUrl);
        try {
            // The partial file's length is the resume offset; a 3000-byte file requests from byte
            // 3000 and writing is seeked to 3000.
            final long resume = temp.length();
            // At or past the limit there is nothing to fetch, and returning normally ends the
            // retries.
            if (maxSize > 0 && resume >= maxSize) {
                if (AdCacheManager.loggable) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") +
                            backupUrl + StringDecoder.decode("") + resume + StringDecoder.decode("") + maxSize);
                }
                return;
            }
            final int type = getLoadType();
            final CacheEntry entry = dispatcher.get(backupUrl, type);
            // A file at least as long as the known entry length means the resource is already
            // complete.
            if (null != entry && resume >= entry.length) {
                if (AdCacheManager.loggable) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + backupUrl);
                }
                return;
            }
            // do connect
            checkCancelled();
            // Requests from the resume offset with maxSize as the limit; with a null response
            // nothing is read and the finally block does no cleanup.
            conn = doRequest(host, (int) resume, maxSize, StringDecoder.decode(""));
            if (null != conn) {
                checkCancelled();
                // check response
                final String err = HttpUtils.readResponseBody(
                        conn, null == loadInfo && AdCacheManager.enabled, true);
                // A non-null message from the body check rejects this host through
                // ContentCheckException.
                if (null != err) {
                    throw new ContentCheckException(err + StringDecoder.decode("") + url + StringDecoder.decode("") + host);
                }
                // check response first!
                final int length = HttpUtils.getContentLength(conn);
                // A length differing from the existing entry aborts with FileException, since
                // bytes already on disk were written against the old length.
                if (null != entry && entry.length != length) {
                    if (AdCacheManager.loggable) {
                        // oops! length changed?
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + entry.length + StringDecoder.decode("") + length + StringDecoder.decode("") + backupUrl);
                    }
                    throw new FileException(StringDecoder.decode("") + entry.length +
                            StringDecoder.decode("") + length + StringDecoder.decode("") + url +
                            StringDecoder.decode("") + host + StringDecoder.decode("") + entry.extra);
                }
                // make sure cache prepared properly
                HttpUtils.getOrCreateCache(conn, dispatcher, backupUrl, type);
                final CacheEntry cache;
                final int total;
                // Re-read after getOrCreateCache so total reflects the entry now present; it is 0
                // when no entry exists.
                if (null == (cache = dispatcher.get(backupUrl, type))) {
                    total = 0;
                } else {
                    total = cache.length;
                }
                in = conn.getInputStream();
                out = new CacheFileWriter(temp, AdCacheManager.debugMode ? StringDecoder.decode("") : StringDecoder.decode(""));
                // Writing starts at the resume offset so earlier bytes are kept.
                out.seek(resume);
                if (AdCacheManager.loggable) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + resume);
                }
                final byte[] buf = new byte[8192];
                int len, current = (int) resume;
                // read returns -1 at end of stream; zero-length reads skip writing but still reach
                // the limit and cancellation checks.
                while ((len = in.read(buf)) >= 0) {
                    // at least we can stop loop here
                    checkCancelled();
                    if (len > 0) {
                        // do write
                        out.write(buf, 0, len);
                        // current is the absolute file position: resume 3000 plus two 8192-byte
                        // reads gives 19384.
                        current += len;
                        // streaming!!!
                        if (null != loadInfo) {
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }
                        // This counter grows only by bytes received in this run, unlike current
                        // which starts at the resume offset.
                        statusCode.addAndGet(len);
                        // update progress
                        updateProgress(total, current);
                    }
                    // reaching the size limit ends the download as not finished
                    if (maxSize > 0 && current >= maxSize) {
                        if (AdCacheManager.loggable) {
                            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + current + StringDecoder.decode("") + maxSize);
                        }
                        return;
                    }
                    // checking for status again!
                    checkCancelled();
                }
                // when our loop ends, we should set to success
                failed = false;
                // mark task success
                markFinished();
                if (AdCacheManager.loggable) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        } finally {
            // cleanup only happens once a response was received
            if (null != conn) {
                // cleanup connection
                HttpUtils.closeQuietly(conn.getInputStream());
                // close output
                if (null != out) {
                    out.close();
                }
                // reset status
                if (failed) {
                    // task finished, but failed!
                    // so we reset it to running state!
                    markRunning();
                    if (AdCacheManager.loggable) {
                        Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }
    }

    public interface Callback2 {
        void onFinished(DownloadTask task);
    }

    /**
     * The url, key, source, cache and storage setters reject empty or null values at once, and
     * build() checks them again so a builder that never had them set fails.
     */
    static final class Builder {
        ConfigFile config;
        HostPool source;
        FileCache cache;
        CacheStore storage;
        /**
         * Defaults to 0, which leaves the size unlimited.
         */
        int maxSize;
        Callback2 callback;
        List<ConfigFile.KeyValue> headers;
        String url, key;
        Object extra;

        Builder setUrl(final String url) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.url = url;
            return this;
        }

        Builder setKey(final String key) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.key = key;
            return this;
        }

        Builder setSource(final HostPool source) {
            if (null == source) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.source = source;
            return this;
        }

        Builder setCache(final FileCache cache) {
            if (null == cache) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.cache = cache;
            return this;
        }

        Builder setStorage(final CacheStore storage) {
            if (null == storage) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.storage = storage;
            return this;
        }

        /**
         * Headers are not checked and may stay null.
         */
        Builder setHeaders(final List<ConfigFile.KeyValue> headers) {
            this.headers = headers;
            return this;
        }

        Builder setMaxSize(final int size) {
            this.maxSize = size;
            return this;
        }

        Builder setCallback(final Callback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * A non-null config turns on the per-chunk notifyAll and changes a flag passed to the
         * response body check.
         */
        Builder setConfig(final ConfigFile config) {
            this.config = config;
            return this;
        }

        Builder setExtra(final Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Throws IllegalArgumentException without a message when a required setter was never
         * called.
         */
        DownloadTask build() {
            if (null == cache || null == storage
                    || TextUtils.isEmpty(url)
                    || TextUtils.isEmpty(key)
                    || null == source) {
                throw new IllegalArgumentException();
            }
            return new DownloadTask(this);
        }
    }

}
