package anet.channel.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the Alibaba network SDK thread pools: named threads and a scheduler for retries. */
class ThreadPoolFactory {

    private static final ScheduledThreadPoolExecutor scheduler =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("AWCN Scheduler"));

    static void schedule(Runnable task, long delay, TimeUnit unit) {
        scheduler.schedule(task, delay, unit);
    }

    static class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger seq = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + seq.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
