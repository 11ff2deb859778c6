/*
 * Finishes a request when this Runnable runs. If it is the first to set the shared isDone flag, it
 * cancels the running task and reports result -202 to the callback. It then commits the request's
 * statistic and an ExceptionStatistic to AppMonitor.
 */
package anetwork.channel.cachedfetch;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

import com.longbo.wsclean.StringDecoder;

// Runs once the request's wait timeout has elapsed
class CrashReporter implements Runnable {

    final NetworkSession session;

    CrashReporter(NetworkSession networkSession) {
        session = networkSession;
    }

    @Override
    public void run() {

        // compareAndSet makes this path and cancelTask mutually exclusive: whichever sets isDone
        // first finishes the request, so onFinish fires at most once from them.
        if (session.context.isDone.compareAndSet(false, true)) {

            ALog.e(StringDecoder.decode(""), StringDecoder.decode(""), session.context.seqNo);

            session.context.cancelRunningTask();
            session.context.statisticData.resultCode = -202;
            session.context.callback.onFinish(new DefaultFinishEvent(
                    -202, null, session.context.statisticData));

            // The request's own statistic is tagged apart from the statisticData given to the
            // callback, with the message looked up for the same code.
            RequestStatistic statistic = session.context.networkRequest.getStatistic();
            statistic.statusCode = -202;
            statistic.msg = ErrorConstant.getErrMsg(-202);

            AppMonitor.getInstance().commitStat(statistic);
            AppMonitor.getInstance().commitStat(new ExceptionStatistic(
                    -202, null, statistic,null));
        }
    }
}
