package anet.channel.executor;

import com.longbo.wsclean.StringDecoder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 包装重试任务 <br>
 */
class RetryTask implements Comparable<RetryTask>, Runnable, Future {
    Runnable task = null;
    int retryCount = 0;
    long createTime = System.currentTimeMillis();
    volatile boolean cancelled = false;
    volatile Future<?> future = null;

    public RetryTask(Runnable task, int retryCount) {
        this.task = task;
        this.retryCount = retryCount < 0 ? 0 : retryCount;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * 重试次数越少越靠前；重试次数相同时，创建时间越晚越靠前。
     */
    public int compareWith(RetryTask another) {
        if (this.retryCount != another.retryCount)
            return this.retryCount - another.retryCount;
        return (int) (another.createTime - this.createTime);
    }

    public int compareTo(RetryTask another) {
        return compareWith(another);
    }

    public void run() {
        try {
            if (!cancelled) {
                if (this.retryCount <= 6) {// retry count <= 6, use bounded pool
                    future = ExecutorPools.getBoundedPool().submit(task);
                }
                else{  // otherwise use deque pool
                    future = ExecutorPools.getDequePool().submit(task);
                }
            }
        } catch (RejectedExecutionException reject) {
            // 被拒绝后增加重试次数，并按重试次数延迟重新调度
            retryCount ++;
            ThreadPoolFactory.schedule(this, (retryCount+1) * 500, TimeUnit.MILLISECONDS);
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future != null ? future.cancel(mayInterruptIfRunning) : true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return false;
    }

    public Object get()
            throws InterruptedException, ExecutionException {
        throw new RuntimeException(StringDecoder.decode(""));
    }

    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException(StringDecoder.decode(""));
    }
}
