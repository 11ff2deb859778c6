// Stand-in for the download engine's thread factory com.ss.android.socialbase.downloader.i.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 (not in
// the sources): numbered threads under a name, as daemon threads when asked.
package com.ss.android.socialbase.downloader.i;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 implements ThreadFactory {
    private final String name;
    private final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
