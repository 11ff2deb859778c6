/*
 * Relays the status, body chunks and completion of one ConditionalRequestTask attempt to the
 * context's listener, adding redirect, response-cache and retry handling. The session's stateFlag
 * gates every callback. Once a restart or onFinish sets it, any later callback for that task does
 * nothing. On a 304 with a cached entry, the stored headers and body are replayed as a 200. When
 * ResponseCache.getCache yields an entry, body chunks collect in responseBuffer and go to the
 * cache on the last chunk. onFinish either schedules a retry on a fresh task or builds the finish
 * event and commits statistics.
 */
package anetwork.channel.cachedfetch;

import anet.channel.RequestCb;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.bytes.ByteArray;
import anet.channel.monitor.b;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.a;
import anet.channel.util.c;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.ResponseCache;
import anetwork.channel.headers.HeaderParser;
import anetwork.channel.stat.NetworkStats;
import anetwork.channel.statist.FlowStats;

import com.longbo.wsclean.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络请求回调：处理重定向、缓存写入与失败重试
 */
class ResponseCallback implements RequestCb {
    /**
     * Task whose shared state this callback reads and mutates: stateFlag, responseCode,
     * contentLength, the cache buffer and the chunk counter.
     */
    final ConditionalRequestTask session;
    final Request request;

    ResponseCallback(ConditionalRequestTask sRequestTask, Request request){
        this.session = sRequestTask;
        this.request = request;
    }
    

    @Override
    public void onResponseCode(int statusCode, Map<String, List<String>> headers) {
        // Callbacks arriving after this task was replaced or finished are dropped.
        if (!session.stateFlag.get()) {
            if(ALog.isPrintLog(2)) {
                StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
                builder.append(StringDecoder.decode("")).append(statusCode);
                if(headers != null){
                    builder.append(StringDecoder.decode("")).append(headers.toString());
                }
                ALog.i(StringDecoder.decode(""), builder.toString(), session.context.seq);
            }
            // When a.a accepts the request and status, a header value is read; if c.a builds an
            // object from it, a new task replaces this one instead of reporting the response.
            if (a.a(request, statusCode)) {
                String location = a.b(headers, StringDecoder.decode(""));
                if (location != null) {
                    c cacheResponse = c.a(location);
                    if (cacheResponse != null) {
                        // Only the caller that flips the flag restarts, so a concurrent onFinish
                        // cannot also complete this task. The set flag also silences later
                        // callbacks from this attempt.
                        if (session.stateFlag.compareAndSet(false, true)) {
                            cacheResponse.i();
                            session.context.requestConfig.cache(cacheResponse);
                            session.context.requestStat.host = session.context.requestConfig.getMaxRetries().b();
                            // The new task gets a fresh done flag and no cache or cacheEntry, and
                            // is submitted with a delay of 0.
                            session.context.doneFlag = new AtomicBoolean();
                            session.context.currentTask = new ConditionalRequestTask(session.context, null, null);
                            anet.channel.a.c.a(session.context.currentTask, 0);
                        }
                        // Returns even if the flag was already set, so the listener never sees
                        // this response code.
                        return;
                    }
                    // c.a produced nothing, so this is logged and handling falls through to the
                    // normal response path.
                    ALog.e(StringDecoder.decode(""), StringDecoder.decode(""), request.getSeq(), StringDecoder.decode(""), location);
                }
            }
            try {
                session.context.release();
                session.responseCode = statusCode;
                HeaderParser.parse(session.context.requestConfig.getSeq(), headers);
                session.contentLength = a.c(headers);
                // Fresh 304 headers are merged into the stored ones, reported as 200, and the
                // whole cached body is delivered as chunk 1. responseBuffer stays null, so
                // onDataReceive caches nothing.
                if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED && session.cacheEntry != null) {
                    session.cacheEntry.responseHeaders.putAll(headers);
                    session.context.listener.notifyResponseCode(HttpURLConnection.HTTP_OK, session.cacheEntry.responseHeaders);
                    session.context.listener.notifyData(1, session.cacheEntry.data.length, ByteArray.wrap(session.cacheEntry.data));
                } else {
                    // A cache entry is prepared only when a cache exists, the method matches, and
                    // ResponseCache.getCache returns an entry for these headers.
                    if (session.cache != null && StringDecoder.decode("").equals(request.getMethod())) {
                        session.cacheEntry = ResponseCache.getCache(headers);
                        if (session.cacheEntry != null) {
                            a.c(headers, StringDecoder.decode(""));
                            headers.put(StringDecoder.decode(""), Arrays.asList(StringDecoder.decode("")));
                            // Initial capacity is the content length, or 5120 when it is 0, for
                            // example when no length was given.
                            session.responseBuffer = new ByteArrayOutputStream(session.contentLength != 0 ? session.contentLength : 5120);
                        }
                    }
                    session.context.listener.notifyResponseCode(statusCode, headers);
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so the listener may never receive a
                // response code for this attempt.
                ALog.w(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seq, e);
            }
        }
    }

    @Override
    public void onDataReceive(ByteArray data, boolean finished) {
        if (!session.stateFlag.get()) {
            // attemptCount is still 0 only before the first chunk. Incrementing before notifyData
            // numbers chunks from 1.
            if (session.attemptCount == 0) {
                ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seq);
            }
            if (finished) {
                ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seq);
            }
            try {
                ++session.attemptCount;
                session.context.listener.notifyData(session.attemptCount, session.contentLength, data);
                // responseBuffer is non-null only when onResponseCode prepared a cacheEntry, so
                // every chunk is both forwarded and buffered.
                if (session.responseBuffer != null) {
                    session.responseBuffer.write(data.getBuffer(), 0, data.getDataLength());
                    if (finished) {
                        // On the last chunk, the full body becomes the entry's data and is stored
                        // under the request seq, with the write time logged.
                        String seq = session.context.requestConfig.getSeq();
                        session.cacheEntry.data = session.responseBuffer.toByteArray();
                        long start = System.currentTimeMillis();
                        session.cache.updateCache(seq, session.cacheEntry);
                        ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seq, 
                                StringDecoder.decode(""), System.currentTimeMillis() - start, StringDecoder.decode(""), session.cacheEntry.data.length, StringDecoder.decode(""), seq);
                    }
                }
            } catch (Exception e) {
                ALog.w(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seq, e);
            }
        }
    }

    @Override
    public void onFinish(int code, String message, RequestStatistic rs) {
        // getAndSet makes finish run at most once and also blocks any later response or data
        // callbacks.
        if (!session.stateFlag.getAndSet(true)) {
            session.context.release();
            if(ALog.isPrintLog(2)) {
                ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seq, StringDecoder.decode(""), code, StringDecoder.decode(""), message);
            }
            try {
                // Negative codes are failures. A retryable config retries instead of reporting.
                if ((code < 0) && session.context.requestConfig.isRetryable()) {
                    session.context.requestConfig.retry();
                    session.context.doneFlag = new AtomicBoolean();
                    // Unlike the restart path, the retry task keeps cache and cacheEntry.
                    session.context.currentTask = new ConditionalRequestTask(session.context, session.cache, session.cacheEntry);
                    // Delay grows with the retry count; for example, a count of 2 gives 4000 ms.
                    anet.channel.a.c.a(new CacheFuture(this), session.context.requestConfig.getRetryCount() * 2000, TimeUnit.MILLISECONDS);
                } else {
                    // If no response code arrived, the finish code is reported as the status.
                    if (session.responseCode == 0) {
                        session.responseCode = code;
                    }
                    rs.statusCode = session.responseCode;
                    rs.msg = message;
                    session.context.requestStat.filledBy(rs);
                    DefaultFinishEvent event;
                    // Mirrors onResponseCode: a 304 served from cache finishes as 200.
                    if (session.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED && session.cacheEntry != null) {
                        rs.protocolType = StringDecoder.decode("");
                        event = new DefaultFinishEvent(HttpURLConnection.HTTP_OK, message, session.context.requestStat);
                    } else {
                        event = new DefaultFinishEvent(session.responseCode, message, session.context.requestStat);
                    }
                    session.context.listener.notifyFinish(event);
                    if(ALog.isPrintLog(2)) {
                        ALog.i(StringDecoder.decode(""), session.context.requestStat.toString(), session.context.seq);
                    }
                    // A code of -200 is the only one not committed to AppMonitor.
                    if (code != -200) {
                        AppMonitor.getInstance().commitStat(rs);
                    }
                    // Only non-negative codes feed b.a().a, using start, start plus one-way time,
                    // and received bytes.
                    if (code >= 0) {
                        b.a().a(rs.start, rs.start + rs.oneWayTime, rs.recDataSize);
                    }
                    // Flow, per-seq request stats and the URL's finish time are recorded after the
                    // listener is notified.
                    anet.channel.flow.c.a().commitFlow(new anet.channel.flow.b(session.appKey, rs));
                    NetworkStats.getInstance().record(session.context.requestConfig.getSeq(), session.context.requestStat);
                    FlowStats.getInstance().recordTime(request.getHttpUrl(), System.currentTimeMillis());
                }
            } catch (Exception e) {
                // 结束阶段的异常被忽略
            }
        }
    }

}
