/*
 * Answers a request from the cache when the cache holds a fresh entry, and otherwise hands the
 * request to a ConditionalRequestTask on the same thread, passing along any stale entry. A fresh
 * hit fills the request statistic, then gives the context callback the headers, the whole body as
 * one chunk and a finish event with status 200. A null cache makes run do nothing. Cancellation is
 * a flag checked before the lookup and again before the hand-off.
 */
package anetwork.channel.cachedfetch;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.bytes.ByteArray;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.Cache;

import com.longbo.wsclean.StringDecoder;

public class PacketSprite implements CancelableTask {
    private static final String TAG = StringDecoder.decode("");

    private RequestContext context = null;
    private Cache cache = null;
    /**
     * Volatile so that a cancel() from another thread is seen by run(); the flag is only checked
     * and never stops a callback already underway.
     */
    private volatile boolean cancelled = false;

    public PacketSprite(RequestContext context, Cache cache) {
        this.context = context;
        this.cache = cache;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (!this.cancelled) {

            RequestStatistic statistic = context.request.getStatistic();
            if (cache != null) {
                String key = context.request.getCacheKey();
                long t = System.currentTimeMillis();
                Cache.Entry entry = cache.get(key);
                long ts = System.currentTimeMillis();
                // Only the cache get is timed; for example t=1000 and ts=1012 give a cacheTime of
                // 12 ms.
                statistic.cacheTime = ts - t;
                if (ALog.isPrintLog(2)) {
                    ALog.i(TAG, StringDecoder.decode(""), context.url, StringDecoder.decode(""),
                            entry != null, StringDecoder.decode(""), statistic.cacheTime,
                            StringDecoder.decode(""), entry != null ? entry.data.length : 0,
                            StringDecoder.decode(""), key);
                }
                if (entry != null && entry.isFresh()) {
                    // The shared responseSent flag lets only one path deliver a response; if
                    // another path already set it, the fresh entry is dropped silently.
                    if (context.responseSent.compareAndSet(false, true) == true) {
                        context.prepareResponse();
                        statistic.ret = true;
                        statistic.statusCode = 200;
                        statistic.protocolType = StringDecoder.decode("");
                        // Measured from request start to the end of the cache lookup, not to when
                        // the response is delivered.
                        statistic.oneWayTime = ts - statistic.start;
                        context.future.filledBy(statistic);
                        if (ALog.isPrintLog(2)) {
                            ALog.i(TAG, StringDecoder.decode(""), context.url);
                            ALog.i(TAG, context.future.toString(), context.url);
                        }
                        context.callback.onResponseHeaders(200, entry.responseHeaders);
                        context.callback.onDataReceived(1, entry.data.length,
                                ByteArray.wrap(entry.data));
                        context.callback.onFinished(
                                new DefaultFinishEvent(200, null, context.future));
                        AppMonitor.getInstance().commitStat(statistic);
                    }
                } else {
                    if (!this.cancelled) {
                        ConditionalRequestTask conditionalTask =
                                new ConditionalRequestTask(context, cache, entry);
                        // Stored before run() so the context refers to this task while it
                        // executes.
                        context.pendingTask = conditionalTask;
                        conditionalTask.run();
                    }
                }
            }
        }
    }
}
