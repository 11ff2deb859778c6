// Stand-in for xUtils3 (org.xutils) PriorityExecutor: a fixed-size thread pool taking tasks first-in-first-out (or last-in-first-out).
package org.xutils.common.task;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor implements Executor {
    private final ThreadPoolExecutor threadPool;

    public PriorityExecutor(int poolSize, final boolean isFiFo) {
        // Orders tasks only by arrival, unlike xUtils3, whose queue ranks tasks by priority.
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                return isFiFo ? super.offerLast(runnable) : super.offerFirst(runnable);
            }
        };
        threadPool = new ThreadPoolExecutor(poolSize, poolSize, 1, TimeUnit.SECONDS, queue);
        threadPool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }
}
