/*
 * Drives one network request through a RequestContext shared with its tasks. The constructor ties
 * the task's sequence number and the start time to the request, and start passes a
 * SessionStartTask to c.a and returns a CancelOnlyFuture built on this session. ChainInterceptor
 * walks the Interceptors one index at a time. Past the last one, it stores the final request and
 * callback, picks a CacheEntryTask when a cache entry is found or a ConditionalRequestTask
 * otherwise, passes it to c.a and calls scheduleTimeout. The atomic isDone flag decides whether
 * cancelTask or CrashReporter finishes the request.
 */
package anetwork.channel.cachedfetch;

import anet.channel.executor.c;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.request.Request;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.Cache;
import anetwork.channel.cache.CacheManager;
import anetwork.channel.config.NetworkConfig;
import anetwork.channel.entity.NetworkRequest;
import anetwork.channel.cachedfetch.RequestTask;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.Interceptors;

import com.longbo.wsclean.StringDecoder;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class NetworkSession {

    private static final String TAG = StringDecoder.decode("");

    RequestContext context;

    public NetworkSession(NetworkRequest networkRequest, RequestTask reqTask) {

        // Copies the request's sequence number onto the task so both carry the same seqNo.
        reqTask.setSeqNo(networkRequest.getSeqNo());

        context = new RequestContext(networkRequest, reqTask);

        // The start time is stamped at construction, not in start, so the statistic also counts
        // any delay before start is called.
        networkRequest.getStatistic().start = System.currentTimeMillis();
    }

    public Future start() {

        if(ALog.isPrintLog(2)) {
            ALog.i(TAG,StringDecoder.decode(""),
                    context.seqNo,StringDecoder.decode(""),
                    context.networkRequest.getUrlString());
        }

        c.a(new SessionStartTask(this),0);

        return new CancelOnlyFuture(this);
    }

    // Arms the timeout handler for the running request
    private void scheduleTimeout() {
        // The value from c.a is kept in timeoutTask so that cancelTask can later call
        // cancelTimeoutTask on the context.
        context.timeoutTask = c.a(
                new CrashReporter(this),
                context.networkRequest.getWaitTimeout(), TimeUnit.MILLISECONDS);
    }

    void cancelTask(){

        // Only the caller that changes isDone from false to true finishes the request; a later
        // cancel or CrashReporter run does nothing.
        if (context.isDone.compareAndSet(false, true)) {

            if(ALog.isPrintLog(2)) {
                ALog.i(TAG, StringDecoder.decode(""), context.seqNo);
            }

            context.cancelRunningTask();
            // Unlike the CrashReporter path, the pending timeout task is also cancelled here, and
            // the result code is -204 rather than -202.
            context.cancelTimeoutTask();
            context.statisticData.resultCode = -204;
            context.callback.onFinish(new DefaultFinishEvent(
                    -204, null, context.statisticData));

            AppMonitor.getInstance().commitStat(new ExceptionStatistic(
                    -204, null,
                    context.networkRequest.getStatistic(), null));

        }
    }

    class ChainInterceptor implements Interceptor.Chain{

        /**
         * Index of the next interceptor to call. Each link builds its successor with attemptCount
         * + 1, so with three interceptors the indices 0, 1 and 2 run and the fourth proceed
         * reaches the terminal branch.
         */
        private int attemptCount = 0;
        private Request request = null;
        private Callback chain = null;

        ChainInterceptor(int attemptCount, Request request, Callback chain) {
            this.attemptCount = attemptCount;
            this.request = request;
            this.chain = chain;
        }

        @Override
        public Future proceed(Request request, Callback chain) {

            Future future = null;

            // Once the request is finished, proceed only logs and returns null, so an interceptor
            // that calls proceed late starts no task.
            if (context.isDone.get()) {

                ALog.i(StringDecoder.decode(""),
                        StringDecoder.decode(""), request.getSeq());

            } else if (attemptCount < Interceptors.getSize()) {

                ChainInterceptor next = new ChainInterceptor(attemptCount + 1, request, chain);
                future = Interceptors.getInterceptor(attemptCount).intercept(next);

            } else {

                context.networkRequest.setRequest(request);

                // Later onFinish calls from cancelTask or CrashReporter go to this callback, the
                // one that reached the end of the chain.
                context.callback = chain;

                // find cache entry
                Cache entry = null;

                // The cache is looked up only when caching is enabled and one request header
                // differs from a fixed value; otherwise entry stays null.
                if (NetworkConfig.isCacheEnabled()
                        && !StringDecoder.decode("")
                        .equals(request.getHeaders()
                                .get(StringDecoder.decode("")))) {
                    entry = CacheManager.getCache(
                            context.networkRequest.getUrlString(),
                            context.networkRequest.getHeaders());
                }

                // A null entry, whether the lookup was skipped or found nothing, leads to a
                // ConditionalRequestTask with both extra arguments null.
                context.runningTask = entry != null ? new CacheEntryTask(
                        context, entry) : new ConditionalRequestTask(
                        context, null, null);

                c.a(context.runningTask, 0);

                // The timeout is armed only after runningTask is set, so a CrashReporter run
                // always has a task to cancel.
                scheduleTimeout();
            }

            // The terminal and finished branches return null; only the interceptor branch returns
            // a Future.
            return future;
        }
    }

}
