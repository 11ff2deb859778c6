package com.tencent.mm.opensdk.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Stand-in for the WeChat open SDK helper holding the executor its QR-login tasks run on. */
public final class d {

    public static final Executor E = new ThreadPoolExecutor(1, 2, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
}
